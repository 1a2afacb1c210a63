package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.TestService;
import app.model.AppMediator;
import app.service.ServiceStandIn;

import io.realm.RealmModel;
import io.realm.RealmQuery;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ConnectionUtil and CommonUtil against the service stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionUtilTest {
    static final String PHONE = "+85291234567";
    static final String ELDER_PHONE = "+85261234567";
    static final String OTHER_PHONE = "+85291234568";
    static ServiceStandIn service;
    final CommonUtil common = CommonUtil.instance;

    @BeforeClass
    public static void startService() throws Exception {
        // TestService.start also empties the recorded events, so an event left over from another
        // class cannot satisfy an await here.
        service = TestService.start();
    }

    @Before
    public void setUp() {
        common.init(RuntimeEnvironment.getApplication());
        // Clearing before each test keeps a member logged in by an earlier test out of
        // getCurrentUser.
        common.clearData();
    }

    /**
     * The answer is delivered on the main looper, which await idles while polling, so request.run
     * only queues the work and the wait completes it.
     */
    private Map<String, String> call(Runnable request, String ref) throws InterruptedException {
        request.run();
        return TestService.await(ref);
    }

    private void login(String phone) throws InterruptedException {
        call(() -> ConnectionUtil.INSTANCE.sendSmsCode(phone), "RefSMSCode");
        assertEquals("ResponseSuccess", call(() -> ConnectionUtil.INSTANCE.login(phone, service.lastCode(phone)), "RefLogin").get("ResponseResult"));
    }

    @Test
    public void loginAutoLoginSocketAndClear() throws Exception {
        call(() -> ConnectionUtil.INSTANCE.sendSmsCode(PHONE), "RefSMSCode");
        String wrong = service.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        Map<String, String> refused = call(() -> ConnectionUtil.INSTANCE.login(PHONE, wrong), "RefLogin");
        assertEquals("ResponseFail", refused.get("ResponseResult"));
        assertEquals("Wrong verification code", refused.get("msg"));
        // A refused login must store no member.
        assertNull(common.getCurrentUser());

        Map<String, String> ok = call(() -> ConnectionUtil.INSTANCE.login(PHONE, service.lastCode(PHONE)), "RefLogin");
        assertEquals("ResponseSuccess", ok.get("ResponseResult"));
        NewsRecord member = common.getCurrentUser();
        assertEquals(PHONE, member.getPhone());
        String uno = member.getUno();

        Map<String, String> again = call(() -> ConnectionUtil.INSTANCE.autoLogin(uno, member.getPwdmd5()), "RefAutoLogin");
        assertEquals("ResponseSuccess", again.get("ResponseResult"));
        assertEquals(uno, common.getCurrentUser().getUno());

        // Waits up to 100 × 20 ms = 2 s for sockets from earlier tests to close, so that index 0
        // afterwards is this member's socket.
        for (int i = 0; i < 100 && !service.openSockets().isEmpty(); i++) Thread.sleep(20);
        call(ConnectionUtil.INSTANCE::connectSocket, "NotificationSocketConnected");
        assertEquals(uno, service.openSockets().get(0));

        call(ConnectionUtil.INSTANCE::requestNewsList, "RefNewsList");
        call(ConnectionUtil.INSTANCE::requestFaqList, "RefFAQList");
        call(ConnectionUtil.INSTANCE::requestPaymentList, "RefPaymentList");
        assertEquals(2, common.findPayments().size());
        call(() -> ConnectionUtil.INSTANCE.requestInfoList("P0001"), "RefInfoList");
        assertEquals(2, common.findPayInfos().size());
        common.clearData();
        // clearData must empty every model class the mediator lists; the simple class name is the
        // assertion message, so a failure names the table.
        for (Class<? extends RealmModel> table : new AppMediator().getModelClasses()) {
            assertEquals(table.getSimpleName(), 0, new RealmQuery(common.getRealm(), table).count());
        }
        for (int i = 0; i < 100 && !service.openSockets().isEmpty(); i++) Thread.sleep(20);
        assertTrue(service.openSockets().isEmpty());
    }

    @Test
    public void newsEldersAndLocations() throws Exception {
        login(OTHER_PHONE);
        assertEquals("ResponseSuccess", call(ConnectionUtil.INSTANCE::requestNewsList, "RefNewsList").get("ResponseResult"));
        // findNews(0) returns all 7 stored items; findNews(5) returns the five newest in
        // id-descending order, so ids run from 7 down to 3.
        assertEquals(7, common.findNews(0).size());
        assertEquals(5, common.findNews(5).size());
        assertEquals(7, common.findNews(5).get(0).getId());
        assertEquals(3, common.findNews(5).get(4).getId());

        call(() -> ConnectionUtil.INSTANCE.sendVerifyCode(ELDER_PHONE), "RefSMSCode");
        assertEquals("ResponseSuccess", call(() -> ConnectionUtil.INSTANCE.addElder(ELDER_PHONE, service.lastCode(ELDER_PHONE), "Grandma"), "RefAddElder").get("ResponseResult"));
        call(ConnectionUtil.INSTANCE::requestElderList, "RefElderList");
        Elder elder = common.findElders().get(0);
        assertEquals("Grandma", elder.getName());

        assertEquals("ResponseSuccess", call(() -> ConnectionUtil.INSTANCE.requestLocation(elder.getUno()), "RefGetLocation").get("ResponseResult"));
        // first(null) yields the first location row, or null when there is none.
        NoticeItem last = common.getElderLocation(elder.getUno()).first(null);
        assertEquals("22.2855", last.getLatitude());
        assertEquals("2024-03-07 17:05:00", last.getNote());
        // A uno that is not one of this member's elders is refused with the message Unknown elder.
        assertEquals("Unknown elder", call(() -> ConnectionUtil.INSTANCE.requestLocation("E1002"), "RefGetLocation").get("msg"));
    }

    @Test
    public void languageTables() {
        Context context = RuntimeEnvironment.getApplication();
        // Switching to the CHT table changes what getLangText returns; a key missing from the
        // table yields an empty string, not null or the key itself.
        common.updateLangConfig(context, Language.CHT.code);
        assertEquals("新增長者失敗", common.getLangText("msg_add_elder_fail"));
        assertEquals("", common.getLangText("no_such_key"));
    }
}
