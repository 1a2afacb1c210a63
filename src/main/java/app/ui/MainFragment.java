/*
 * Shows the entry screen and decides where the user goes next. On each resume it registers for bus
 * events and checks the stored member: with a member it starts an automatic login, and without one
 * it opens the login page. A successful auto-login result sets the push tags and alias, connects
 * the socket and sends the language. A socket-connected event schedules pings and opens the home
 * page. A failed auto-login falls back to the login page.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.selteno.family.R;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.NewsRecord;
import app.base.PageName;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainFragment extends Fragment {
    /**
     * Shared factory; newInstance takes no arguments, so this fragment needs no Bundle.
     */
    public static final Factory factory = new Factory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater is rejected by throwing an exception that names the parameter.
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        }
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);
        // Every click on the image view goes to one shared LoginClickListener instance.
        rootView.findViewById(R.id.imageView).setOnClickListener(LoginClickListener.instance);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
        return rootView;
    }

    // Logs in again with the stored member, or opens the login page when there is none.
    public final void checkMemberStatus() {
        NewsRecord member = CommonUtil.instance.getCurrentUser();
        if (member != null) {
            Log.d(tag, "checkMemberStatus :" + member);
            // Nothing changes on screen here; onMessageEvent waits for a connection result tagged
            // RefAutoLogin to decide between continuing and the login page.
            ConnectionUtil.INSTANCE.autoLogin(member.getUno(), member.getPwdmd5());
            return;
        }
        CommonUtil.instance.loadPage(PageName.Login);
    }

    /**
     * MAIN thread mode makes the bus deliver on the UI thread, so page loads and push calls here
     * run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {
        if (event == null) {
            Intrinsics.checkParameterIsNotNull(event, "event");
        }
        String key = Constants.getNotificationKey();
        String notifyKey = event.get(key);
        Log.d(tag, "onMessageEvent " + notifyKey);
        // Only this notification leads to the home page: pings are scheduled first, then Home is
        // loaded.
        if (Intrinsics.areEqual(notifyKey, "NotificationSocketConnected")) {
            ConnectionUtil.INSTANCE.schedulePing();
            CommonUtil.instance.loadPage(PageName.Home);
        } else if (Intrinsics.areEqual(notifyKey, "NotificationConnectionResult")) {
            String result = event.get("ResponseResult");
            String ref = event.get("ref");
            if (Intrinsics.areEqual(result, "ResponseSuccess")) {
                if (Intrinsics.areEqual(ref, "RefAutoLogin")) {
                    // The push tag set holds one entry, the family name. The alias, the member's
                    // uno, is set only if a member is still stored when the result arrives.
                    JPushInterface.setTags(getContext(), 1, ArraysKt.toSet(new String[]{Constants.getFamilyName()}));
                    NewsRecord member = CommonUtil.instance.getCurrentUser();
                    if (member != null) {
                        JPushInterface.setAlias(getContext(), 1, member.getUno());
                    }
                    ConnectionUtil.INSTANCE.connectSocket();
                    ConnectionUtil.INSTANCE.updateLanguage(CommonUtil.instance.getLangId());
                }
            } else if (Intrinsics.areEqual(ref, "RefAutoLogin")) {
                CommonUtil.instance.loadPage(PageName.Login);
            }
        }
    }

    public final String tag;

    public MainFragment() {
        this.tag = "MainFragment";
    }

    public HashMap viewCache;

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
        // Unregistering here pairs with the register call in onResume; registering the same
        // subscriber twice makes EventBus throw, so the two must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        // Registration comes before checkMemberStatus so that a result posted for the auto-login
        // it starts has a subscriber to reach.
        EventBus.getDefault().register(this);
        checkMemberStatus();
    }

    public static final class Factory {
        private Factory() {
        }

        public final MainFragment newInstance() {
            return new MainFragment();
        }

    }

}
