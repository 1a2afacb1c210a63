// Stand-in for the Baidu map SDK's MapView: a View that draws its map's markers (Web Mercator around the map's centre) and hands marker taps to the listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private boolean resumed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(232, 228, 216));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        map.clear();
        map.setOnMarkerClickListener(null);
    }

    /** World pixel of a point at the map's zoom: 256 * 2^zoom pixels round the equator. */
    private double[] worldPixel(LatLng p) {
        double scale = 256 * Math.pow(2, map.getMapStatus().zoom);
        double sinLat = Math.sin(Math.toRadians(p.latitude));
        double x = (p.longitude + 180) / 360 * scale;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * scale;
        return new double[] {x, y};
    }

    /** Where the marker's icon sits on the view: centred above its point. */
    private RectF iconBounds(Marker marker) {
        Bitmap icon = marker.options.icon.bitmap;
        double[] centre = worldPixel(map.getMapStatus().target);
        double[] point = worldPixel(marker.getPosition());
        float x = (float) (getWidth() / 2.0 + point[0] - centre[0]);
        float y = (float) (getHeight() / 2.0 + point[1] - centre[1]);
        return new RectF(x - icon.getWidth() / 2f, y - icon.getHeight(), x + icon.getWidth() / 2f, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.getMarkers()) {
            canvas.drawBitmap(marker.options.icon.bitmap, null, iconBounds(marker), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps on markers count: drags and pinches never pan or zoom, unlike the real
        // MapView.
        if (event.getAction() == MotionEvent.ACTION_UP && resumed && map.markerClickListener != null) {
            List<Marker> markers = map.getMarkers();
            // the marker drawn last lies on top
            for (int i = markers.size() - 1; i >= 0; i--) {
                if (iconBounds(markers.get(i)).contains(event.getX(), event.getY())) {
                    return map.markerClickListener.onMarkerClick(markers.get(i));
                }
            }
        }
        return true;
    }
}
