/*
 * Back-button click handler used by the content page. Each click calls dismiss on the CommonUtil
 * singleton through one instance built at class load.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;

public final class ContentBackListener implements View.OnClickListener {
    public static final ContentBackListener instance;

    @Override
    public final void onClick(View it) {
        CommonUtil.instance.dismiss();
    }

    public ContentBackListener() {
    }

    static {
        ContentBackListener listener = new ContentBackListener();
        instance = listener;
    }
}
