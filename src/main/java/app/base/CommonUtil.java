/*
 * Shared helper, reached through the static instance, that holds the default realm, the "MP_Pref"
 * preferences and two language text tables in static fields. init must run first: it sets up
 * Realm, opens the preferences and the realm, stores the app version and prepares the request
 * queue. Every realm query helper throws a null-pointer exception while realm is still null.
 * Preference reads fall back to defaults and writes do nothing until prefs is open. Numbers are
 * stored in preferences as strings. Page changes are sent as HashMap events on the default
 * EventBus.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selteno.family.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public final class CommonUtil {
    /**
     * Stays null until init opens it. While null, reads return their default and writes are
     * dropped without error.
     */
    public static SharedPreferences prefs;
    /**
     * Default realm opened by init. It is used on the thread that opened it, as Realm instances
     * require.
     */
    public static Realm realm;

    /**
     * Realm.init has to run before Realm.getDefaultInstance, so the order of these first steps
     * matters. A null context throws before anything is set up.
     */
    public final void init(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        Realm.init(context.getApplicationContext());
        prefs = context.getSharedPreferences("MP_Pref", 0);
        realm = Realm.getDefaultInstance();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and above report the long version code. Older releases read the int
            // versionCode field instead.
            long versionCode = Build.VERSION.SDK_INT >= 28 ? pInfo.getLongVersionCode() : pInfo.versionCode;
            Constants.getAppVersionKey();
            String str = "" + versionCode;
            // Stored as the decimal text of the version code, so 42 becomes "42". getAppVersion
            // reads it back under the same key.
            putString("AppVersionKey", str);
        } catch (Exception unused) {
            // the stored version is left unchanged
        }
        ConnectionUtil.INSTANCE.initRequestQueue(context);
    }

    /**
     * Clears every realm table in one write transaction, then disconnects the socket. If the
     * transaction throws, the disconnect is not reached.
     */
    public final void clearData() {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.executeTransaction(ClearRealmTransaction.INSTANCE);
            ConnectionUtil.INSTANCE.disconnectSocket();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Returns the version string written by init. It returns "" when nothing is stored or when
     * prefs is not open.
     */
    public final String getAppVersion() {
        Constants.getAppVersionKey();
        String str = "AppVersionKey";
        return getPrefStringOrDefault(str, "");
    }

    /**
     * Returns the first stored member, or null when none is stored; the method does not pick between
     * several.
     */
    public final NewsRecord getCurrentUser() {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, NewsRecord.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            return (NewsRecord) where.findFirst();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * All Elder rows, highest id first. The result is a live RealmResults tied to the realm's
     * thread.
     */
    public final RealmResults<Elder> findElders() {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, Elder.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            where.sort("id", Sort.DESCENDING);
            RealmResults<Elder> results = where.findAll();
            Intrinsics.checkExpressionValueIsNotNull(results, "realm!!.where<Elder>().s…ort.DESCENDING).findAll()");
            return results;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * A positive j2 caps the result at that many rows, taking the highest ids. Zero or a negative
     * value returns every row, also highest id first. For example, with 12 stored items and j2 =
     * 5, the five largest ids come back in descending order.
     */
    public final RealmResults<ScheduleItem> findNews(long j2) {
        RealmResults<ScheduleItem> results;
        // Message for the later null check on results. The limited branch swaps it for its own
        // text.
        String str = "realm!!.where<News>().so…ort.DESCENDING).findAll()";
        if (j2 > 0) {
            Realm realm2 = realm;
            if (realm2 != null) {
                realm2.checkIfValid();
                RealmQuery where = new RealmQuery(realm2, ScheduleItem.class);
                Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
                where.sort("id", Sort.DESCENDING);
                where.limit(j2);
                results = where.findAll();
                str = "realm!!.where<News>().so…G).limit(limit).findAll()";
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Realm realm3 = realm;
            if (realm3 != null) {
                realm3.checkIfValid();
                RealmQuery where2 = new RealmQuery(realm3, ScheduleItem.class);
                Intrinsics.checkExpressionValueIsNotNull(where2, "this.where(T::class.java)");
                where2.sort("id", Sort.DESCENDING);
                results = where2.findAll();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.checkExpressionValueIsNotNull(results, str);
        return results;
    }

    /**
     * Default-argument bridge. When bit 0 of i2 is set, the passed j2 is ignored and 0 is used, so
     * all rows come back. For example, i2 = 1 calls findNews(0), while i2 = 0 calls findNews(j2).
     */
    public static RealmResults<ScheduleItem> findNews$default(CommonUtil commonUtil, long j2, int i2) {
        return commonUtil.findNews((i2 & 1) != 0 ? 0L : j2);
    }

    /**
     * All NoticeItemB rows with no sort applied, so they come back in storage order.
     */
    public final RealmResults<NoticeItemB> findFaqs() {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, NoticeItemB.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            RealmResults<NoticeItemB> results = where.findAll();
            Intrinsics.checkExpressionValueIsNotNull(results, "realm!!.where<FAQ>().findAll()");
            return results;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * All AlertRecord rows, sorted by id with the highest first.
     */
    public final RealmResults<AlertRecord> findPayInfos() {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, AlertRecord.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            where.sort("id", Sort.DESCENDING);
            RealmResults<AlertRecord> results = where.findAll();
            Intrinsics.checkExpressionValueIsNotNull(results, "realm!!.where<PayInfo>()…ort.DESCENDING).findAll()");
            return results;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * All ContactItem rows, unsorted. getPayment fetches a single one by id.
     */
    public final RealmResults<ContactItem> findPayments() {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, ContactItem.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            RealmResults<ContactItem> results = where.findAll();
            Intrinsics.checkExpressionValueIsNotNull(results, "realm!!.where<Payment>().findAll()");
            return results;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * All Counter rows. hasNewsRead tests the same table for one id.
     */
    public final RealmResults<Counter> findNewsReads() {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, Counter.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            RealmResults<Counter> results = where.findAll();
            Intrinsics.checkExpressionValueIsNotNull(results, "realm!!.where<NewsRead>().findAll()");
            return results;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Returns the first Elder whose id equals i2, or null when none matches.
     */
    public final Elder getElder(int i2) {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, Elder.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            where.equalTo("id", Integer.valueOf(i2));
            return (Elder) where.findFirst();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Returns at most one NoticeItem: the highest-id row whose uno matches str. The result is
     * empty when no row matches. A null str throws before the realm is checked.
     */
    public final RealmResults<NoticeItem> getElderLocation(String str) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "uno");
            throw null;
        } else if (realm != null) {
            realm.checkIfValid();
            RealmQuery where = new RealmQuery(realm, NoticeItem.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            // case-sensitive equality on "uno"
            where.equalTo("uno", str);
            where.sort("id", Sort.DESCENDING);
            where.limit(1L);
            RealmResults<NoticeItem> results = where.findAll();
            Intrinsics.checkExpressionValueIsNotNull(results, "realm!!.where<ElderLocat…NDING).limit(1).findAll()");
            return results;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Uses Language.ENG.code when nothing is stored. A stored value that is not a decimal integer
     * makes parseInt throw NumberFormatException.
     */
    public final int getLangId() {
        Constants.getLangIdKey();
        return getPrefInt("LangIdKey", Language.ENG.code);
    }

    /**
     * Tries the selected-language table, then the English table, and returns "" when neither has a
     * non-empty value. Both tables stay empty until updateLangConfig has loaded them.
     */
    public final String getLangText(String str) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        }
        String value = lookupLang(langLocal, str, "");
        if (!(value.length() == 0)) {
            return value;
        }
        String defaultValue = lookupLang(langDefault, str, "");
        if (!(defaultValue.length() == 0)) {
            return defaultValue;
        }
        return "";
    }

    public final ContactItem getPayment(int i2) {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, ContactItem.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            where.equalTo("id", Integer.valueOf(i2));
            return (ContactItem) where.findFirst();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Integers live as strings (see putInt), so the default is turned into text, looked up and
     * parsed back. For example, a missing key with i2 = 3 gives "3" and then 3.
     */
    public final int getPrefInt(String str, int i2) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        }
        return Integer.parseInt(getPrefStringOrDefault(str, "" + i2));
    }

    /**
     * Shorthand for getPrefStringOrDefault with "" as the default.
     */
    public final String getPrefString(String str) {
        if (str != null) {
            return getPrefStringOrDefault(str, "");
        }
        Intrinsics.checkParameterIsNotNull(str, "key");
        throw null;
    }

    /**
     * Returns str2 when prefs is not open, the key is absent, or the stored text is empty. A
     * stored empty string therefore reads the same as a missing key.
     */
    public final String getPrefStringOrDefault(String str, String str2) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        } else if (str2 != null) {
            SharedPreferences sharedPreferences = prefs;
            String string = sharedPreferences != null ? sharedPreferences.getString(str, str2) : null;
            // For example, a stored "" with default "x" yields "x", and a stored "y" yields "y".
            return !(string == null || string.length() == 0) ? string : str2;
        } else {
            Intrinsics.checkParameterIsNotNull(str2, "defaultValue");
            throw null;
        }
    }

    /**
     * True when at least one Counter row has id i2. It counts matches instead of loading objects.
     */
    public final boolean hasNewsRead(int i2) {
        Realm realm2 = realm;
        if (realm2 != null) {
            realm2.checkIfValid();
            RealmQuery where = new RealmQuery(realm2, Counter.class);
            Intrinsics.checkExpressionValueIsNotNull(where, "this.where(T::class.java)");
            where.equalTo("id", Integer.valueOf(i2));
            if (where.count() > 0) {
                return true;
            }
            return false;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Returns null before init has run. ClearRealmTransaction reads the realm through this getter.
     */
    public final Realm getRealm() {
        return realm;
    }

    /**
     * Reapplies the stored language id. A stored 0, or a missing key (whose default here is 0),
     * lets updateLangConfig pick the language from the device locale.
     */
    public final void updateLang(Context context) {
        if (context != null) {
            Constants.getLangIdKey();
            updateLangConfig(context, getPrefInt("LangIdKey", 0));
            return;
        }
        Intrinsics.checkParameterIsNotNull(context, "context");
        throw null;
    }

    /**
     * Sends the same EventBus page message as loadPage, naming PageName.Dismiss.
     */
    public final void dismiss() {
        loadPage(PageName.Dismiss);
    }

    /**
     * Uses Locale.US so digits and month names do not follow the device language. A new
     * SimpleDateFormat is built per call, so no formatter instance is shared between threads.
     */
    public final String formatDate(Date date, String str) {
        if (date == null) {
            Intrinsics.checkParameterIsNotNull(date, "date");
            throw null;
        } else if (str != null) {
            String format = new SimpleDateFormat(str, Locale.US).format(date);
            Intrinsics.checkExpressionValueIsNotNull(format, "SimpleDateFormat(format, Locale.US).format(date)");
            return format;
        } else {
            Intrinsics.checkParameterIsNotNull(str, "format");
            throw null;
        }
    }

    /**
     * Default bridge. When bit 1 of i2 is set, str is replaced by the pattern "yyyy-MM-dd".
     */
    public static String formatDate$default(CommonUtil commonUtil, Date date, String str, int i2) {
        if ((i2 & 2) != 0) {
            str = "yyyy-MM-dd";
        }
        return commonUtil.formatDate(date, str);
    }

    /**
     * Does nothing when no view has focus. Otherwise it clears focus and hides the soft keyboard
     * for that view's window. A missing or non-InputMethodManager service is skipped instead of
     * cast.
     */
    public final void hideKeyboard(Activity activity) {
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
                Object systemService = activity.getSystemService("input_method");
                if (!(systemService instanceof InputMethodManager)) {
                    systemService = null;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        } else {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            throw null;
        }
    }

    /**
     * Tries the key wrapped in double quotes, then the bare key with str2 as fallback, and strips
     * every double quote and semicolon from the value. For example, a resource line "hello"="Hi";
     * loads as key "hello" (quotes included) with value "Hi";, which comes back as Hi.
     */
    public final String lookupLang(Properties properties, String str, String str2) {
        String property = properties.getProperty("\"" + str + "\"", "");
        Intrinsics.checkExpressionValueIsNotNull(property, "value");
        // An empty value under the quoted key counts as absent, so the bare key is tried next.
        if (property.length() == 0) {
            property = properties.getProperty(str, str2);
        }
        Intrinsics.checkExpressionValueIsNotNull(property, "value");
        return StringsKt.replace(StringsKt.replace(property, "\"", "", false), ";", "", false);
    }

    /**
     * Posts a map whose NotificationKey entry marks it as a page request and whose
     * NotificationLoadPage entry holds the page label. It reaches subscribers for HashMap events
     * on the default EventBus.
     */
    public final void loadPage(PageName pageName) {
        if (pageName != null) {
            HashMap hashMap = new HashMap();
            Constants.getNotificationKey();
            hashMap.put("NotificationKey", "NotificationLoadPage");
            hashMap.put("NotificationLoadPage", pageName.label);
            EventBus.getDefault().post(hashMap);
            return;
        }
        Intrinsics.checkParameterIsNotNull(pageName, "page");
        throw null;
    }

    /**
     * Same message as loadPage for PageName.Content, with added title and url entries. Either
     * argument being null throws before anything is posted.
     */
    public final void loadContentPage(String title, String url) {
        if (title == null) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            throw null;
        }
        if (url == null) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            throw null;
        }
        HashMap hashMap = new HashMap();
        Constants.getNotificationKey();
        hashMap.put("NotificationKey", "NotificationLoadPage");
        hashMap.put("NotificationLoadPage", PageName.Content.label);
        hashMap.put("title", title);
        hashMap.put("url", url);
        EventBus.getDefault().post(hashMap);
    }

    /**
     * Any failure, whether unparsable text or an invalid pattern, returns the current time instead
     * of throwing.
     */
    public final Date parseDate(String str, String str2) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "str");
            throw null;
        } else if (str2 != null) {
            try {
                Date parse = new SimpleDateFormat(str2, Locale.US).parse(str);
                Intrinsics.checkExpressionValueIsNotNull(parse, "SimpleDateFormat(format, Locale.US).parse(str)");
                return parse;
            } catch (Exception unused) {
                return new Date();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(str2, "format");
            throw null;
        }
    }

    /**
     * Default bridge. When bit 1 of i2 is set, the pattern "yyyy-MM-dd HH:mm:ss" is used.
     */
    public static Date parseDate$default(CommonUtil commonUtil, String str, String str2, int i2) {
        return commonUtil.parseDate(str, (i2 & 2) != 0 ? "yyyy-MM-dd HH:mm:ss" : str2);
    }

    /**
     * Writes the number as decimal text so getPrefInt can parse it back. apply stores it
     * asynchronously. Nothing is written while prefs is not open.
     */
    public final void putInt(String str, int i2) {
        if (str != null) {
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString(str, String.valueOf(i2));
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
        } else {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        }
    }

    /**
     * A null key or value throws. Before init opens prefs, the call writes nothing.
     */
    public final void putString(String str, String str2) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        } else if (str2 != null) {
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString(str, str2);
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
        } else {
            Intrinsics.checkParameterIsNotNull(str2, "value");
            throw null;
        }
    }

    /**
     * Resolves the language id, where 0 means use the device locale, and stores it. It then
     * reloads both text tables: langLocal from the chosen language's raw file and langDefault from
     * the English file. A failed read is logged and leaves that table empty.
     */
    public final void updateLangConfig(Context context, int i2) {
        Language language;
        if (context != null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
            String language2 = locale.getLanguage();
            Intrinsics.checkExpressionValueIsNotNull(language2, "Locale.getDefault().language");
            String upperCase = language2.toUpperCase();
            Intrinsics.checkExpressionValueIsNotNull(upperCase, "(this as java.lang.String).toUpperCase()");
            String str = "CN";
            // Chinese is split by country: the simplified-Chinese country gives "CN" and any other
            // country gives "TW". Other languages keep their upper-case code, such as "EN".
            if (StringsKt.equals(upperCase, "ZH", true)) {
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(locale2, "Locale.getDefault()");
                String country = locale2.getCountry();
                Locale locale3 = Locale.SIMPLIFIED_CHINESE;
                Intrinsics.checkExpressionValueIsNotNull(locale3, "Locale.SIMPLIFIED_CHINESE");
                if (!StringsKt.equals(country, locale3.getCountry(), true)) {
                    str = "TW";
                }
                upperCase = str;
            }
            // Only an id of 0 is replaced. "cn" maps to CHS, "tw" to CHT, and anything else to
            // ENG. Each hashCode test is paired with equals, so only those exact strings match.
            if (i2 == 0) {
                String lowerCase = upperCase.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(lowerCase, "(this as java.lang.String).toLowerCase()");
                int hashCode = lowerCase.hashCode();
                if (hashCode != 3179) {
                    if (hashCode == 3715 && lowerCase.equals("tw")) {
                        language = Language.CHT;
                    } else {
                        language = Language.ENG;
                    }
                } else if (lowerCase.equals("cn")) {
                    language = Language.CHS;
                } else {
                    language = Language.ENG;
                }
                i2 = language.code;
            }
            Constants.getLangIdKey();
            // A non-zero caller id is stored unchanged even if it matches no Language code. In
            // that case the English file is loaded below.
            putInt("LangIdKey", i2);
            Log.d("CommonUtil", "updateLangConfig LangId :" + i2 + " langCode :" + upperCase);
            // Both tables are emptied first, so keys from the previous language don't survive a
            // failed load.
            langLocal.clear();
            langDefault.clear();
            try {
                Log.i("CommonUtil", "updateLangConfig langConfigLocal load");
                InputStreamReader inputStreamReader = new InputStreamReader(
                        context.getResources().openRawResource(i2 == Language.CHS.code ? R.raw.chs : i2 == Language.CHT.code ? R.raw.cht : R.raw.eng),
                        "UTF-8");

                langLocal.load(inputStreamReader);
                inputStreamReader.close();
            } catch (IOException e) {
                Log.w("CommonUtil", "updateLangConfig langConfigLocal :", e);
            }
            try {
                Log.i("CommonUtil", "updateLangConfig langConfigDefault load");
                InputStreamReader defaultReader = new InputStreamReader(context.getResources().openRawResource(R.raw.eng), "UTF-8");
                langDefault.load(defaultReader);
                defaultReader.close();
            } catch (IOException e2) {
                Log.w("CommonUtil", "updateLangConfig langConfigDefault :", e2);
            }
        } else {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    /**
     * Single shared instance. Other classes such as ClearRealmTransaction reach the realm through
     * it.
     */
    public static final CommonUtil instance = new CommonUtil();
    /**
     * Texts for the selected language, filled by updateLangConfig and read first by getLangText.
     */
    public static final Properties langLocal = new Properties();
    /**
     * English texts that getLangText falls back to when the selected table has no value for a key.
     */
    public static final Properties langDefault = new Properties();
}
