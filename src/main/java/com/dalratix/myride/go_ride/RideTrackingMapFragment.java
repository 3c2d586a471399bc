/*
 * Shows a ride in progress on a map: a blue line for the tracked path, a marker at the rider's
 * position, an optional red planned route, and text for time and distance. onCreate loads the
 * planned route from a JSON file when the arguments ask for it. onCreateView binds the views and
 * requests the map, which arrives later in onMapReady; that method sets up listeners, shows the
 * route or the last known position, and draws any tracking data already collected. drawTracking
 * first decodes the whole encoded track once on a background thread; drawMapFromDB then sets
 * mCaughtUpToRide, and each later update adds one segment and moves the camera with a smoothed
 * bearing. A user gesture turns follow mode off, and the follow button turns it back on.
 */
package com.dalratix.myride.go_ride;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationServices;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalratix.myride.R;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.CurveTools;
import com.dalratix.myride.helper.DistanceCalculator;
import com.dalratix.myride.helper.MapHelper;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.rides.MapMarkerAdapter;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedImageButton;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements OnMapReadyCallback, so the map from the child SupportMapFragment is delivered to
 * onMapReady on this instance.
 */
public class RideTrackingMapFragment extends TrackingFragment implements OnMapReadyCallback {
    /**
     * Tilt used by every following camera position built here, so the map is seen at an angle
     * while following.
     */
    private static final float CAMERA_TILT = 50;
    /**
     * Factor passed to CurveTools.lowPassFilter when each new bearing is blended into
     * mCurrentBearing.
     */
    private static final double BEARING_FILTER_VALUE = 0.4;

    /**
     * Argument keys are prefixed with the class's simple name.
     */
    private static final String HAS_ROUTE_EXTRA = RideTrackingMapFragment.class.getSimpleName() + "HAS_ROUTE_EXTRA";
    private static final String ROUTE_INFO_EXTRA = RideTrackingMapFragment.class.getSimpleName() + "ROUTE_INFO_EXTRA";

    private GoogleMap mGoogleMap;
    /**
     * Starts true, so the first followMe(true) call in onMapReady changes nothing, including the
     * button's alpha.
     */
    private boolean mFollowMe = true;
    /**
     * True while no camera animation started by drawTracking is running; updates that arrive
     * during an animation skip the camera move, and the callback sets it back on finish or cancel.
     */
    private boolean mNoAnimation = true;
    private GoogleMap.CancelableCallback mMapAnimationCancelCallback;

    @BindView(R.id.fragment_ride_tracking_map_totalDistanceTV)
    TextView mTotalDistanceTV;
    @BindView(R.id.fragment_ride_tracking_map_durationTV)
    TextView mTotalDurationTV;
    @BindView(R.id.fragment_ride_tracking_map_activeDurationTV)
    TextView mEffectiveDurationTV;
    @BindView(R.id.fragment_ride_tracking_map_followPositionIB)
    ThemedImageButton mFollowPositionIB;
    @BindView(R.id.fragment_ride_tracking_map_totalDistanceTitleTV)
    TextView mDistanceTitle;

    /**
     * Background decode of the full track; while it is active, drawTracking returns early, and
     * onDestroy unsubscribes it.
     */
    private Subscription mCoordinatesSubscription;
    /**
     * False until drawMapFromDB has drawn the decoded track; it selects between the one-time bulk
     * drawing path and the per-update segment path in drawTracking.
     */
    private boolean mCaughtUpToRide;
    /**
     * End point of the last drawn segment and the start point of the next one.
     */
    private LatLng mPreviousLatLng;
    private Marker mCurrentLocationMarker;
    /**
     * Null until the first bearing is computed; while it is null, drawTracking computes a bearing
     * whatever the speed.
     */
    private Double mCurrentBearing;
    private CurveTools mCurveTools;
    /**
     * Planned route; it stays null when no route was requested or reading the file threw an
     * IOException.
     */
    private ArrayList<LatLng> mRoute;
    private String mRouteInfo;

