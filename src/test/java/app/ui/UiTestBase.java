package app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.TestService;
import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.service.ServiceStandIn;

import com.selteno.family.MainActivity;
import com.selteno.family.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives MainActivity against the service stand-in; each test starts with nothing stored. */
@RunWith(RobolectricTestRunner.class)
public abstract class UiTestBase {
    static final String PHONE = "+85291110001";
    ServiceStandIn service;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startClean() throws Exception {
        service = TestService.start();
        CommonUtil.instance.init(RuntimeEnvironment.getApplication());
        CommonUtil.instance.clearData();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CommonUtil.instance.clearData();
    }

    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Logs PHONE in through ConnectionUtil, so a member is stored before the app starts. */
    void storeMember() throws InterruptedException {
        ConnectionUtil.INSTANCE.sendSmsCode(PHONE);
        TestService.await("RefSMSCode");
        ConnectionUtil.INSTANCE.login(PHONE, service.lastCode(PHONE));
        assertEquals("ResponseSuccess", TestService.await("RefLogin").get("ResponseResult"));
    }

    /** Starts with a stored member: autoLogin, socket, then Home. */
    void launchHome() throws InterruptedException {
        storeMember();
        launch();
        TestService.await("NotificationSocketConnected");
        idle();
        assertTrue(top() instanceof HomeFragment);
    }

    void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Lets requests that should not happen have their time, then idles. */
    void settle() throws InterruptedException {
        Thread.sleep(300);
        idle();
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) top().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Lays the list out and taps its row at position. */
    void clickRow(int position) {
        RecyclerView list = view(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    int rows() {
        return ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount();
    }

    boolean posted(String ref) {
        return TestService.events.stream().anyMatch(e -> ref.equals(e.get("ref")));
    }

    String lang(String key) {
        return CommonUtil.instance.getLangText(key);
    }
}
