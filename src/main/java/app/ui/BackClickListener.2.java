package app.ui;

import android.view.View;

import app.base.CommonUtil;

/**
 * One shared stateless instance; the clicked view is ignored.
 */
public final class BackClickListener implements View.OnClickListener {

    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View view) {
        CommonUtil.instance.dismiss();
    }
}
