/*
 * Hosts the app's single fragment container and switches pages in response to load-page messages
 * sent over EventBus. A sender posts a string map whose load-page entry names a PageName label,
 * and onMessageEvent hands it to doFragmentAction. That method builds the matching fragment from
 * the other entries, such as id or url, and pushes it onto the back stack under that label. The
 * location page is resolved in two steps: a background reachability probe picks the Google or
 * Baidu map page and posts a second load-page message.
 */
package com.selteno.family

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import app.base.CommonUtil
import app.base.Constants
import app.base.PageName
import app.ui.AddElderFragment
import app.ui.ContactUsFragment
import app.ui.ContentFragment
import app.ui.EditElderFragment
import app.ui.FAQListFragment
import app.ui.HomeFragment
import app.ui.LocationBaiduFragment
import app.ui.LocationGoogleFragment
import app.ui.LocationListFragment
import app.ui.LoginFragment
import app.ui.MainFragment
import app.ui.NewsListFragment
import app.ui.PaymentFragment
import app.ui.PaymentHistoryFragment
import app.ui.PaymentHistoryFragment2
import app.ui.PaymentListFragment
import app.ui.ProfileFragment
import app.ui.SettingFragment
import cn.jpush.android.api.JPushInterface
import com.baidu.mapapi.SDKInitializer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.HttpURLConnection
import java.net.URL
import net.gotev.uploadservice.UploadService

class MainActivity : AppCompatActivity() {

    val tag = "MainActivity"

