// Stand-in for Google Maps' map fragment (play-services-maps, a renderer that draws nothing and
// never calls back without Google Play services): a plain map view holding the map's controls
// (view 1 the zoom buttons, view 2 the my-location button, side by side as the map lays them out),
// and the map handed to each getMapAsync callback on the main thread once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        FrameLayout controls = new FrameLayout(inflater.getContext());
        for (int id = 1; id <= 2; id++) {
            View control = new View(inflater.getContext());
            control.setId(id);
            controls.addView(control);
        }
        view.addView(controls);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        for (OnMapReadyCallback callback : waiting) getMapAsync(callback);
        waiting.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() == null) waiting.add(callback);
        else new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
