// Stand-in for the m4b Maps SDK's SupportMapFragment (map renderer not available here).
package com.google.android.m4b.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An androidx Fragment whose view is a plain FrameLayout; getMapAsync hands out its GoogleMap on the main
 * looper once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private static final String OPTIONS = "MapOptions";
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle arguments = new Bundle();
        arguments.putBundle(OPTIONS, options.values);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (getView() != null) deliver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle options = getArguments() == null ? null : getArguments().getBundle(OPTIONS);
        if (options != null) map.getUiSettings().values.putAll(options);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliver();
    }

    @Override
    public void onDestroyView() {
        map.detachView();
        super.onDestroyView();
    }

    private void deliver() {
        for (OnMapReadyCallback callback : pending) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
        pending.clear();
    }
}
