/*
 * Sends each service call as a Volley POST and turns its answer into one EventBus map. send builds
 * the form request, enqueue sets the timeout and adds the request to the shared queue, and answer
 * or failure hands the outcome to result, which posts the map. On success the call's store lambda
 * runs first: it writes the answer into Realm and may return a string that becomes the map's data.
 * initRequestQueue must run before any call, and CommonUtil must hold a realm before any store
 * lambda runs. The socket and its main-thread ping live in this object's fields from connectSocket
 * until disconnectSocket.
 */
package app.base

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URLEncoder

/**
 * Talks to the service: one Volley queue for every call. Each answer ({"status":0,"msg":..,"data":..},
 * status 0 is success) is first stored in Realm where a screen reads it back, then posted on EventBus
 * as the map the fragments read: NotificationKey, ResponseResult, ref, msg on failure, data where a
 * caller reads it. Parameters are sent as a form; "uno" is always the stored member's.
 */
object ConnectionUtil {
    private const val TAG = "ConnectionUtil"
    /**
     * Delay between pings in milliseconds (30 000). schedulePing also uses it as the first delay.
     */
    private const val PING_MILLIS = 30_000L

    /**
     * Set by initRequestQueue. enqueue dereferences it with !!, so a call made before
     * initRequestQueue throws instead of sending.
     */
    private var queue: RequestQueue? = null
    private var socket: WebSocketLogger? = null
    /**
     * Bound to the main looper, so the ping runs on the main thread whichever thread scheduled it.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Re-posts itself after every run, whether or not it sent anything. It keeps firing every 30 s
     * until schedulePing or disconnectSocket removes it, and it sends a ping only while the socket
     * reports open.
     */
    private val ping = object : Runnable {
        override fun run() {
            socket?.takeIf { it.isOpen }?.sendPing()
            handler.postDelayed(this, PING_MILLIS)
        }
    }

    fun initRequestQueue(context: Context) {
        // Stops the previous queue, so calling this twice leaves one working queue. The
        // application context keeps the queue from holding on to the caller's context.
        queue?.stop()
        queue = Volley.newRequestQueue(context.applicationContext)
    }

    /**
     * Like sendVerifyCode, this sends no stored uno, only the phone.
     */
    fun sendSmsCode(phone: String) = send(Constants.urlFolkSendMsg, Constants.refSmsCodeKey, mapOf("phone" to phone))

    /** Stores the member the service answers with; the landing page then logs it in again. */
    fun login(phone: String, code: String) =
        send(Constants.urlFolkLogin, Constants.refLoginKey, mapOf("phone" to phone, "code" to code)) { storeMember(it.getJSONObject(Constants.dataKey)) }

    /**
     * The password goes under the form key pwdmd5, the same key storeMember keeps from the answer.
     * A success replaces the stored member, as login does.
     */
    fun autoLogin(uno: String, password: String) =
        send(Constants.urlAutoLogin, Constants.refAutoLoginKey, mapOf("uno" to uno, "pwdmd5" to password)) { storeMember(it.getJSONObject(Constants.dataKey)) }

    fun logout() = send(Constants.urlLogout, Constants.refLogoutKey, mapOf("uno" to uno()))

    fun requestNewsList() = send(Constants.urlNewsList, Constants.refNewsListKey, mapOf("uno" to uno())) {
        replaceAll(ScheduleItem::class.java, it.getJSONArray(Constants.dataKey)) { o ->
            ScheduleItem().apply {
                // Maps each JSON field to a ScheduleItem setter: id to version, date to extra,
                // description to caption and url to subtitle. A missing field makes getString
                // throw, which answer reports as a failure.
                setVersion(o.getInt("id")); setTitle(o.getString("title")); setExtra(o.getString("date")); setCaption(o.getString("description"))
                setSubtitle(o.getString("url"))
            }
        }
    }

