/*
 * Builds the whole info window for a map marker. Each call inflates a fresh layout and binds its
 * two text views into this adapter's fields. It then shows the marker title and, when the tag is a
 * String, that text below it.
 */
package com.dalratix.myride.rides;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;
import com.dalratix.myride.R;

/**
 * Custom adapter for the info window for markers showing up on the ride info map.
 */
public class MapMarkerAdapter implements GoogleMap.InfoWindowAdapter {

    @NonNull
    private final Context mContext;
    @BindView(R.id.item_marker_info_titleTV)
    TextView mTitleTV;
    @BindView(R.id.item_marker_info_markerInfoTV)
    TextView mMarkerInfoTV;

    public MapMarkerAdapter(@NonNull final Context context) {
        super();
        mContext = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        @SuppressLint("InflateParams") final View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_marker_info, null);
        // Rebinding on every call points the fields at the views just inflated, not at an earlier
        // window's views.
        ButterKnife.bind(this, view);
        mTitleTV.setText(marker.getTitle());
        // A String tag is shown as extra info below the title.
        if (marker.getTag() != null && marker.getTag() instanceof String) {
            mMarkerInfoTV.setText((String) marker.getTag());
        } else {
            // Hiding affects only this freshly inflated view, so the next marker's window needs no
            // reset.
            mMarkerInfoTV.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        // getInfoWindow always returns a view, so this contents-only hook has nothing to supply.
        return null;
    }
}
