/*
 * Click handler for the location page's two buttons, chosen by mode and bound to a
 * LocationBaiduFragment passed as Object. Mode 0 posts an EventBus map that asks to load the
 * EditElder page with the fragment's elderId. Mode 1 asks ConnectionUtil to update the elder's
 * location; the fragment answers a successful result by requesting the location again.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.Elder;
import app.base.PageName;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class LocationButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;

    public LocationButtonClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p0) {
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            // refresh the elder's location
            String elderId = ((LocationBaiduFragment) fragment).elderId;
            // A null id looks up elder 0; if no elder is found, no update is sent.
            Elder elder = CommonUtil.instance.getElder(elderId != null ? Integer.parseInt(elderId) : 0);
            if (elder != null) {
                ConnectionUtil.INSTANCE.updateLocation(elder.getUno());
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        Constants.getNotificationKey();
        map.put("NotificationKey", "NotificationLoadPage");
        map.put("NotificationLoadPage", PageName.EditElder.label);
        // Concatenating with "" turns a null id into the text "null".
        map.put("id", "" + ((LocationBaiduFragment) fragment).elderId);
        EventBus.getDefault().post(map);
    }
}
