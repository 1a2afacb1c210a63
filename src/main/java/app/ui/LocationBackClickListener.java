/*
 * Stateless back-button handler: every click calls CommonUtil.instance.dismiss(), and one shared
 * INSTANCE serves all views.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;

public final class LocationBackClickListener implements View.OnClickListener {
    public static final LocationBackClickListener INSTANCE = new LocationBackClickListener();

    @Override
    public final void onClick(View p0) {
        CommonUtil.instance.dismiss();
    }
}
