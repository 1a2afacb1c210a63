/*
 * A click handler whose action is chosen by the integer type fixed at construction, with one
 * shared instance for each of types 0 to 4. Types 0, 2, 3 and 4 each ask CommonUtil.instance to
 * load a page. Type 1 builds the about-us address from the current user's number and opens it as a
 * content page, and does nothing when there is no current user. The checked
 * UnsupportedEncodingException from URLEncoder.encode is passed on unchecked through sneakyThrow,
 * so onClick keeps the plain OnClickListener signature.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.Constants;
import app.base.NewsRecord;
import app.base.PageName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.text.StringsKt;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Shared, stateless instances. HomeFragment attaches each one to its matching button, so a
     * single object serves every click on that button.
     */
    public static final HomeClickListener moreListener = new HomeClickListener(0);
    public static final HomeClickListener aboutListener = new HomeClickListener(1);
    public static final HomeClickListener locationListener = new HomeClickListener(2);
    public static final HomeClickListener paymentListener = new HomeClickListener(3);
    public static final HomeClickListener settingListener = new HomeClickListener(4);

    /**
     * Selects the switch branch in onClick. Only the values 0 to 4 have cases.
     */
    public final int type;

    public HomeClickListener(final int type) {
        this.type = type;
    }

    @Override
    public final void onClick(final View view) {
        try {
            switch (this.type) {
                default: {
                    throw null;
                }
                case 4: {
                    CommonUtil.instance.loadPage(PageName.Setting);
                    return;
                }
                case 3: {
                    CommonUtil.instance.loadPage(PageName.PaymentList);
                    return;
                }
                case 2: {
                    CommonUtil.instance.loadPage(PageName.LocationList);
                    return;
                }
                case 1: {
                    final NewsRecord member = CommonUtil.instance.getCurrentUser();
                    if (member != null) {
                        final CommonUtil instance = CommonUtil.instance;
                        // The page title is the text found under the key text_about_us.
                        final String langText = instance.getLangText("text_about_us");
                        final String urlAboutUs = Constants.urlAboutUs;
                        // UTF-8 URL encoding keeps characters such as a space or & in the member
                        // number from breaking the address; for example "A B" becomes "A+B".
                        final String encode = URLEncoder.encode(member.getUno(), "utf-8");
                        // puts the encoded member number in place of {uno}
                        instance.loadContentPage(langText, StringsKt.replace(urlAboutUs, "{uno}", encode, false));
                        return;
                    }
                    return;
                }
                // Case 0 is the last branch, so it ends the switch without a return.
                case 0: {
                    CommonUtil.instance.loadPage(PageName.NewsList);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // sneakyThrow always throws and never returns. Its RuntimeException return type only
            // lets it be written after throw, so the compiler sees the branch end.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it cannot fail. T is inferred as an unchecked
        // type at the call site, so nothing needs to be declared.
        throw (T) thrown;
    }
}
