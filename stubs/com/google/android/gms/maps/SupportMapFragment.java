// Stand-in for the Google Maps SDK's SupportMapFragment (support-library Fragment): a blank view holding one GoogleMap that it hands to getMapAsync callers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Runs the callback at once, unlike the real getMapAsync, which calls back later.
        callback.onMapReady(map);
    }
}