    fun requestFaqList() = send(Constants.urlFaqList, Constants.refFaqListKey, mapOf("uno" to uno())) {
        replaceAll(NoticeItemB::class.java, it.getJSONArray(Constants.dataKey)) { o ->
            NoticeItemB().apply {
                setVersion(o.getInt("id")); setTitle(o.getString("title")); setCaption(o.getString("description")); setSubtitle(o.getString("url"))
            }
        }
    }

    fun requestPaymentList() = send(Constants.urlPayList, Constants.refPaymentListKey, mapOf("uno" to uno())) {
        replaceAll(ContactItem::class.java, it.getJSONArray(Constants.dataKey)) { o ->
            ContactItem().apply {
                // Here the setters carry different fields than for news: money goes to the title,
                // uno to the subtitle and expiredate to the caption.
                setVersion(o.getInt("id")); setSubtitle(o.getString("uno")); setNote(o.getString("account")); setTitle(o.getString("money"))
                setCaption(o.getString("expiredate"))
            }
        }
    }

    /** The pay infos of one payment (its uno). */
    fun requestInfoList(paymentUno: String) = send(Constants.urlInfoList, Constants.refInfoListKey, mapOf("uno" to uno(), "payment" to paymentUno)) {
        replaceAll(AlertRecord::class.java, it.getJSONArray(Constants.dataKey)) { o ->
            AlertRecord().apply {
                setVersion(o.getInt("id")); setSubtitle(o.getString("date")); setTitle(o.getString("type")); setNote(o.getString("account"))
                setCaption(o.getString("money"))
            }
        }
    }

    /** The member's code (for the QR code page), posted as data. */
    fun requestQrCode() = send(Constants.urlUserCode, Constants.refQrCodeKey, mapOf("uno" to uno())) { it.getString(Constants.dataKey) }

    fun requestElderList() = send(Constants.urlKinsfolkList, Constants.refElderListKey, mapOf("uno" to uno())) {
        replaceAll(Elder::class.java, it.getJSONArray(Constants.dataKey)) { o ->
            Elder().apply {
                // Elder is filled through its own named setters, setId rather than setVersion.
                setId(o.getInt("id")); setUno(o.getString("uno")); setPhone(o.getString("phone")); setName(o.getString("nickname"))
                setAddtime(o.getString("addtime")); setLastlogin(o.getString("lastlogin"))
            }
        }
    }

    /** Asks the service to send a code to the elder's phone; the answer's ref is the SMS code one, as for login. */
    fun sendVerifyCode(phone: String) = send(Constants.urlSendMsg, Constants.refSmsCodeKey, mapOf("phone" to phone))

    fun addElder(phone: String, code: String, nickname: String) =
        send(Constants.urlKinsfolkAdd, Constants.refAddElderKey, mapOf("uno" to uno(), "phone" to phone, "code" to code, "nickname" to nickname))

    fun editElder(phone: String, nickname: String) =
        send(Constants.urlKinsfolkUpdate, Constants.refEditElderKey, mapOf("uno" to uno(), "phone" to phone, "nickname" to nickname))

    fun deleteElder(phone: String) = send(Constants.urlKinsfolkDel, Constants.refDelElderKey, mapOf("uno" to uno(), "phone" to phone))

    /** Stores the positions the elder (its uno) reported; getElderLocation reads the newest. */
    fun requestLocation(elderUno: String) = send(Constants.urlGetLocation, Constants.refGetLocationKey, mapOf("uno" to uno(), "elder" to elderUno)) {
        // Unlike replaceAll, nothing is deleted first, so positions from earlier answers stay
        // stored next to the new ones.
        val list = it.getJSONArray(Constants.dataKey)
        realm().executeTransaction { r ->
            for (i in 0 until list.length()) {
                val o = list.getJSONObject(i)
                r.insert(NoticeItem().apply {
                    setVersion(o.getInt("id")); setTitle(o.getString("uno")); setCaption(o.getString("latitude"))
                    setSubtitle(o.getString("longitude")); setNote(o.getString("time"))
                })
            }
        }
        // This is the lambda's value. Because it is null, the success map carries no data.
        null
    }

