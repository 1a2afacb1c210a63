/*
 * Opens a news item's content page for the current user and first records the tap in a Realm
 * transaction. The transaction inserts a Counter holding the item id, or -1 for a null item, and
 * the insert is skipped when getRealm returns null. The URL is built from Constants.urlNewsInfo by
 * replacing {uno} with the encoded user value and {id} with the item id. Nothing happens without a
 * current user.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.Constants;
import app.base.Counter;
import app.base.NewsRecord;
import app.base.ScheduleItem;

import io.realm.Realm;

import java.net.URLEncoder;

import kotlin.text.StringsKt;

public final class UrlRequestClickListener implements View.OnClickListener {

    @Override public final void onClick(View _v) {
        try {
            NewsRecord user = CommonUtil.instance.getCurrentUser();
            if (user != null) {
                Realm db = CommonUtil.instance.getRealm();
                if (db != null) {
                    db.executeTransaction(new Realm.Transaction() {

                        @Override public final void execute(Realm db) {
                            Counter counter = new Counter();
                            // A null item is recorded as -1.
                            counter.setCount(item != null ? item.getId() : -1);
                            db.insert(counter);
                        }

                    });
                }
                String path = item != null ? item.getUrl() : null;
                // A null item or url gives an empty path.
                if (path == null)
                    path = "";
                String url = Constants.urlNewsInfo;
                url = StringsKt.replace(url, "{uno}", URLEncoder.encode(user.getUno(), "utf-8"), false);
                // A null item puts the text "null" into the URL.
                url = StringsKt.replace(url, "{id}", String.valueOf(item != null ? Integer.valueOf(item.getId()) : null), false);

                CommonUtil.instance.loadContentPage(path, url);
            }
        } catch (Throwable thrown) {
            // Passes the checked exception from URLEncoder.encode out of onClick unchanged and
            // undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    public UrlRequestClickListener(ScheduleItem item) {
        super();
        this.item = item;
    }

    public final ScheduleItem item;

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
