// Stand-in for the Baidu map SDK's GeoCoder (no address service here): answers a reverse geocode on the main thread with an address written from the position's coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng p = option.location;
        final OnGetGeoCoderResultListener l = listener;
        final String address = String.format(Locale.US, "%.5f°%s, %.5f°%s",
                Math.abs(p.latitude), p.latitude < 0 ? "S" : "N",
                Math.abs(p.longitude), p.longitude < 0 ? "W" : "E");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
            }
        });
        return true;
    }
}