    public static RideTrackingMapFragment newInstance(boolean hasRoute, String routeInfo) {
        RideTrackingMapFragment mapFragment = new RideTrackingMapFragment();
        Bundle args = new Bundle();
        args.putBoolean(HAS_ROUTE_EXTRA, hasRoute);
        args.putString(ROUTE_INFO_EXTRA, routeInfo);
        mapFragment.setArguments(args);

        return mapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the route is loaded; drawTracking uses it only to smooth the bearing.
        mCurveTools = new CurveTools(new DistanceCalculator());
        if (getArguments() != null && getArguments().containsKey(HAS_ROUTE_EXTRA)) {
            if (getArguments().getBoolean(HAS_ROUTE_EXTRA)) {
                try {
                    mRouteInfo = getArguments().getString(ROUTE_INFO_EXTRA);
                    // On IOException the error is only logged and mRoute stays null, so onMapReady
                    // falls back to zoomToMyPosition.
                    mRoute = getRouteFromStorage(getContext());
                } catch (IOException e) {
                    Timber.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Reads the file named by the string resource, joins its lines without separators (line breaks
     * carry no meaning in JSON), and parses the text with Gson as a list of LatLng.
     */
    static ArrayList<LatLng> getRouteFromStorage(Context c) throws IOException {
        try (FileInputStream fis = c.openFileInput(c.getString(R.string.ride_route_coordinates));
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            return new Gson().fromJson(sb.toString(), new TypeToken<List<LatLng>>() {}.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View v = inflater.inflate(R.layout.fragment_ride_tracking_map, container, false);

        ButterKnife.bind(this, v);

        // Check if map is created successfully or not
        if (mGoogleMap == null) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_ride_tracking_map_mapFragment)).getMapAsync(this);
        }

        setFollowIcon();

        return v;
    }

    /**
     * Loads the vector icon through AppCompatResources on Lollipop and later, and through
     * VectorDrawableCompat on older versions.
     */
    private void setFollowIcon() {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_follow_position_24dp);
        } else {
            drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_follow_position_24dp, null);
        }
        mFollowPositionIB.setImageDrawable(drawable);
    }


    @Override
    protected void presetStrings(View view) {
        ((TextView)view.findViewById(R.id.fragment_ride_tracking_map_durationTitleTV)).setText(showString(StringKey.APP_TOTAL_TIME));
        ((TextView)view.findViewById(R.id.fragment_ride_tracking_map_activeDurationTitleTV)).setText(showString(StringKey.APP_ACTIVE_RIDE_TIME));
        // Unit label taken from the "distance" entry of the unit dictionary and placed into the
        // distance title.
        String distanceUnit = getConversionUtils().getUnitDictionary().get("distance");
        mDistanceTitle.setText(showString(StringKey.APP_DISTANCE_VALUE, distanceUnit));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setCompassEnabled(false);

        mGoogleMap.setInfoWindowAdapter(new MapMarkerAdapter(getContext()));

        mGoogleMap.setContentDescription("Ride summary");
        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);

        // Resets follow mode in case it was turned off while an earlier view existed.
        followMe(true);

        mFollowPositionIB.setOnClickListener(view -> followMe(true));

