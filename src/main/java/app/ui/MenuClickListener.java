/*
 * Maps settings-menu taps to pages through five shared instances, one per action code. Codes 0 to
 * 3 open fixed pages. Code 4 opens About as a content page, placing the current user's URL-encoded
 * uno into the {uno} placeholder; it does nothing when no user is stored.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.Constants;
import app.base.NewsRecord;
import app.base.PageName;

import java.net.URLEncoder;

public final class MenuClickListener implements View.OnClickListener {
    public static final MenuClickListener ABOUT = new MenuClickListener(4);
    public static final MenuClickListener CONTACT = new MenuClickListener(1);
    public static final MenuClickListener FAQ = new MenuClickListener(3);
    public static final MenuClickListener NEWS = new MenuClickListener(2);
    public static final MenuClickListener PROFILE = new MenuClickListener(0);
    public final int action;

    public MenuClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        try {
            int current = this.action;
            if (current == 0) {
                CommonUtil.instance.loadPage(PageName.Profile);
            } else if (current == 1) {
                CommonUtil.instance.loadPage(PageName.ContactUs);
            } else if (current == 2) {
                CommonUtil.instance.loadPage(PageName.NewsList);
            } else if (current == 3) {
                CommonUtil.instance.loadPage(PageName.FAQList);
            } else if (current == 4) {
                // Example: an uno of a b becomes a+b in the URL, since URLEncoder encodes spaces
                // as plus.
                NewsRecord currentUser = CommonUtil.instance.getCurrentUser();
                if (currentUser != null) {
                    CommonUtil common = CommonUtil.instance;
                    String langText = common.getLangText("text_about_us");
                    String url = Constants.urlAboutUs;
                    String encode = URLEncoder.encode(currentUser.getUno(), "utf-8");
                    common.loadContentPage(langText, url.replace("{uno}", encode));
                }
            } else {
                // An unknown code throws NullPointerException, and the catch passes it on
                // unchanged.
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes the checked encoding exception on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable is thrown as it is; the declared return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
