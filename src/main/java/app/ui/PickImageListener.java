/*
 * Add-image cell click handler that posts a map with NotificationKey set to NotificationPickImage
 * on the default EventBus. ContactUsFragment's subscriber turns that event into a gallery pick,
 * and one shared instance serves every cell.
 */
package app.ui;

import android.view.View;

import app.base.Constants;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class PickImageListener implements View.OnClickListener {
    public static final PickImageListener instance;

    @Override
    public final void onClick(View it) {
        Map map = new HashMap<>();
        Constants.getNotificationKey();
        map.put("NotificationKey", "NotificationPickImage");
        EventBus.getDefault().post(map);
    }

    public PickImageListener() {
    }

    static {
        PickImageListener listener = new PickImageListener();
        instance = listener;
    }
}