    /**
     * Maps an action label to a page. Dismiss and Landing only pop the back stack, and Location
     * only starts the probe, so for them f stays null and no transaction runs. An unknown label
     * also does nothing. Missing extras fall back to an empty string, or to 0 for elder ids.
     */
    fun doFragmentAction(action: String?, extras: HashMap<String, String>) {
        var f: Fragment? = null
        Log.d(tag, "doFragmentAction $action $extras")
        Log.d(tag, "backStackEntryCount " + supportFragmentManager.backStackEntryCount)
        when (action) {
            PageName.Dismiss.label -> {
                // Pops one entry asynchronously, returning to whichever page was shown before.
                supportFragmentManager.popBackStack()
            }
            PageName.Landing.label -> {
                val fm = supportFragmentManager
                // A null name with the inclusive flag pops every entry at once. The landing
                // fragment was added in onCreate without addToBackStack, so it is what remains.
                fm.popBackStackImmediate(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            PageName.Login.label -> {
                f = LoginFragment.Companion!!.newInstance()
            }
            PageName.Home.label -> {
                f = HomeFragment.Companion.create()
            }
            PageName.Content.label -> {
                val title = extras["title"] ?: ""
                val url = extras["url"] ?: ""
                f = ContentFragment.factory.newInstance(title, url)
            }
            PageName.PaymentList.label -> {
                f = PaymentListFragment.factory.newInstance()
            }
            PageName.Payment.label -> {
                f = PaymentFragment.PaymentFragmentFactory!!.newInstance(
                    extras["id"] ?: ""
                )
            }
            PageName.PaymentHistory.label -> {
                f = PaymentHistoryFragment.factory.newInstance(
                    extras["olduno"] ?: ""
                )

            }
            PageName.QRCode.label -> {
                f = PaymentHistoryFragment2.factory.newInstance(
                    extras["id"] ?: ""
                )
            }
            PageName.Setting.label -> {
                f = SettingFragment.Companion!!.newInstance()
            }
            PageName.Profile.label -> {
                f = ProfileFragment.ProfileFragmentFactory!!.newInstance()
            }
            PageName.NewsList.label -> {
                f = NewsListFragment.factory.newInstance()
            }
            PageName.FAQList.label -> {
                f = FAQListFragment.factory.newInstance()
            }
            PageName.ContactUs.label -> {
                f = ContactUsFragment.factory.create()
            }
            PageName.LocationList.label -> {
                f = LocationListFragment.Companion.create()
            }
            PageName.AddElder.label -> {
                f = AddElderFragment.Companion!!.create()
            }
            PageName.EditElder.label -> {
                f = EditElderFragment.factory.newInstance(
                    extras["id"] ?: "0"
                )
            }
            PageName.Location.label -> {
                // The probe does network I/O, which Android does not allow on the main thread, so
                // it runs on a plain thread. It reports back by posting a message, which EventBus
                // delivers to the main-thread subscriber.
                Thread {
                    val isGoogle = isUrlReachable("https://www.google.com/maps/@22.28552,114.15769,6z")

                    val message1 = HashMap<String, String>()
                    message1[Constants.getNotificationKey()] =
                        Constants.getNotificationLoadPage()
                    // The id is copied across so the chosen map page still gets the elder. This
                    // second message re-enters doFragmentAction with a LocationGoogle or
                    // LocationBaidu label.
                    message1["id"] = extras["id"] ?: "0"
                    message1[Constants.getNotificationLoadPage()] =
                        (if (isGoogle) PageName.LocationGoogle else PageName.LocationBaidu).label

                    EventBus.getDefault().post(message1)
                }.start()
            }
            PageName.LocationGoogle.label -> {
                f = LocationGoogleFragment.newInstance(
                    extras["id"] ?: "0"
                )
            }
            PageName.LocationBaidu.label -> {
                f = LocationBaiduFragment.LocationBaiduFragmentFactory!!.newInstance(
                    extras["id"] ?: "0"
                )
            }
        }
        if (f != null) {
            // The action serves as both the fragment tag and the back-stack name, so Back returns
            // to the previous page and Landing can clear every pushed page.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, f, action).addToBackStack(action).commit()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 竖屏
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Initialised with the application context before setContentView, so the map SDK is set up
        // before any layout is inflated.
        SDKInitializer.initialize(applicationContext)
        SDKInitializer.setCoordType(com.baidu.mapapi.CoordType.BD09LL)

        setContentView(R.layout.main_activity)
        // Runs only on first creation. After recreation the fragment manager restores the
        // container's fragments itself, and adding the landing page again would stack a duplicate.
        if (savedInstanceState == null) {
            CommonUtil.instance.init(applicationContext)
            CommonUtil.instance.updateLang(applicationContext)

            // init UploadService
            JPushInterface.setDebugMode(false)
            JPushInterface.init(this)
            UploadService.NAMESPACE = "com.selteno.family"

            // commitNow applies the landing page synchronously and, unlike the pages in
            // doFragmentAction, does not add it to the back stack.
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                MainFragment.factory.newInstance(), PageName.Landing.label
            ).commitNow()
        }

    }

    /**
     * EventBus matches subscribers by event type, so this receives the HashMap messages posted by
     * pages and by the probe thread. Only the load-page key is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HashMap<String, String>) {
        val notificationKey = event[Constants.getNotificationKey()]
        Log.d(tag, "onMessageEvent $notificationKey")
        when (notificationKey) {
            Constants.getNotificationLoadPage() -> {
                doFragmentAction(event[Constants.getNotificationLoadPage()], event)
            }
        }
    }

    /**
     * Returns true when a connection opens within the 1000 ms connect timeout. No response is
     * read, so any reply counts as reachable. Any exception, such as a bad URL, a timeout or a DNS
     * failure, yields false.
     */
    fun isUrlReachable(urlStr: String): Boolean {
        return try {
            val url = URL(urlStr)
            val connection =
                url.openConnection() as HttpURLConnection
            connection.connectTimeout = 1000
            connection.connect()
            connection.disconnect()
            true
        } catch (e: Exception) {
            Log.e(tag, "Exception", e)
            false
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause")
        // Paired with register in onResume. EventBus rejects a second registration of the same
        // subscriber, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        Log.d(tag, "onResume")
        EventBus.getDefault().register(this)
    }
}
