/*
 * Click handler for the payment page's two buttons, chosen by mode and bound to a PaymentFragment
 * passed as Object. Both paths post an EventBus load-page map: mode 0 opens the QRCode page with
 * the payment id, and mode 1 opens PaymentHistory with the uno of the payment's contact.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.ContactItem;
import app.base.Constants;
import app.base.PageName;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class PaymentButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;

    public PaymentButtonClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p0) {
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            String paymentId = ((PaymentFragment) fragment).paymentId;
            ContactItem contact =
                    CommonUtil.instance.getPayment(Integer.parseInt(paymentId == null ? "0" : paymentId));
            if (contact != null) {
                Map<String, String> map = new HashMap<>();
                Constants.getNotificationKey();
                map.put("NotificationKey", "NotificationLoadPage");
                map.put("NotificationLoadPage", PageName.PaymentHistory.label);
                map.put("olduno", contact.getUno());
                EventBus.getDefault().post(map);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        Constants.getNotificationKey();
        map.put("NotificationKey", "NotificationLoadPage");
        map.put("NotificationLoadPage", PageName.QRCode.label);
        // String.valueOf passes a null id on as the text "null".
        map.put("id", String.valueOf(((PaymentFragment) fragment).paymentId));
        EventBus.getDefault().post(map);
    }
}