        // Only REASON_GESTURE turns follow off, so the camera animations started in this class do
        // not cancel follow mode.
        mGoogleMap.setOnCameraMoveStartedListener(reason -> {
            // if the map moved because of user - disable follow
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                followMe(false);
            }
        });

        // A planned route decides the first camera view; without one, the camera goes to the last
        // known device location.
        if (mRoute != null) {
            showRoute();
        } else {
            zoomToMyPosition();
        }

        // Draws data collected before the map was ready, because drawTracking drops updates while
        // mGoogleMap is null.
        TrackingData trackingData = getTrackingData();
        if (trackingData != null) {
            drawTracking(trackingData);
        }

        mGoogleMap.setOnMarkerClickListener(marker -> {
            marker.showInfoWindow();
            // Returning false also lets the map run its default marker click handling.
            return false;
        });
    }

    /**
     * Acts only when the state changes: the button fades out while following and fades in once
     * following stops, so it is visible only when there is something to restore.
     */
    private void followMe(boolean enabled) {
        if (enabled != mFollowMe) {
            mFollowMe = enabled;
            if (enabled) {
                mFollowPositionIB.animate()
                        .alpha(0)
                        .setDuration(250);
            } else {
                mFollowPositionIB.animate()
                        .alpha(1)
                        .setDuration(250);
            }
        }
    }

    /**
     * Returns without doing anything if the fragment is detached or fine location permission is
     * missing. The Criteria has no requirements and enabledOnly is false, so the chosen provider
     * may be disabled and return no location; in that case nothing is shown.
     */
    private void zoomToMyPosition() {
        if (getActivity() == null || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        if (lm != null) {
            Location myLoc = lm.getLastKnownLocation(lm.getBestProvider(criteria, false));
            if (myLoc != null) {
                LatLng myLatLng = new LatLng(myLoc.getLatitude(), myLoc.getLongitude());
                showUserLocationMarker(myLatLng);
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLoc.getLatitude(), myLoc.getLongitude()), 13));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(myLoc.getLatitude(), myLoc.getLongitude())).zoom(18).build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    @Override
    protected void showTime() {
        // Null checks cover time updates that arrive before the views are bound or after they are
        // unbound.
        if (mEffectiveDurationTV != null) {
            mEffectiveDurationTV.setText(ConversionUtils.getTimeString(mEffectiveTimeInSec));
        }
        if (mTotalDurationTV != null) {
            mTotalDurationTV.setText(ConversionUtils.getTimeString(mTotalTimeInSec));
        }
    }

    /**
     * Unlike showView, this does not update the distance text; it sets mSetupDone after drawing.
     */
    @Override
    protected void setupView(TrackingData trackingData) {
        showTime();
        drawTracking(trackingData);
        mSetupDone = true;
    }


    @Override
    protected void showView(TrackingData trackingData) {
        // A null distance view means the views are not bound, so the whole update is skipped.
        if (mTotalDistanceTV == null) {
            return;
        }

        showTime();

        showDistance(trackingData);
        drawTracking(trackingData);

    }

    private void showDistance(TrackingData trackingData) {
        double distance = trackingData.getDistanceInMeters();
        // getConversionUtils formats the meters in the user's distance unit.
        mTotalDistanceTV.setText(getConversionUtils().getDistance(distance, false, false));
    }


    @Override
    protected String getScreenName() {
        return "GoRideMap";
    }

    /**
     * Draw either the complete track (until the end of the tracking) or the last point of the track.
     */
    private void drawTracking(TrackingData trackingData) {
        // Updates that arrive before onMapReady are dropped here; onMapReady draws the latest
        // tracking data once the map exists.
        if (mGoogleMap == null || !trackingData.isValid()) {
            Timber.v("Map or data is not ready");
            return;
        }

        // Decide map zoom value based on current speed
        float zoom;
        // Converts m/s to km/h and truncates. For example, 13.9 m/s gives 50.04, then 50, which
        // falls in the below-60 band and gives zoom 17. Higher speeds zoom further out.
        int speed = (int) (trackingData.getCurrentSpeedMPS() * 3.6);
        if (speed < 40) {
            zoom = 18;
        } else if (speed < 50) {
            zoom = 17.5F;
        } else if (speed < 60) {
            zoom = 17;
        } else if (speed < 70) {
            zoom = 16.5F;
        } else if (speed < 80) {
            zoom = 16;
        } else if (speed < 90) {
            zoom = 15.75F;
        } else if (speed < 120) {
            zoom = 15.50f;
        } else {
            zoom = 15;
        }

        if (!mCaughtUpToRide) {
            // A decode is already running, so this update is ignored; the next update after the
            // catch-up uses the segment path.
            if (mCoordinatesSubscription != null && !mCoordinatesSubscription.isUnsubscribed()) {
                return;
            }
            // The zoom from the update that starts the decode is captured for drawMapFromDB.
            final float initialZoom = zoom;
            // Decodes the points as GeoDataVersion.VERSION_3 on the computation scheduler and
            // hands them to drawMapFromDB on the main thread. On error the problem is only logged
            // and mCaughtUpToRide stays false, so the next update tries again.
            mCoordinatesSubscription = Observable.just(trackingData.getEncodedTrackPoints())
                    .map(encodedTrackPoints -> {
                        try {
                            TrackPointEncoder trackPointEncoder = new TrackPointEncoder();
                            return TrackPointEncoder.createUnfilteredLatLngs(
                                    trackPointEncoder.decode(encodedTrackPoints, GeoDataVersion.VERSION_3));
                        } catch (Exception ex) {
                            // Exceptions.propagate wraps checked exceptions so that they reach the
                            // error handler of the subscription.
                            throw Exceptions.propagate(ex);
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(latLngs -> drawMapFromDB(latLngs, initialZoom),
                            throwable -> Timber.e("Could not create map for ride"));
        } else {
            LatLng currentLatLng = trackingData.getCurrentTrackPoint().getUnfilteredLatLng();
            // With no previous point, the first segment has zero length and getBearing returns 0.
            if (mPreviousLatLng == null) {
                mPreviousLatLng = currentLatLng;
            }
            // 3.0 / 3.6 is 3 km/h, about 0.83 m/s. Below that speed the bearing is kept, so GPS
            // jitter while standing still does not turn the map; the first bearing is computed
            // anyway.
            if (trackingData.getCurrentSpeedMPS() > 3.0 / 3.6 || mCurrentBearing == null) {
                double currentBearing = getBearing(mPreviousLatLng, currentLatLng);
                Timber.d("Bearing: %s", currentBearing);
                // The first bearing is used as it is; later bearings are blended with the previous
                // value.
                mCurrentBearing = (mCurrentBearing == null) ? currentBearing
                        : mCurveTools.lowPassFilter(mCurrentBearing, currentBearing, BEARING_FILTER_VALUE);
                Timber.d("Current bearing: %s", mCurrentBearing);
            }
            if (mFollowMe) {
                final CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(currentLatLng)
                                .zoom(zoom)
                                .bearing(mCurrentBearing.floatValue())
                                .tilt(CAMERA_TILT)
                                .build());

                // Only one animation runs at a time; each new animation gets a fresh callback that
                // sets the flag back.
                if (mNoAnimation) {
                    mNoAnimation = false;
                    mMapAnimationCancelCallback = new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            Timber.d("Map animation finished");
                            mNoAnimation = true;
                        }

                        @Override
                        public void onCancel() {
                            Timber.d("Map animation canceled");
                            mNoAnimation = true;
                        }
                    };
                    mGoogleMap.animateCamera(cameraPosition, mMapAnimationCancelCallback);
                }
            }

            // Each update adds a separate two-point polyline, so the live track is built from many
            // short segments on top of the bulk polyline.
            final PolylineOptions line =
                    new PolylineOptions().add(mPreviousLatLng)
                            .add(currentLatLng)
                            .width(5)
                            .color(getResources().getColor(R.color.tracking_blue))
                            .geodesic(true)
                            .visible(true);
            mGoogleMap.addPolyline(line);

            showUserLocationMarker(currentLatLng);

            // The current point becomes the start of the next segment.
            mPreviousLatLng = currentLatLng;
        }
    }

    /**
     * Draws the whole decoded track as one polyline and places the camera at its last point
     * without animation. The zoom is two levels wider than the speed-based value (for example 18
     * gives 16), and no bearing is set.
     */
    private void drawMapFromDB(List<LatLng> latLngs, float zoom) {
        PolylineOptions options = new PolylineOptions();
        options.width(5)
                .color(getResources().getColor(R.color.tracking_blue))
                .geodesic(true);

        options.addAll(latLngs);
        mGoogleMap.addPolyline(options);

        mPreviousLatLng = latLngs.get(latLngs.size() - 1);
        if (mFollowMe) {
            final CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder()
                            .target(mPreviousLatLng)
                            .zoom(zoom - 2)
                            .tilt(CAMERA_TILT)
                            .build());
            mGoogleMap.moveCamera(cameraPosition);
        }

        // From now on drawTracking takes the per-update segment path.
        mCaughtUpToRide = true;
    }

    /**
     * Without fine location permission nothing is drawn. Otherwise the route is drawn in red with
     * start and finish markers, and the camera is fitted to the route plus the user's last
     * location when one is available.
     */
    private void showRoute() {
        if (mRoute == null || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        final PolylineOptions options = new PolylineOptions();
        options.width(5)
                .color(getResources().getColor(R.color.yamaha_red))
                .geodesic(true);
        options.addAll(mRoute);
        mGoogleMap.addPolyline(options);

        // Start and finish markers are the first and last route points.
        MapHelper.addStartAndFinishMarkers(mGoogleMap, mRoute.get(0), mRoute.get(mRoute.size() - 1), this, mRouteInfo, false);


        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : mRoute) {
            builder.include(latLng);
        }

        // The camera is fitted only when the last-location result arrives; if that location is
        // null, the bounds cover the route alone.
        LocationServices.getFusedLocationProviderClient(getContext()).getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        showUserLocationMarker(latLng);
                        builder.include(latLng);
                    }

                    final CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(builder.build(), MapHelper.getMapPadding(getContext()));
                    mGoogleMap.animateCamera(camera);
                });
    }

    /**
     * One marker is reused for all positions: it is created on the first call and moved on later
     * calls.
     */
    private void showUserLocationMarker(LatLng currentLatLng) {
        if (mCurrentLocationMarker == null) {
            mCurrentLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(currentLatLng)
                    .anchor(0.5F, 0.5F)
                    .title(showString(StringKey.APP_MY_LOCATION))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.you_marker)));
        } else {
            mCurrentLocationMarker.setPosition(currentLatLng);
        }
    }

    /**
     * Computes the initial great-circle bearing in degrees clockwise from north. atan2 gives a
     * value from -180 to 180, and (degree + 360) % 360 maps it to 0 to below 360. For example,
     * moving due west along the equator gives -90, and (-90 + 360) % 360 = 270.
     */
    private double getBearing(LatLng startPosition, LatLng endPosition) {
        double longitude1 = startPosition.longitude;
        double latitude1 = startPosition.latitude;
        double longitude2 = endPosition.longitude;
        double latitude2 = endPosition.latitude;
        double startLatRad = Math.toRadians(latitude1);
        double endLatRad = Math.toRadians(latitude2);
        double deltaLonRad = Math.toRadians(longitude2 - longitude1);
        double y = Math.sin(deltaLonRad) * Math.cos(endLatRad);
        double x = Math.cos(startLatRad) * Math.sin(endLatRad) - Math.sin(startLatRad) * Math.cos(endLatRad) * Math.cos(deltaLonRad);
        double degree = Math.toDegrees(Math.atan2(y, x));
        return (degree + 360) % 360;
    }

    @Override
    public void onDestroy() {
        // Stops a running decode so its result does not reach drawMapFromDB after the fragment is
        // destroyed.
        if (mCoordinatesSubscription != null && !mCoordinatesSubscription.isUnsubscribed()) {
            mCoordinatesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
