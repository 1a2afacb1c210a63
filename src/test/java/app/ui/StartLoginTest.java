package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.TestService;
import app.base.CommonUtil;

import cn.jpush.android.api.JPushInterface;

import com.selteno.family.R;

import org.junit.Test;

/** Start, SMS login, Terms from Login. */
public class StartLoginTest extends UiTestBase {

    @Test
    public void startWithoutMemberOpensLogin() {
        launch();
        assertTrue(top() instanceof LoginFragment);
        assertEquals(lang("text_login"), text(R.id.loginBtn));
    }

    @Test
    public void storedMemberLogsInAgainAndOpensHome() throws Exception {
        JPushInterface.alias = null;
        launchHome();
        String uno = CommonUtil.instance.getCurrentUser().getUno();
        assertEquals(uno, JPushInterface.alias);
        assertTrue(JPushInterface.tags.contains("family"));
        assertEquals("ResponseSuccess", TestService.await("RefLanguage").get("ResponseResult"));
    }

    @Test
    public void refusedAutoLoginOpensLogin() throws Exception {
        storeMember();
        CommonUtil.instance.getRealm().executeTransaction(realm -> CommonUtil.instance.getCurrentUser().setExtra("stale"));
        launch();
        TestService.await("RefAutoLogin");
        idle();
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void smsCodeLoginEndsOnHome() throws Exception {
        launch();
        ((EditText) view(R.id.telInput)).setText("91110001");
        click(R.id.codeBtn);
        assertEquals("ResponseSuccess", TestService.await("RefSMSCode").get("ResponseResult"));
        idle();
        assertFalse(view(R.id.codeBtn).isEnabled());

        ((EditText) view(R.id.codeInput)).setText(service.lastCode(PHONE));
        click(R.id.loginBtn);
        assertEquals("ResponseSuccess", TestService.await("RefLogin").get("ResponseResult"));
        TestService.await("NotificationSocketConnected");
        idle();
        assertTrue(top() instanceof HomeFragment);
        assertEquals("Wong Siu Ming", text(R.id.titleLabel));
    }

    @Test
    public void emptyPhoneSendsNothing() throws Exception {
        launch();
        click(R.id.codeBtn);
        settle();
        assertFalse(posted("RefSMSCode"));
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void termsOpenFromLogin() {
        launch();
        click(R.id.tncBtn);
        assertTrue(top() instanceof ContentFragment);
        assertEquals(lang("text_tnc"), text(R.id.titleLabel));
    }
}
