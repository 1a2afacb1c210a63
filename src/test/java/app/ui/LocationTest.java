package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import app.TestService;
import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Elder;
import app.base.PageName;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.selteno.family.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An elder's last position on the Baidu page (the Google probe fails here) and the Google page. */
public class LocationTest extends UiTestBase {
    static final String MEMBER = "+85291110012";
    static final String ELDER = "+8613812345678";
    /**
     * SILENT is linked like ELDER, but its location answer leaves the map with no marker.
     */
    static final String SILENT = "+85265550003";

    @Test
    public void tapElderShowsBaiduMarkerRefreshesGeocodesAndEdits() throws Exception {
        homeWithElders();
        click(R.id.locationBtn);
        TestService.await("RefElderList");
        idle();
        // The row index is the elder's index in findElders.
        clickRow(CommonUtil.instance.findElders().indexOf(elder(ELDER)));
        // The Baidu page may appear only after several looper turns, so this idles in 20 ms steps
        // for up to 5 s.
        for (long end = System.currentTimeMillis() + 5000; !(top() instanceof LocationBaiduFragment)
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        TestService.await("RefGetLocation");
        idle();
        MapView mapView = ((LocationBaiduFragment) top()).mMapView;
        BaiduMap map = mapView.getMap();
        JSONObject report = lastReport(elder(ELDER).getUno());
        // The expected position is the report converted from COMMON coordinates. The
        // assertNotEquals shows that conversion moves the longitude by more than 1e-4, so the
        // marker check cannot pass with raw values.
        LatLng expected = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                .coord(new LatLng(report.getDouble("latitude"), report.getDouble("longitude"))).convert();
        assertNotEquals(report.getDouble("longitude"), expected.longitude, 1e-4);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(expected.latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(expected.longitude, marker.getPosition().longitude, 1e-9);
        assertEquals("Mei (" + report.getString("time") + ")", marker.getTitle());
        assertEquals(expected.latitude, map.getMapStatus().target.latitude, 1e-9);
        // The camera centres on the converted latitude at zoom 20.
        assertEquals(20f, map.getMapStatus().zoom, 0f);

        click(R.id.refreshBtn);
        assertEquals("ResponseSuccess", TestService.await("RefUpdateLocation").get("ResponseResult"));
        TestService.await("RefGetLocation");
        idle();
        JSONObject fresh = lastReport(elder(ELDER).getUno());
        assertNotEquals(report.getString("time"), fresh.getString("time"));
        assertEquals(1, map.getMarkers().size());
        assertEquals("Mei (" + fresh.getString("time") + ")", map.getMarkers().get(0).getTitle());

        // The view needs a measured size before touches reach it; down then up at 360, 480 inside
        // the 720×1000 view is a tap, and its toast must start with the marker's latitude to five
        // decimals.
        mapView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 720, 1000);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 360, 480, 0));
        }
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                String.format(Locale.US, "%.5f", map.getMarkers().get(0).getPosition().latitude)));

        click(R.id.editBtn);
        assertTrue(top() instanceof EditElderFragment);
        assertEquals(0, map.getMarkers().size()); // the left page's map view was destroyed with its view
    }

    @Test
    public void googlePageKeepsMarkerAndCameraAndSilentElderHasNoMarker() throws Exception {
        // A success answer given to a fresh fragment whose map is not ready yet must not throw; if
        // it did, the test would fail here.
        Map<String, String> early = new HashMap<>();
        early.put("NotificationKey", "NotificationConnectionResult");
        early.put("ResponseResult", "ResponseSuccess");
        early.put("ref", "RefGetLocation");
        new LocationGoogleFragment().onMessageEvent(early); // an answer before the map is ready

        homeWithElders();
        open(PageName.LocationGoogle, ELDER);
        TestService.await("RefGetLocation");
        idle();
        GoogleMap map = ((LocationGoogleFragment) top()).getMMap();
        JSONObject report = lastReport(elder(ELDER).getUno());
        assertEquals(1, map.getMarkers().size());
        // The Google page uses the raw report coordinates, exact to a delta of 0, and sets the
        // camera to zoom 18 and tilt 45.
        assertEquals(report.getDouble("longitude"), map.getMarkers().get(0).getPosition().longitude, 0);
        assertEquals("Mei (" + report.getString("time") + ")", map.getMarkers().get(0).getTitle());
        CameraPosition camera = map.getCameraPosition();
        assertEquals(report.getDouble("latitude"), camera.target.latitude, 0);
        assertEquals(18f, camera.zoom, 0f);
        assertEquals(45f, camera.tilt, 0f);

        open(PageName.LocationBaidu, SILENT);
        assertEquals("ResponseSuccess", TestService.await("RefGetLocation").get("ResponseResult"));
        idle();
        // A successful answer with no position for SILENT leaves the Baidu map without a marker.
        assertEquals(0, ((LocationBaiduFragment) top()).mMapView.getMap().getMarkers().size());
    }

    /** MEMBER logged in with ELDER ("Mei") and SILENT linked and stored, then Home. */
    private void homeWithElders() throws Exception {
        ConnectionUtil.INSTANCE.sendSmsCode(MEMBER);
        TestService.await("RefSMSCode");
        ConnectionUtil.INSTANCE.login(MEMBER, service.lastCode(MEMBER));
        TestService.await("RefLogin");
        for (String phone : new String[] {ELDER, SILENT}) {
            ConnectionUtil.INSTANCE.sendVerifyCode(phone);
            TestService.await("RefSMSCode");
            ConnectionUtil.INSTANCE.addElder(phone, service.lastCode(phone), "Mei"); // refused once linked
            TestService.await("RefAddElder");
        }
        ConnectionUtil.INSTANCE.requestElderList();
        TestService.await("RefElderList");
        // Home is launched only after the elders are stored, and the socket must connect before
        // any page is opened.
        launch();
        TestService.await("NotificationSocketConnected");
        idle();
    }

    private static Elder elder(String phone) {
        // get() throws NoSuchElementException when no stored elder has that phone.
        return CommonUtil.instance.findElders().stream().filter(e -> phone.equals(e.getPhone())).findFirst().get();
    }

    /**
     * Posts the same load-page event the app uses, with the elder's local id, then idles so the
     * page is shown.
     */
    private void open(PageName page, String phone) {
        Map<String, String> event = new HashMap<>();
        event.put("NotificationKey", "NotificationLoadPage");
        event.put("NotificationLoadPage", page.label);
        event.put("id", String.valueOf(elder(phone).getId()));
        EventBus.getDefault().post(event);
        idle();
    }

    /** The newest position the service holds for the elder, asked of it directly. */
    private JSONObject lastReport(String elderUno) throws Exception {
        String url = service.url() + "/ditu/getLocation?uno=" + CommonUtil.instance.getCurrentUser().getUno() + "&elder=" + elderUno;
        JSONArray data = new JSONObject(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        return data.getJSONObject(data.length() - 1);
    }
}
