/*
 * A click handler with two shared instances: type 1 asks CommonUtil.instance to load the AddElder
 * page, and type 0 calls its dismiss(). LocationListFragment attaches them to its add and back
 * buttons.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.PageName;

public final class LocationClickListener implements View.OnClickListener {
    public static final LocationClickListener backListener = new LocationClickListener(0);
    public static final LocationClickListener addListener = new LocationClickListener(1);
    /**
     * Only the values 0 and 1 have cases.
     */
    public final int type;

    public LocationClickListener(final int type) {
        this.type = type;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                throw null;
            }
            case 1: {
                CommonUtil.instance.loadPage(PageName.AddElder);
                return;
            }
            case 0: {
                CommonUtil.instance.dismiss();
            }
        }
    }

}
