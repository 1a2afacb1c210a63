/*
 * Back-button click handler that calls dismiss on the CommonUtil singleton; one shared instance is
 * built when the class loads.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;

public final class ContactBackListener implements View.OnClickListener {
    public static final ContactBackListener instance;

    @Override
    public final void onClick(View it) {
        CommonUtil.instance.dismiss();
    }

    public ContactBackListener() {
    }

    static {
        ContactBackListener listener = new ContactBackListener();
        instance = listener;
    }
}
