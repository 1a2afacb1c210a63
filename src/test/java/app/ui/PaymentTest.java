package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.TestService;
import app.base.Constants;
import app.base.PageName;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.qrcode.QRCodeReader;
import com.selteno.family.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Payment list, one payment, its QR code page with zoom, its history. */
public class PaymentTest extends UiTestBase {

    @Test
    public void listPaymentQrCodeAndHistory() throws Exception {
        launchHome();
        click(R.id.paymentBtn);
        assertTrue(top() instanceof PaymentListFragment);
        assertEquals(lang("text_payment"), text(R.id.titleLabel));
        TestService.await("RefPaymentList");
        idle();
        assertEquals(2, rows());

        clickRow(0);
        assertTrue(top() instanceof PaymentFragment);
        assertEquals("ACC-2024-0003", text(R.id.acctLabel));
        assertEquals("HK$ 200.00", text(R.id.moneyLabel));
        assertEquals("Expiry date: 2025-06-30", text(R.id.expireLabel));

        click(R.id.qrcodeBtn);
        assertTrue(top() instanceof PaymentHistoryFragment2);
        assertEquals(lang("text_pay_qrcode"), text(R.id.titleLabel));
        String code = TestService.await("RefQRCode").get("data");
        idle();
        assertTrue(code.length() > 0);
        assertEquals(code, decode(R.id.qrcodeView, new QRCodeReader()));
        assertEquals(code, decode(R.id.code128View, new Code128Reader()));

        View zoom = view(R.id.zoomLayout);
        assertEquals(View.GONE, zoom.getVisibility());
        click(R.id.code128View);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(code, decode(R.id.zoomView, new Code128Reader()));
        click(R.id.zoomLayout);
        assertEquals(View.GONE, zoom.getVisibility());

        click(R.id.backBtn);
        assertTrue(top() instanceof PaymentFragment);
        click(R.id.historyBtn);
        assertTrue(top() instanceof PaymentHistoryFragment);
        TestService.await("RefInfoList");
        idle();
        assertEquals(2, rows());
    }

    @Test
    public void unknownPaymentLeavesLabels() throws Exception {
        launchHome();
        HashMap<String, String> event = new HashMap<>();
        event.put(Constants.getNotificationKey(), Constants.getNotificationLoadPage());
        event.put(Constants.getNotificationLoadPage(), PageName.Payment.label);
        event.put("id", "99");
        EventBus.getDefault().post(event);
        idle();
        assertTrue(top() instanceof PaymentFragment);
        assertEquals("", text(R.id.acctLabel));
        assertEquals("", text(R.id.moneyLabel));
        assertEquals("", text(R.id.expireLabel));
    }

    /** Reads the code back out of the image an ImageView shows. */
    private String decode(int id, Reader reader) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return reader.decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
