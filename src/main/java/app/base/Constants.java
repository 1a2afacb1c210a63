/*
 * Central table of app constants: service endpoints built on baseUrl, request reference names,
 * EventBus and response map keys, timeouts and preference keys. Static fields initialize in
 * textual order, so baseUrl is set before each URL field that concatenates it. CommonUtil writes
 * literal strings equal to notificationKey, notificationLoadPage, langIdKey and appVersionKey, so
 * changing a value here does not change what CommonUtil stores or posts.
 */
package app.base;

public final class Constants {

    public static final String getAppVersionKey() {
        return appVersionKey;
    }

    public static final String getFamilyName() {
        return "family";
    }

    public static final String getLangIdKey() {
        return langIdKey;
    }

    public static final int getLongTimeoutSeconds() {
        return longTimeoutSeconds;
    }

    public static final String getNotificationKey() {
        return notificationKey;
    }

    public static final String getNotificationLoadPage() {
        return notificationLoadPage;
    }

    public static final String getNotificationConnectionResult() {
        return notificationConnectionResult;
    }

    public static final String getRefUploadImgKey() {
        return refUploadImgKey;
    }

    /**
     * replaceFirst takes a regular expression, and the ^ anchor restricts the change to the scheme
     * at the start. Any later "http" in the address is left as it is.
     */
    public static final String getSocketUrl() {
        // "{uno}" is a placeholder that callers replace before connecting.
        // baseUrl with http(s) turned into ws(s), e.g. "wss://service.example/websocket/{uno}".
        return baseUrl.replaceFirst("^http", "ws") + "/websocket/{uno}";
    }

    public static final int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static final int defaultCode = 0;
    // The system property "app.serviceUrl" (e.g. http://127.0.0.1:8080) points the app at another
    // service; it must be set before this class loads.
    public static final String baseUrl = System.getProperty("app.serviceUrl", "https://service.example");

    public static final String urlAutoLogin = baseUrl + "/user/automaticLogin";
    public static final String urlFolkLogin = baseUrl + "/user/folklogin";
    public static final String urlFolkSendMsg = baseUrl + "/user/folksendMsg";
    public static final String urlSendMsg = baseUrl + "/user/sendMsg";
    public static final String urlNewsList = baseUrl + "/news/list";
    /**
     * The {id} and {uno} markers are part of the literal text; nothing in this class fills them
     * in.
     */
    public static final String urlNewsInfo = baseUrl + "/news/info/{id}?uno={uno}";
    /**
     * Ends with "uno=" so that a value can be appended directly, as with urlSm.
     */
    public static final String urlNewsYhxy = baseUrl + "/news/yhxy?uno=";
    public static final String urlPayList = baseUrl + "/pay/paymentlist";
    public static final String urlInfoList = baseUrl + "/pay/infolist";
    public static final String urlUserCode = baseUrl + "/user/code";
    public static final String urlLogout = baseUrl + "/user/loginout";

    public static final String urlFaqList = baseUrl + "/news/faqlist";
    public static final String urlFaq = baseUrl + "/news/faq/{id}?uno={uno}";
    public static final String urlUploadImg = baseUrl + "/msgboard/uploadImg";
    public static final String urlMsgAdd = baseUrl + "/msgboard/add";
    public static final String urlAboutUs = baseUrl + "/news/aboutus?uno={uno}";
    public static final String urlKinsfolkList = baseUrl + "/kinsfolk/list";
    public static final String urlKinsfolkAdd = baseUrl + "/kinsfolk/add";
    public static final String urlKinsfolkUpdate = baseUrl + "/kinsfolk/update";
    public static final String urlKinsfolkDel = baseUrl + "/kinsfolk/del";
    public static final String urlGetLocation = baseUrl + "/ditu/getLocation";
    public static final String urlInitiative= baseUrl + "/ditu/initiative";
    public static final String urlLanguage = baseUrl + "/news/language";
    public static final String urlSm = baseUrl + "/news/sm?uno=";

    public static final String refAutoLoginKey = "RefAutoLogin";
    public static final String refLoginKey = "RefLogin";
    public static final String refSmsCodeKey = "RefSMSCode";
    public static final String refNewsListKey = "RefNewsList";
    public static final String refPaymentListKey = "RefPaymentList";
    public static final String refInfoListKey = "RefInfoList";
    public static final String refLogoutKey = "RefLogout";
    public static final String refFaqListKey = "RefFAQList";
    public static final String refUploadImgKey = "RefUploadImg";
    public static final String refAddMsgKey = "RefAddMsg";
    public static final String refQrCodeKey = "RefQRCode";
    public static final String refElderListKey = "RefElderList";
    public static final String refAddElderKey = "RefAddElder";
    public static final String refEditElderKey = "RefEditElder";
    public static final String refDelElderKey = "RefDelElder";
    public static final String refGetLocationKey = "RefGetLocation";
    public static final String refUpdateLocationKey = "RefUpdateLocation";
    public static final String refLanguageKey = "RefLanguage";

    /**
     * Timeouts in seconds, exposed through getTimeoutSeconds and getLongTimeoutSeconds.
     */
    public static final int timeoutSeconds = 180;
    public static final int longTimeoutSeconds = 300;

    /**
     * Keys and values for HashMap events on EventBus. CommonUtil.loadPage puts the value of
     * notificationLoadPage under the value of notificationKey, then the page label under
     * notificationLoadPage.
     */
    public static final String notificationKey = "NotificationKey";
    public static final String notificationConnectionResult = "NotificationConnectionResult";
    public static final String notificationSocketConnected = "NotificationSocketConnected";
    public static final String notificationLoadPage = "NotificationLoadPage";
    public static final String notificationPickImage = "NotificationPickImage";

    /**
     * Names used for result maps, alongside the generic data, ref, msg, error and status keys
     * below.
     */
    public static final String responseResultKey = "ResponseResult";
    public static final String responseSuccessKey = "ResponseSuccess";
    public static final String responseFailKey = "ResponseFail";

    public static final String dataKey = "data";
    public static final String refKey = "ref";
    public static final String msgKey = "msg";
    public static final String errorKey = "error";
    public static final String statusKey = "status";

    public static final String connectionFailMessage = "Connection Fail!";

    public static final int defaultFlagOne = 1;
    /**
     * Preference keys. CommonUtil stores the language id and the app version string under these
     * exact names.
     */
    public static final String langIdKey = "LangIdKey";
    public static final String appVersionKey = "AppVersionKey";
    public static final int defaultFlagTwo = 1;
}
