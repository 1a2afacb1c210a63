/*
 * Shows the member's payment code as two images drawn on the device. onResume registers with the
 * event bus, wires the back button, title and zoom taps, and requests the code from
 * ConnectionUtil. The reply arrives as a map event on the main thread, where onMessageEvent
 * encodes it with ZXing and toBitmap turns each module matrix into a bitmap. onPause unregisters,
 * so events are handled only while the fragment is resumed.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selteno.family.R;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the member's code for one payment as a QR code and a Code 128 barcode; tapping either
 * shows it large until the enlarged view is tapped.
 */
public final class PaymentHistoryFragment2 extends Fragment {
    public static final Factory factory = new Factory();
    public final String tag = "PaymentHistoryFragment2";
    /**
     * Views by resource id, filled by findCachedView and cleared in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_qrcode, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");
        // Registering before the request is sent lets its reply reach onMessageEvent; onPause
        // undoes this on every pause.
        EventBus.getDefault().register(this);
        ((ImageView) findCachedView(ResourceIds.backBtn)).setOnClickListener(PaymentBackClickListener.INSTANCE);
        ((TextView) findCachedView(ResourceIds.titleLabel)).setText(CommonUtil.instance.getLangText("text_pay_qrcode"));
        ((ImageView) findCachedView(ResourceIds.qrcodeView)).setOnClickListener(new ZoomShowListener(this));
        ((ImageView) findCachedView(ResourceIds.code128View)).setOnClickListener(new ZoomShowListener(this));
        ((FrameLayout) findCachedView(ResourceIds.zoomLayout)).setOnClickListener(new ZoomHideListener(this));
        // The code is the member's, the same for every payment.
        ConnectionUtil.INSTANCE.requestQrCode();
    }

    /**
     * The code arrives as the event's "data" and is drawn into both images; a failure is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {
        // The event's kind is stored under the notification key. Only connection results whose ref
        // is the QR code request are handled, and others are ignored.
        String notifyKey = event.get(Constants.getNotificationKey());
        Log.d(tag, "onMessageEvent " + notifyKey);
        if ("NotificationConnectionResult".equals(notifyKey)
                && Constants.refQrCodeKey.equals(event.get("ref"))) {
            if ("ResponseSuccess".equals(event.get("ResponseResult"))) {
                // Example: the code string is encoded twice, as a 400 by 400 QR matrix and as a
                // 600 by 200 Code 128 matrix, and each is drawn by toBitmap.
                String code = event.get("data");
                try {
                    ((ImageView) findCachedView(ResourceIds.qrcodeView)).setImageBitmap(
                            toBitmap(new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400)));
                    ((ImageView) findCachedView(ResourceIds.code128View)).setImageBitmap(
                            toBitmap(new Code128Writer().encode(code, BarcodeFormat.CODE_128, 600, 200)));
                } catch (WriterException e) {
                    // On an encoding failure the images keep what they showed before; only a log
                    // entry is written.
                    Log.e(tag, "encode " + code, e);
                }
            } else {
                String msg = event.get("msg");
                if (msg == null) {
                    // Used when a failure event carries no msg.
                    msg = "Connection Fail!";
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set modules become black pixels and the rest white.
     */
    public static Bitmap toBitmap(BitMatrix matrix) {
        // Pixels are laid out row by row at index y * width + x, so a 600 by 200 matrix fills
        // 120000 ints.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // setPixels copies the whole array with a stride of one row width, starting at the
        // top-left corner.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * While the fragment has no view this returns null and caches nothing. A null from
     * findViewById is stored but looked up again on the next call, because a null entry reads as
     * absent.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from a destroyed layout must not be reused; the next lookup fetches them from the
        // new view.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
        // Pairs with the register in onResume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the tapped image in the zoom overlay; ZoomHideListener hides it again.
     */
    public static final class ZoomShowListener implements View.OnClickListener {
        public final PaymentHistoryFragment2 fragment;

        public ZoomShowListener(PaymentHistoryFragment2 fragment) {
            this.fragment = fragment;
        }

        /**
         * The cast requires the tapped view to be an ImageView; the listener is set only on the
         * two code images.
         */
        @Override
        public final void onClick(View view) {
            // A drawable of its own, so the small image keeps its bounds; nothing before the code
            // has arrived.
            Drawable drawable = ((ImageView) view).getDrawable();
            ((ImageView) fragment.findCachedView(ResourceIds.zoomView)).setImageDrawable(
                    drawable == null ? null : drawable.getConstantState().newDrawable());
            // The overlay becomes visible once its image is set.
            fragment.findCachedView(ResourceIds.zoomLayout).setVisibility(View.VISIBLE);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The payment id travels in the arguments bundle, as PaymentFragment keeps its own; the
         * code that the page shows is the member's, the same for each payment.
         */
        public final PaymentHistoryFragment2 newInstance(String id) {
            PaymentHistoryFragment2 fragment = new PaymentHistoryFragment2();
            Bundle args = new Bundle();
            args.putString("ARG_PAYMENT_ID", id);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