    /** Asks the elder's device (its uno) to report where it is now. */
    fun updateLocation(elderUno: String) = send(Constants.urlInitiative, Constants.refUpdateLocationKey, mapOf("uno" to uno(), "elder" to elderUno))

    fun updateLanguage(langId: Int) = send(Constants.urlLanguage, Constants.refLanguageKey, mapOf("uno" to uno(), "lang" to langId.toString()))

    /** Uploads one image as multipart form data; the answer's data is the stored image's name. */
    fun uploadImage(context: Context, uri: Uri) {
        // Reads the whole image into memory. A null stream leaves the array empty and an empty
        // file part is still sent. A uri that cannot be opened throws here, before anything is
        // queued, so no map is posted.
        val image = ByteArrayOutputStream().also { out -> context.contentResolver.openInputStream(uri)?.use { it.copyTo(out) } }.toByteArray()
        // The millisecond clock makes the boundary differ per call: "----upload" followed by the
        // current millisecond count.
        val boundary = "----upload" + System.currentTimeMillis()
        // Builds two parts: the member's uno, then the file, named after the uri's last path
        // segment or "image" when it has none. Each header line ends in CRLF, as multipart framing
        // requires.
        val head = "--$boundary\r\nContent-Disposition: form-data; name=\"uno\"\r\n\r\n${uno()}\r\n" +
            "--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${uri.lastPathSegment ?: "image"}\"\r\n" +
            "Content-Type: application/octet-stream\r\n\r\n"
        // The closing delimiter is the boundary with a trailing "--".
        val body = head.toByteArray() + image + "\r\n--$boundary--\r\n".toByteArray()
        // Its store returns the answer's data string, so, unlike most calls, a success map from
        // this request carries data.
        val request = object : StringRequest(Method.POST, Constants.urlUploadImg, answer(Constants.refUploadImgKey) { it.getString(Constants.dataKey) },
            failure(Constants.refUploadImgKey)) {
            // Overriding the content type and body replaces the form encoding that send's
            // getParams would produce.
            override fun getBodyContentType() = "multipart/form-data; boundary=$boundary"
            override fun getBody() = body
        }
        // Uses the longer timeout, not the one form calls use.
        enqueue(request, Constants.longTimeoutSeconds)
    }

    /** Sends a message with the names of its uploaded images (", "-joined). */
    fun addMessage(content: String, images: String) =
        send(Constants.urlMsgAdd, Constants.refAddMsgKey, mapOf("uno" to uno(), "content" to content, "imgs" to images))

    /** Opens the member's socket; its open posts NotificationSocketConnected. */
    fun connectSocket() {
        // Closing any earlier socket and removing its ping first leaves at most one socket in the
        // field.
        disconnectSocket()
        // The member's uno is URL-encoded into the "{uno}" placeholder. With no member it is
        // empty.
        val url = Constants.getSocketUrl().replace("{uno}", URLEncoder.encode(uno(), "utf-8"))
        socket = WebSocketLogger(URI(url)).also { it.connect() }
    }

    /** Pings the open socket every 30 s until it is disconnected. */
    fun schedulePing() {
        // Removing before posting means repeated calls leave a single pending ping, not one per
        // call.
        handler.removeCallbacks(ping)
        handler.postDelayed(ping, PING_MILLIS)
    }

    fun disconnectSocket() {
        handler.removeCallbacks(ping)
        socket?.close()
        // Clearing the field means a later connectSocket or disconnectSocket finds no old socket
        // to close.
        socket = null
    }

    /**
     * Falls back to an empty string when no member is stored, so calls still go out with an empty
     * uno.
     */
    private fun uno() = CommonUtil.instance.currentUser?.uno ?: ""

