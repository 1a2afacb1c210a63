/*
 * Handles a tap on one news row. If a member is logged in, it stores a Counter carrying the item's
 * id through Realm. It then opens a content page titled with the item's title, at the news-info
 * URL template filled with the member's uno and the item id. With no current member the click does
 * nothing.
 */
package app.ui;

import android.view.View;

import java.net.URLEncoder;

import app.base.CommonUtil;
import app.base.Constants;
import app.base.Counter;
import app.base.NewsRecord;
import app.base.ScheduleItem;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NewsItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // URLEncoder.encode declares a checked exception that onClick cannot declare; the catch
        // passes any Throwable on unchanged through sneakyThrow.
        try {
            NewsRecord member = CommonUtil.instance.getCurrentUser();
            if (member != null) {
                Realm realm = CommonUtil.instance.getRealm();
                if (realm != null) {
                    // executeTransaction commits the insert when execute returns and cancels it if
                    // execute throws. When getRealm gives null, no Counter is written but the page
                    // still opens.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public final void execute(Realm realm) {
                            Counter counter = new Counter();
                            // A listener built with a null item stores -1 as the count.
                            counter.setCount(item != null ? item.getId() : -1);
                            realm.insert(counter);
                        }
                    });
                }
                CommonUtil commonUtil = CommonUtil.instance;
                String title = null;
                if (item != null) {
                    title = item.getTitle();
                }
                if (title == null) {
                    title = "";
                }
                String url = Constants.urlNewsInfo;
                // The uno is form-encoded before it goes into the URL, so for example "a b"
                // becomes "a+b". Both placeholders are replaced case-sensitively, wherever they
                // occur.
                String encode = URLEncoder.encode(member.getUno(), "utf-8");
                Intrinsics.checkExpressionValueIsNotNull(encode, "URLEncoder.encode(member.uno, \"utf-8\")");
                url = StringsKt.replace(url, "{uno}", encode, false);
                ScheduleItem idItem = this.item;
                // With a null item, the conditional yields a null reference and String.valueOf
                // turns it into the text "null", which is what replaces {id}.
                String id = String.valueOf(idItem != null ? idItem.getId() : null);
                commonUtil.loadContentPage(title, StringsKt.replace(url, "{id}", id, false));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    public NewsItemClickListener(ScheduleItem item) {
        this.item = item;
    }
    
    public final ScheduleItem item;

    // Rethrows the original exception unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
