// Stand-in for the m4b Maps SDK's GoogleMap (map renderer not available here).
package com.google.android.m4b.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, polylines and the camera (web-Mercator projection on the map view's size), and calls the
 * app's listeners on the main looper.
 */
public final class GoogleMap implements Marker.Owner {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private FrameLayout view;
    private View infoWindow;
    private float tileSize = 256;
    private boolean myLocationEnabled, trafficEnabled, viewDestroyed;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMarkerClickListener markerClickListener;

    /** Makes the map's view: a plain FrameLayout that turns taps into marker clicks and drags into camera moves. */
    FrameLayout createView(Context context) {
        tileSize = 256 * context.getResources().getDisplayMetrics().density;
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        viewDestroyed = false;
        view = new FrameLayout(context) {
            private float downX, downY, lastX, lastY;
            private boolean dragging;

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                float x = event.getX(), y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = lastX = x;
                    downY = lastY = y;
                    dragging = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!dragging && uiSettings.isEnabled("scroll") && Math.hypot(x - downX, y - downY) > slop) {
                        dragging = true;
                        if (cameraMoveStartedListener != null) {
                            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                        }
                    }
                    if (dragging) {
                        camera = new CameraPosition(fromScreen(getWidth() / 2f + lastX - x, getHeight() / 2f + lastY - y),
                                camera.zoom, camera.tilt, camera.bearing);
                    }
                    lastX = x;
                    lastY = y;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (dragging) postIdle();
                    else tap(x, y);
                }
                return true;
            }
        };
        return view;
    }

    void detachView() {
        view = null;
        infoWindow = null;
        viewDestroyed = true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored: no location dot or button is shown, and no SecurityException comes without
        // location permission, unlike the SDK.
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stored; no traffic layer is drawn, unlike the SDK.
        trafficEnabled = enabled;
    }

    public void setContentDescription(String description) {
        if (view != null) view.setContentDescription(description);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Called once the map view has been laid out (the map is drawn at once); never once its view is destroyed. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback == null || viewDestroyed) return;
        if (view == null || view.getWidth() > 0) {
            handler.post(callback::onMapLoaded);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r > l) {
                    v.removeOnLayoutChangeListener(this);
                    handler.post(callback::onMapLoaded);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        // Markers and polylines are only kept in lists; nothing draws them, unlike the SDK, which
        // renders them on the map.
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        hideInfoWindow();
    }

    @Override
    public void remove(Object item) {
        markers.remove(item);
        polylines.remove(item);
    }

    @Override
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        if (view == null) return;
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        // The contents view goes in as it is, with no default frame around it, unlike the SDK.
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        if (window == null && marker.getTitle() != null) {
            window = new TextView(view.getContext());
            ((TextView) window).setText(marker.getTitle());
        }
        if (window == null) return;
        float[] point = toScreen(marker.getPosition());
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window's top-left corner sits on the marker's point, not above the marker as in the
        // SDK.
        window.setX(point[0]);
        window.setY(point[1]);
        infoWindow = window;
    }

    private void hideInfoWindow() {
        if (view != null && infoWindow != null) view.removeView(infoWindow);
        infoWindow = null;
    }

    /** A destroyed map's camera stays where it is. */
    public void moveCamera(CameraUpdate update) {
        if (viewDestroyed) return;
        move(update.move.apply(this, camera), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The camera goes to its end position at once; the callback's onFinish follows on the main looper. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        if (viewDestroyed) return;
        move(update.move.apply(this, camera), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    /** Delivers a bitmap of the map view's size with the view drawn into it. */
    public void snapshot(SnapshotReadyCallback callback) {
        handler.post(() -> {
            // Only the FrameLayout and any info window in it are drawn: no tiles, markers or
            // lines, unlike the SDK's rendered map.
            int width = view == null ? 0 : view.getWidth(), height = view == null ? 0 : view.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            if (view != null) view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    private void move(CameraPosition to, int reason, CancelableCallback callback) {
        camera = to;
        if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
        if (callback != null) handler.post(callback::onFinish);
        postIdle();
    }

    private void postIdle() {
        handler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /** A tap on a marker (within 24 dp of it) clicks it; unless the listener consumes it, its info window opens. */
    private void tap(float x, float y) {
        float radius = 24 * tileSize / 256;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] point = toScreen(marker.getPosition());
            if (Math.hypot(point[0] - x, point[1] - y) <= radius) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    move(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing),
                            OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
                }
                return;
            }
        }
        hideInfoWindow();
    }

    CameraPosition fit(LatLngBounds bounds, int padding) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
        }
        double west = worldX(bounds.southwest.longitude), east = worldX(bounds.northeast.longitude);
        double north = worldY(bounds.northeast.latitude), south = worldY(bounds.southwest.latitude);
        double scale = Math.min(Math.max(view.getWidth() - 2 * padding, 1) / Math.max(east - west, 1e-9),
                Math.max(view.getHeight() - 2 * padding, 1) / Math.max(south - north, 1e-9));
        float zoom = (float) Math.max(2, Math.min(21, Math.log(scale) / Math.log(2)));
        return new CameraPosition(new LatLng(latitude((north + south) / 2), longitude((west + east) / 2)), zoom, 0, 0);
    }

    private float[] toScreen(LatLng point) {
        // Tilt and bearing are ignored here and in fromScreen, unlike the SDK's projection, so a
        // tilted or rotated camera maps points as if flat and north-up.
        double scale = Math.pow(2, camera.zoom);
        return new float[]{
                (float) ((worldX(point.longitude) - worldX(camera.target.longitude)) * scale + view.getWidth() / 2.0),
                (float) ((worldY(point.latitude) - worldY(camera.target.latitude)) * scale + view.getHeight() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        double scale = Math.pow(2, camera.zoom);
        return new LatLng(latitude(worldY(camera.target.latitude) + (y - view.getHeight() / 2.0) / scale),
                longitude(worldX(camera.target.longitude) + (x - view.getWidth() / 2.0) / scale));
    }

    /** Web-Mercator world coordinates at zoom 0 (one tile). */
    private double worldX(double longitude) {
        return (longitude + 180) / 360 * tileSize;
    }

    private double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * tileSize;
    }

    private double longitude(double worldX) {
        return worldX / tileSize * 360 - 180;
    }

    private double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / tileSize))));
    }
}
