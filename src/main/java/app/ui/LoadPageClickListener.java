/*
 * Requests the Location page for one elder by posting a map on the default EventBus:
 * NotificationKey is NotificationLoadPage, the page label goes under NotificationLoadPage, and the
 * elder id goes in as text.
 */
package app.ui;

import android.view.View;

import app.base.Constants;
import app.base.Elder;
import app.base.PageName;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class LoadPageClickListener implements View.OnClickListener {

    @Override public final void onClick(View view) {
        Map event = new HashMap();
        Constants.getNotificationKey();
        event.put("NotificationKey", "NotificationLoadPage");
        event.put("NotificationLoadPage", PageName.Location.label);

        StringBuilder builder = new StringBuilder();
        // The id is turned into text; for example, id 7 gives "7", and a null item gives "null".
        event.put("id", builder.append("").append(item != null ? Integer.valueOf(item.getId()) : null).toString());

        EventBus.getDefault().post(event);
    }

    public LoadPageClickListener(Elder item) {
        super();
        this.item = item;
    }

    public final Elder item;

}
