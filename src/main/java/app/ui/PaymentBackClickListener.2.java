package app.ui;

import android.view.View;

import app.base.CommonUtil;

/**
 * Shared handler that closes the current page.
 */
public final class PaymentBackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CommonUtil.instance.dismiss();
    }
    public static final PaymentBackClickListener instance = new PaymentBackClickListener();
}
