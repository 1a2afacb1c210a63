/*
 * Shared click handler that dismisses the current page through CommonUtil whenever a back control
 * is tapped.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;

public final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View view) {
        CommonUtil.instance.dismiss();
    }
}
