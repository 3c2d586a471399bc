package com.dalratix.myride.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.LockableScrollView;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PolylineOptions;

import java.util.List;

/**
 * Drawing a ride on a map (track, start and finish markers, camera), and the map's
 * expand/shrink on the ride screens.
 */
public class MapHelper {

    private static final int MAP_PADDING_DP = 40;
    private static final float TRACK_WIDTH = 5;
    // Tag key under which the map holder keeps its normal height while expanded.
    private static final int NORMAL_HEIGHT_KEY = R.id.layout_edit_map_view_mapViewHolderRL;

    /**
     * Draws the track with its start and finish markers, and returns the camera update that
     * shows the whole track. Apply it once the map is laid out.
     */
    public static CameraUpdate setupMapAndCreateCameraUpdate(Context context, GoogleMap map, List<LatLng> latLngs,
                                                             StringResources.StringSupplier stringSupplier,
                                                             String description, boolean original) {
        map.clear();
        map.addPolyline(new PolylineOptions()
                .width(TRACK_WIDTH)
                .color(ContextCompat.getColor(context, R.color.yamaha_red))
                .geodesic(true)
                .addAll(latLngs));
        addStartAndFinishMarkers(map, latLngs.get(0), latLngs.get(latLngs.size() - 1), stringSupplier, description, original);
        return getCameraUpdate(context, latLngs);
    }

    /**
     * The description, when given, shows under the marker's title in its info window.
     */
    public static void addStartAndFinishMarkers(GoogleMap map, LatLng start, LatLng finish,
                                                StringResources.StringSupplier stringSupplier,
                                                String description, boolean original) {
        Marker startMarker = map.addMarker(getMarkerOptions(null, start, original, true, stringSupplier));
        Marker finishMarker = map.addMarker(getMarkerOptions(null, finish, original, false, stringSupplier));
        startMarker.setTag(description);
        finishMarker.setTag(description);
    }

    /**
     * original: the marker stands at the ride's recorded end, which an edit may have cut off; it
     * is drawn like the others.
     */
    public static MarkerOptions getMarkerOptions(Context context, LatLng position, boolean original, boolean isStart,
                                                 StringResources.StringSupplier stringSupplier) {
        return new MarkerOptions()
                .position(position)
                .title(stringSupplier.showString(isStart ? StringKey.APP_START : StringKey.APP_FINISH))
                .icon(BitmapDescriptorFactory.fromResource(isStart ? BuildType.getMapStartPinMarker() : R.drawable.finish_marker))
                .anchor(0.5f, 0.5f);
    }

    /**
     * trimmed: a part cut off the ride by editing its start or finish, drawn in the inactive
     * colour; otherwise the kept track.
     */
    public static PolylineOptions getEditedPolylineOptions(Context context, List<LatLng> latLngs, boolean trimmed) {
        return new PolylineOptions()
                .width(TRACK_WIDTH)
                .color(ContextCompat.getColor(context, trimmed ? R.color.yamaha_grey_accent : R.color.yamaha_red))
                .geodesic(true)
                .addAll(latLngs);
    }

    public static CameraUpdate getCameraUpdate(Context context, List<LatLng> latLngs) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        return CameraUpdateFactory.newLatLngBounds(builder.build(), getMapPadding(context));
    }

    public static int getMapPadding(Context context) {
        return (int) (MAP_PADDING_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The map fills the scroll view's visible height and the page stops scrolling, so gestures
     * go to the map.
     */
    public static void expandMap(Activity activity, ImageButton expandButton, RelativeLayout mapHolder,
                                 LockableScrollView scrollView) {
        ViewGroup.LayoutParams params = mapHolder.getLayoutParams();
        mapHolder.setTag(NORMAL_HEIGHT_KEY, params.height);
        params.height = scrollView.getHeight();
        mapHolder.setLayoutParams(params);
        scrollView.post(() -> scrollView.scrollTo(0, getTopInScrollView(mapHolder, scrollView)));
        scrollView.setScrolling(false);
        expandButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    }

    public static void shrinkMap(Activity activity, ImageButton expandButton, RelativeLayout mapHolder,
                                 LockableScrollView scrollView) {
        Object height = mapHolder.getTag(NORMAL_HEIGHT_KEY);
        if (height instanceof Integer) {
            ViewGroup.LayoutParams params = mapHolder.getLayoutParams();
            params.height = (Integer) height;
            mapHolder.setLayoutParams(params);
        }
        scrollView.setScrolling(true);
        expandButton.setImageResource(android.R.drawable.ic_menu_crop);
    }

    private static int getTopInScrollView(View view, LockableScrollView scrollView) {
        int top = 0;
        for (View v = view; v != null && v != scrollView; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    /**
     * The encoded polyline format: each coordinate as the difference from the previous one, in
     * 1e-5 degrees, written in 5-bit groups.
     */
    public static String encode(List<LatLng> path) {
        StringBuilder result = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (LatLng point : path) {
            long lat = Math.round(point.latitude * 1e5);
            long lng = Math.round(point.longitude * 1e5);
            encodeValue(lat - lastLat, result);
            encodeValue(lng - lastLng, result);
            lastLat = lat;
            lastLng = lng;
        }
        return result.toString();
    }

    private static void encodeValue(long value, StringBuilder result) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            result.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        result.append((char) (value + 63));
    }
}
