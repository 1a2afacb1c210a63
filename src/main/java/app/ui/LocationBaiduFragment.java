/*
 * Shows one elder's most recent reported location on a Baidu map. The fragment is built through
 * its factory with an elder id. Each onResume wires the header buttons, centers the map on a fixed
 * default and asks ConnectionUtil for that elder's location. Results arrive as EventBus maps in
 * onMessageEvent, which either re-requests after a successful location update or redraws a single
 * marker from the stored location, converted into Baidu coordinates. Views are cached by id, and
 * the cache, map and geocoder are each released in the matching lifecycle method.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.selteno.family.R;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.Elder;
import app.base.NoticeItem;
import app.base.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LocationBaiduFragment extends Fragment {
    /**
     * Static factory holder; callers use
     * LocationBaiduFragment.LocationBaiduFragmentFactory.newInstance(id) instead of a constructor
     * with arguments.
     */
    public static final LocationBaiduFragmentFactory LocationBaiduFragmentFactory = new LocationBaiduFragmentFactory();
    public final String TAG = "LocationBaiduFragment";
    /**
     * Elder id as a decimal string from the arguments; when it is null, elder 0 is looked up, and
     * a non-numeric value makes Integer.parseInt throw in onResume, onMessageEvent and the refresh
     * button.
     */
    public String elderId;
    /**
     * Assigned in onCreateView, so it is null until the view exists; the lifecycle methods below
     * assume it is set.
     */
    public MapView mMapView;
    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * released only in onDestroy.
     */
    public final GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Lazily built id-to-view lookup for findCachedViewById; emptied in onDestroyView so it never
     * holds views from a destroyed layout.
     */
    public HashMap<Integer, View> viewCache;

    public static final class LocationBaiduFragmentFactory {
        public final LocationBaiduFragment newInstance(String param1) {
            LocationBaiduFragment fragment = new LocationBaiduFragment();
            Bundle bundle = new Bundle();
            // Stored in the arguments Bundle so the id survives the framework recreating the
            // fragment; onCreate reads it back under the same key.
            bundle.putString("ARG_ELDER_ID", param1);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            elderId = arguments.getString("ARG_ELDER_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_baidu, container, false);

        //获取地图控件引用
        mMapView = (MapView) v.findViewById(R.id.bmapView);

        // Set each time the view is created; the new listener replaces any earlier one on the same
        // GeoCoder.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            //地理编码查询结果回调函数
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            // 反地理编码查询结果回调函数
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Shows the reverse-geocoded address as a short toast.
                Toast.makeText(getContext(), result.getAddress(), Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Registered here and unregistered in onPause, so location events are handled only while
        // the fragment is resumed and registration stays balanced across resume cycles.
        EventBus.getDefault().register(this);
        // The MapView has to be driven through onResume, onPause and onDestroy along with the
        // fragment and its view.
        mMapView.onResume();
        ((ImageView) findCachedViewById(ResourceIds.backBtn)).setOnClickListener(LocationBackClickListener.INSTANCE);
        ((ImageView) findCachedViewById(ResourceIds.editBtn)).setOnClickListener(new LocationButtonClickListener(0, this));
        ((TextView) findCachedViewById(ResourceIds.refreshBtn)).setOnClickListener(new LocationButtonClickListener(1, this));
        ((TextView) findCachedViewById(ResourceIds.titleLabel)).setText(CommonUtil.instance.getLangText("text_location"));
        ((TextView) findCachedViewById(ResourceIds.refreshBtn)).setText(CommonUtil.instance.getLangText("text_refresh_map"));

        // config default location
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(12.0f));
        // Fixed fallback center at zoom 12, shown until a location result replaces it.
        LatLng latlng = new LatLng(22.28552, 114.15769);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
        mMapView.getMap().setMapStatus(msu);

        // start geo location
        Elder elder = CommonUtil.instance.getElder(elderId != null ? Integer.parseInt(elderId) : 0);
        // Example: elderId "7" looks up elder 7 and requests the location for its uno; if no elder
        // is found, nothing is requested and the default view stays.
        if (elder != null) {
            ConnectionUtil.INSTANCE.requestLocation(elder.getUno());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Mirrors onResume in reverse order: stop receiving events, then pause the map.
        EventBus.getDefault().unregister(this);
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the field initializer; the GeoCoder is released when the fragment itself goes
        // away, not when only its view does.
        geoCoder.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView belongs to the view hierarchy, so it is destroyed with the view, and the id
        // cache is cleared so a later onCreateView starts fresh.
        mMapView.onDestroy();
        clearFindViewByIdCache();
    }

    /**
     * Returns the cached view for id, or looks it up in getView() and caches it. While there is no
     * view, null is returned without caching; an id missing from the layout caches null and is
     * looked up again next time.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * 坐标转换，百度坐标体系转换
     *
     * @param sourceLatLng 待转换坐标
     */
    public final LatLng convertCoordinate(LatLng sourceLatLng) {
        //初始化坐标转换类
        CoordinateConverter converter = new CoordinateConverter();
        // Marks the input as COMMON coordinates; convert() returns the same point in Baidu's
        // coordinate system, which the marker and map center below use.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {
        Constants.getNotificationKey();
        String notificationKey = event.get("NotificationKey");
        Log.d(TAG, "onMessageEvent " + notificationKey);
        // Only connection results are handled; other notification keys are just logged.
        if ("NotificationConnectionResult".equals(notificationKey)) {
            String responseResult = event.get("ResponseResult");
            String ref = event.get("ref");
            if ("ResponseSuccess".equals(responseResult)) {
                // A successful location update only triggers requestLocation; drawing happens when
                // a RefGetLocation result arrives.
                if ("RefUpdateLocation".equals(ref)) {
                    Elder elder = CommonUtil.instance.getElder(elderId != null ? Integer.parseInt(elderId) : 0);
                    if (elder != null) {
                        ConnectionUtil.INSTANCE.requestLocation(elder.getUno());
                    }
                } else if ("RefGetLocation".equals(ref)) {
                    // Clears earlier overlays first, so at most one marker is shown after each
                    // result.
                    mMapView.getMap().clear();
                    Elder elder = CommonUtil.instance.getElder(elderId != null ? Integer.parseInt(elderId) : 0);
                    if (elder != null) {
                        // Takes first(null) of the elder's stored locations; nothing is drawn when
                        // it is null or when either coordinate string is empty, which keeps
                        // Double.parseDouble from receiving an empty string.
                        NoticeItem loc = CommonUtil.instance.getElderLocation(elder.getUno()).first(null);
                        if (loc != null && !loc.getLatitude().isEmpty()
                                && !loc.getLongitude().isEmpty()) {
                            // Zooms in to 20 on the single known point, replacing the default zoom
                            // of 12 set in onResume.
                            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(20.0f));
                            String eName = elder.getName();
                            String eNote = loc.getNote();
                            double lat = Double.parseDouble(loc.getLatitude());
                            double lon = Double.parseDouble(loc.getLongitude());
                            // Google location with mars algorithm to Baidu location
                            LatLng ll = convertCoordinate(new LatLng(lat, lon));
                            // The marker icon is scaled to 80x80 pixels with filtering; the title
                            // joins name and note, so name A and note B give "A (B)".
                            Bitmap opcBg = Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_red),
                                    80, 80, true);
                            //在地图上添加Marker，并显示
                            MarkerOptions markerOption = new MarkerOptions()
                                    .position(ll)
                                    .draggable(false)
                                    .flat(true)
                                    .icon(BitmapDescriptorFactory.fromBitmap(opcBg))
                                    .title(eName + " (" + eNote + ")");

                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
                            mMapView.getMap().setMapStatus(msu);

                            // The overlay is added after centering on the same converted point, so
                            // the marker appears at the map center.
                            mMapView.getMap().addOverlay(markerOption);

                            // Marker taps go to ReverseGeocodeMarkerListener, which is given this
                            // fragment.
                            mMapView.getMap().setOnMarkerClickListener(
                                    new ReverseGeocodeMarkerListener(this));
                        }
                    }
                }
            } else {
                // Failure path: the server message, or "Connection Fail!" when none is given, is
                // toasted only for the two location refs; failures for other refs are silent here.
                String resMsg = event.get("msg");
                if (resMsg == null) {
                    resMsg = "Connection Fail!";
                }
                if ("RefGetLocation".equals(ref) || "RefUpdateLocation".equals(ref)) {
                    Toast.makeText(getContext(), resMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
