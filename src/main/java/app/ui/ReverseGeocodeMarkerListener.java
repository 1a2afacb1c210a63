/*
 * On a marker tap, starts a reverse-geocode lookup at the marker's position through the geocoder
 * held by the given LocationBaiduFragment. The result is not returned here.
 */
package app.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class ReverseGeocodeMarkerListener implements BaiduMap.OnMarkerClickListener {

    @Override public final boolean onMarkerClick(Marker it) {
        LatLng position = it.getPosition();
        mapFragment.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));

        // Returning true marks the tap as handled.
        return true;
    }

    public ReverseGeocodeMarkerListener(LocationBaiduFragment mapFragment) {
        super();
        this.mapFragment = mapFragment;
    }

    public final LocationBaiduFragment mapFragment;

}