    /**
     * Throws if CommonUtil holds no realm. Every store lambda reaches Realm through here.
     */
    private fun realm(): Realm = CommonUtil.instance.realm!!

    /**
     * Deletes every stored member before inserting, so the table holds only the latest one. It
     * returns null, so login and autoLogin post no data.
     */
    private fun storeMember(o: JSONObject): String? {
        realm().executeTransaction { r ->
            r.delete(NewsRecord::class.java)
            r.insert(NewsRecord().apply {
                setVersion(o.getInt("id")); setTitle(o.getString("uno")); setSubtitle(o.getString("uname")); setCaption(o.getString("phone"))
                setNote(o.getString("online")); setDate(o.getString("lastlogin")); setExtra(o.getString("pwdmd5"))
            })
        }
        return null
    }

    /** A list answer replaces the whole table. */
    private fun <T : io.realm.RealmModel> replaceAll(type: Class<T>, list: JSONArray, make: (JSONObject) -> T): String? {
        // The delete and the inserts share one transaction. If make throws on a bad item,
        // executeTransaction cancels it, the old rows stay, and answer posts a failure. An empty
        // array leaves the table empty.
        realm().executeTransaction { r ->
            r.delete(type)
            for (i in 0 until list.length()) r.insert(make(list.getJSONObject(i)))
        }
        return null
    }

    /** A form POST whose answer, on success, goes through store (which returns the data to post, if any). */
    private fun send(url: String, ref: String, params: Map<String, String>, store: (JSONObject) -> String? = { null }) {
        // getParams sends the map as a form body. The default store returns null, so these calls
        // post no data.
        val request = object : StringRequest(Method.POST, url, answer(ref, store), failure(ref)) {
            override fun getParams() = params
        }
        enqueue(request, Constants.timeoutSeconds)
    }

    private fun enqueue(request: StringRequest, timeoutSeconds: Int) {
        // With caching off, each call reaches the service.
        request.setShouldCache(false)
        // Takes the timeout in milliseconds, zero retries and a backoff of 1. For example,
        // timeoutSeconds 10 gives a single attempt of 10 000 ms.
        request.retryPolicy = DefaultRetryPolicy(timeoutSeconds * 1000, 0, 1f)
        queue!!.add(request)
    }

    private fun answer(ref: String, store: (JSONObject) -> String?) = Response.Listener<String> { response ->
        try {
            val json = JSONObject(response)
            // A missing status reads as -1 and counts as failure. The posted msg is the service's
            // own or, if it sent none, the generic connection message.
            if (json.optInt(Constants.statusKey, -1) != Constants.defaultCode) {
                result(ref, false, json.optString(Constants.msgKey, Constants.connectionFailMessage), null)
            } else {
                // Volley delivers responses on the main thread, so store has written Realm before
                // the map is posted and a listener can read it at once.
                result(ref, true, null, store(json))
            }
        } catch (e: Exception) {
            // Text that is not JSON, or an exception thrown inside store, ends up here as a
            // generic failure.
            Log.w(TAG, "$ref: bad answer", e)
            result(ref, false, Constants.connectionFailMessage, null)
        }
    }

    private fun failure(ref: String) = Response.ErrorListener { error ->
        Log.w(TAG, "$ref: $error")
        // Network errors and timeouts post the same generic message as a bad answer.
        result(ref, false, Constants.connectionFailMessage, null)
    }

    private fun result(ref: String, success: Boolean, msg: String?, data: String?) {
        // Every map carries the notification key, the result and the ref. msg appears only on
        // failure, and data only when store returned some.
        val map = HashMap<String, String>()
        map[Constants.getNotificationKey()] = Constants.getNotificationConnectionResult()
        map[Constants.responseResultKey] = if (success) Constants.responseSuccessKey else Constants.responseFailKey
        map[Constants.refKey] = ref
        if (msg != null) map[Constants.msgKey] = msg
        if (data != null) map[Constants.dataKey] = data
        EventBus.getDefault().post(map)
    }
}
