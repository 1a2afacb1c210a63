package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.PageName;

/**
 * Stateless click handler shared by every caller; it opens the login page.
 */
public final class LoginClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CommonUtil.instance.navigate(PageName.Login);
    }
    public static final LoginClickListener instance = new LoginClickListener();
}
