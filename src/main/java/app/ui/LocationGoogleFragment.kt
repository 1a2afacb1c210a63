/*
 * Shows one elder's latest reported position as a single marker on a Google map, and lets the user
 * edit that elder or ask for a fresh position fix. The elder id arrives as a string argument and
 * is parsed to an Int to look the elder up through CommonUtil. The uno from that lookup is sent
 * with every location request. Requests go out through ConnectionUtil, and their results come back
 * as string maps over EventBus. Drawing therefore happens in onMessageEvent, and only while the
 * fragment is registered between onResume and onPause.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.base.CommonUtil
import app.base.ConnectionUtil
import app.base.Constants
import app.base.NoticeItem
import app.base.PageName
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.selteno.family.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.util.HashMap
import java.util.Locale

class LocationGoogleFragment: Fragment() {

    /**
     * Set only in onMapReady; any read before that throws, so the drawing branch checks
     * isInitialized first.
     */
    lateinit var mMap: GoogleMap

    /**
     * Holds the raw id string from the arguments. Each use parses it with toInt, and a null id
     * falls back to elder 0.
     */
    var elderId: String? = null
    private val tag = "LocationGoogleFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_location_google, container, false)

        // The map lives in a child fragment declared in the inflated layout, so it is looked up
        // through childFragmentManager rather than the activity's manager.
        val smf = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        smf.getMapAsync(object: OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                Log.d(tag, "onMapReady")
                mMap = googleMap
                // onResume already sent a request, but its result may have come back before the
                // map existed and been dropped, so asking again once the map is ready fills it in.
                // When the fragment is not resumed, the next onResume sends the request instead.
                if (isResumed) CommonUtil.instance.getElder(elderId?.toInt() ?: 0)?.let { ConnectionUtil.requestLocation(it.uno) }
            }
        })

        return view
    }

    /**
     * Runs on the main thread because it touches the map and shows toasts. The notification key
     * picks the kind of event, and for connection results the ResponseResult, ref and msg entries
     * carry the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Map<String, String>) {
        val notificationKey = event[Constants.getNotificationKey()]
        Log.d(tag, "onMessageEvent $notificationKey")
        when (notificationKey) {
            Constants.getNotificationConnectionResult() -> {
                val responseResult = event["ResponseResult"]
                val ref = event["ref"]
                // Any ResponseResult other than the exact string ResponseSuccess counts as a
                // failure, and so does a missing one.
                val ok = (responseResult == "ResponseSuccess")
                if (ok) {
                    when (ref) {
                        "RefUpdateLocation" -> {
                            // A successful update only means a new fix was requested. The
                            // follow-up requestLocation fetches it, and its RefGetLocation result
                            // draws the marker, so the refresh button ends in the same drawing
                            // path.
                            val elder = CommonUtil.instance.getElder(elderId?.toInt() ?: 0)
                            elder?.let {
                                ConnectionUtil.requestLocation(it.uno)
                            }
                        }
                        "RefGetLocation" -> {
                            // mMap is lateinit and is only set in onMapReady. A result that
                            // arrives before the map is ready is skipped; onMapReady asks again.
                            if (!this::mMap.isInitialized) return
                            mMap.clear()
                            val elder = CommonUtil.instance.getElder(elderId?.toInt() ?: 0)
                            elder?.let {
                                // The old marker is cleared first, so at most one marker is ever
                                // shown. It comes from the newest stored location for this elder.
                                val marker = CommonUtil.instance.getElderLocation(it.uno).first(null)

                                (marker as NoticeItem?)?.let { notice ->
                                    if (notice.latitude.isNotEmpty() && notice.longitude.isNotEmpty()) {
                                        val elderName = it.name
                                        val markerTime = notice.note

                                        // Coordinates are stored as strings and converted here;
                                        // notices with a blank latitude or longitude were skipped
                                        // above, so they draw no marker.
                                        val latLng = LatLng(
                                            notice.latitude.toDouble(), notice.longitude.toDouble()
                                        )

                                        val bitm = BitmapFactory.decodeResource(resources, R.mipmap.icon_marker_red)
                                        // The icon is scaled to 80 by 80 pixels before use; the
                                        // true flag asks for filtered scaling.
                                        val bitmap = Bitmap.createScaledBitmap(bitm, 80, 80, true)
                                        val markerOptions = MarkerOptions()
                                        markerOptions.position(latLng)
                                        // The title is the elder's name followed by the notice's
                                        // note in brackets, e.g. a note of 10:30 gives Name
                                        // (10:30).
                                        markerOptions.title("$elderName ($markerTime)")
                                        // The snippet is the reverse-geocoded address, which is an
                                        // empty string when the lookup finds nothing or fails.
                                        markerOptions.snippet(getAddress(latLng))
                                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))

                                        // Zoom 18 is close street level, bearing 0 keeps north up,
                                        // and tilt 45 gives an angled view.
                                        val cameraPosition = CameraPosition.Builder()
                                            .target(latLng)
                                            .zoom(18f)
                                            .bearing(0f)
                                            .tilt(45f)
                                            .build()

                                        // The camera jumps without animation, so the new marker is
                                        // centred at once.
                                        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                                        mMap.addMarker(markerOptions)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A failed result without msg shows the fallback text. Failures for refs other
                    // than these two are ignored here.
                    val msg = event["msg"] ?: "Connection Fail!"
                    when (ref) {
                        "RefGetLocation", "RefUpdateLocation" -> {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Log.d(tag, "onResume")
        // Registering here and unregistering in onPause means results that arrive while the
        // fragment is paused are not delivered to it.
        EventBus.getDefault().register(this)

        // view is non-null here because onCreateView returned the inflated layout. One shared
        // listener handles back, while edit and refresh each get an ElderClickListener whose kind
        // number picks the action.
        view!!.findViewById<ImageView>(R.id.backBtn)!!.setOnClickListener(BackClickListener.instance)
        view!!.findViewById<ImageView>(R.id.editBtn)!!.setOnClickListener(ElderClickListener(0, this))
        view!!.findViewById<TextView>(R.id.refreshBtn)!!.setOnClickListener(ElderClickListener(1, this))

        val titleLabel = view!!.findViewById<TextView>(R.id.titleLabel)!!
        // Labels are looked up by key through CommonUtil.getLangText each time the fragment
        // resumes.
        titleLabel.text = CommonUtil.instance.getLangText("text_location")

        val refreshBtn = view!!.findViewById<TextView>(R.id.refreshBtn)!!
        refreshBtn.text = CommonUtil.instance.getLangText("text_refresh_map")

        // start geo location; the "RefGetLocation" result draws the marker
        CommonUtil.instance.getElder(elderId?.toInt() ?: 0)?.let { ConnectionUtil.requestLocation(it.uno) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads back what newInstance stored, so the id survives the fragment being recreated
            // by the system.
            elderId = it.getString(ARG_ELDER_ID)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause")
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reverse-geocodes a point into one string using a Traditional Chinese locale. It asks for at
     * most one result and joins that result's address lines with newlines, e.g. lines A and B
     * become A, a newline, then B. No result, or an I/O failure, shows a toast and returns an
     * empty string. The lookup runs synchronously on the calling thread.
     */
    private fun getAddress(latLng: LatLng): String {
        var address: String = ""
        val geocoder = Geocoder(context!!, Locale.TRADITIONAL_CHINESE)
        try {
            val addresses: List<Address>? =
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)

            // Handle case where no address was found
            if (addresses.isNullOrEmpty()) {
                Toast.makeText(context, "Address not found!", Toast.LENGTH_SHORT).show()
            } else {
                // Get the first address
                val location: Address = addresses[0]
                // maxAddressLineIndex is the last valid index, so the range is inclusive. When it
                // is -1 the loop does not run and the string stays empty.
                for (i in 0..location.maxAddressLineIndex) {
                    address += if (i == 0) {
                        location.getAddressLine(i)
                    } else {
                        "\n" + location.getAddressLine(i)
                    }
                }
            }
        } catch (e: IOException) {
            // Catch network or other I/O problems
            Log.e(tag, "getAddress", e)
            Toast.makeText(context, "getAddress with error.", Toast.LENGTH_SHORT).show()
        }

        // Return the found Address
        return address
    }

    /**
     * Holds no state, so one shared instance serves every back button.
     */
    class BackClickListener : View.OnClickListener {
        companion object {
            val instance = LocationGoogleFragment.BackClickListener()
        }

        override fun onClick(v: View?) {
            CommonUtil.instance.dismiss()
        }
    }

    /**
     * Kind 0 opens the edit page for the owner's elder, and kind 1 asks the server to refresh the
     * elder's position. Any other value does nothing.
     */
    class ElderClickListener(
        private val kind: Int,
        private val owner: LocationGoogleFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    val message = HashMap<String, String>()
                    // MainActivity's subscriber sees this load-page key and passes the whole map
                    // to doFragmentAction, which reads the page name and the id entry.
                    message[Constants.getNotificationKey()] =
                        Constants.getNotificationLoadPage()
                    message[Constants.getNotificationLoadPage()] = PageName.EditElder.label
                    message["id"] = "" + owner.elderId
                    EventBus.getDefault().post(message)
                }
                1 -> {
                    val elder = CommonUtil.instance.getElder(owner.elderId?.toInt() ?: 0)
                    elder?.let {
                        // This only triggers the update. The success result tagged
                        // RefUpdateLocation is what leads to the follow-up location request in
                        // onMessageEvent.
                        ConnectionUtil.updateLocation(it.uno)
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_ELDER_ID = "ARG_ELDER_ID"

        /**
         * Puts the elder id in the arguments bundle, which the system restores after recreation;
         * onCreate reads it back.
         */
        fun newInstance(param1: String): LocationGoogleFragment {
            val fragment = LocationGoogleFragment()
            val args = Bundle()
            args.putString(ARG_ELDER_ID, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
