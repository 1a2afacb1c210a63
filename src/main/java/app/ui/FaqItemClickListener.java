/*
 * Opens an FAQ item's content page when its row is tapped, but only when there is a current user.
 * The page URL is built from Constants.urlFaq by replacing {uno} with the URL-encoded value of
 * getUno and {id}, then passed to loadContentPage with the item's own url as the path.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.Constants;
import app.base.NewsRecord;
import app.base.NoticeItemB;

import java.net.URLEncoder;

import kotlin.text.StringsKt;

public final class FaqItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        try {
            NewsRecord user = CommonUtil.instance.getCurrentUser();
            if (user != null) {
                String path = item != null ? item.getUrl() : null;
                if (path == null) {
                    // A null item or url gives an empty path.
                    path = "";
                }

                // The value is encoded as UTF-8 form data before it is substituted; for example,
                // "a b" becomes "a+b".
                String url = StringsKt.replace(Constants.urlFaq,
                        "{uno}",
                        URLEncoder.encode(user.getUno(),
                        "utf-8"),
                        false
                );

                // {id} is filled from the item version (its id); a null item gives the text
                // "null".
                url = StringsKt.replace(url, "{id}", String.valueOf(item != null ? Integer.valueOf(item.getVersion()) : null), false);

                CommonUtil.instance.loadContentPage(path, url);
            }
        } catch (Throwable thrown) {
            // URLEncoder.encode declares a checked exception, which onClick cannot declare, so it
            // is rethrown unchecked and unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    public FaqItemClickListener(NoticeItemB item) {
        this.item = item;
    }

    public final NoticeItemB item;

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
