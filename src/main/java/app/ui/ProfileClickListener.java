/*
 * Handles the profile page's two buttons through two shared instances picked by mode: BACK calls
 * CommonUtil.instance.dismiss(), and LOGOUT calls logout on ConnectionUtil, clears CommonUtil's
 * data and then loads the Landing page.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.PageName;

public final class ProfileClickListener implements View.OnClickListener {
    public static final ProfileClickListener BACK = new ProfileClickListener(0);
    public static final ProfileClickListener LOGOUT = new ProfileClickListener(1);
    /**
     * Only 0 (BACK) and 1 (LOGOUT) are handled.
     */
    public final int mode;

    public ProfileClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View p0) {
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            // log out and go back to the landing page
            ConnectionUtil.INSTANCE.logout();
            CommonUtil.instance.clearData();
            CommonUtil.instance.loadPage(PageName.Landing);
            return;
        }
        CommonUtil.instance.dismiss();
    }
}
