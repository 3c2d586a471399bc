/*
 * Shows where a bike was last parked and a route to it from the user's current position. Once the
 * map fragment reports ready, the bike's parking location is fetched from the ride service. Its
 * coordinates place a marker and reveal the map. Its timestamp fills the date label and starts a
 * one-second timer for the elapsed-time label. Placing the marker asks for the device's current
 * location, which feeds a directions request; the nested PolylineDecoder decodes the response's
 * encoded geometry so it can be drawn. The two Rx subscriptions, the location cancellation token
 * and the timer are kept in fields so onDestroy can stop them.
 */
package com.dalratix.myride.bluetooth.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.databinding.ActivityParkingLocationBinding;
import com.dalratix.myride.go_ride.TrackingDataSource;
import com.dalratix.myride.helper.SnapToRoadsHelper;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.parkinglocation.ParkingLocationResponse;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Needs a non-empty bike id extra, normally set through createIntent; without it the screen closes
 * in onCreate.
 */
public class ParkingLocationActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = "ParkingLocationActivity";
    private static final String EXTRA_BIKE_ID = "EXTRA_BIKE_ID";
    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_GRANT_LOCATION_PERMISSION = 123;

    /**
     * Set during onCreate's injection step; used by both the parking-location call and the
     * directions call.
     */
    @Inject MyRideService mMyRideService;

    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    /**
     * Created for the first parking location and moved for later ones, so the map shows at most
     * one parking marker.
     */
    private Marker mParkingLocationMarker;
    private Marker mUserLocationMarker;
    /**
     * Route line from the latest directions response; it is removed before a new one is added.
     */
    private Polyline mPolyLine;
    private ActivityParkingLocationBinding mBinding;
    private Subscription mFetchParkingLocationSubscription;
    private Subscription mSnapToRoadsSubscription;
    private FusedLocationProviderClient mFusedLocationClient;
    private CancellationTokenSource mCancellationTokenSource;
    /**
     * Created with the activity and cancelled in onDestroy; its tasks run on the timer's own
     * background thread, not the UI thread.
     */
    private Timer mUpdateTimer = new Timer();
    private String mBikeId;

    /**
     * Builds the intent this screen expects; bikeId is stored under EXTRA_BIKE_ID and must be
     * non-empty, or onCreate finishes at once.
     */
    public static Intent createIntent(Context context, String bikeId) {
        final Intent intent = new Intent(context, ParkingLocationActivity.class);
        intent.putExtra(EXTRA_BIKE_ID, bikeId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBikeId = getIntent().getStringExtra(EXTRA_BIKE_ID);
        // A null or empty id closes the screen before binding or injection, so the rest of the
        // screen can treat mBikeId as present. onDestroy still runs, which is why it null-checks
        // the token source.
        if (TextUtils.isEmpty(mBikeId)) {
            finish();
            return;
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_parking_location);
        mBinding.setLifecycleOwner(this);

        setupActionBar(mBinding.toolbar.menuWrapper);
        // Injection happens before the asynchronous map callback can reach fetchLastKnownLocation,
        // which needs mMyRideService.
        getMyRideApp()
                .getApplicationComponent()
                .newBikesSubComponent(new BikesModule())
                .inject(this);

        mCancellationTokenSource = new CancellationTokenSource();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mMapFragment = (SupportMapFragment)  getSupportFragmentManager().findFragmentById(R.id.layout_ride_map_view_mapFragment);
        // Map setup is asynchronous and onMapReady starts the data loading, so nothing is fetched
        // until the map exists.
        mMapFragment.getMapAsync(this);
        showLoading();
        // The map stays hidden behind the loading state until updateParkingLocation has placed the
        // parking marker; if no usable location arrives, it stays hidden.
        mBinding.mapLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Guarded because onCreate returns before creating the token source when the bike id is
        // missing.
        if (mCancellationTokenSource != null) mCancellationTokenSource.cancel();
        cancelFetchParkingLocation();
        cancelSnapToRoadsRequest();
        // Cancelling stops the elapsed-time task, so it no longer posts text to this screen's
        // views.
        mUpdateTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void presetStrings() {
        mBinding.parkingDateTitle.setText(showString(StringKey.APP_PARKING_LOCATION_DATE_TITLE));
        mBinding.parkingTimeTitle.setText(showString(StringKey.APP_PARKING_LOCATION_TIME_TITLE));
    }

    private void setupActionBar(View view) {
        Toolbar actionBar = ((AppBarLayout) view).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView title = actionBar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(actionBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(showString(StringKey.APP_PARKING_LOCATION_MENU_TITLE));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // The built-in my-location layer is off; getDirections draws the user's position as a
        // custom marker instead.
        this.mGoogleMap.setMyLocationEnabled(false);
        this.mGoogleMap.setTrafficEnabled(false);
        fetchLastKnownLocation();
    }

    /**
     * Cancels any pending parking-location request before starting a new one, so a repeat call,
     * such as after a permission grant, replaces the subscription rather than adding one. The
     * network call runs on the IO scheduler and its result is handled on the main thread, where
     * the map and views may be changed. Errors are only logged.
     */
    void fetchLastKnownLocation() {
        cancelFetchParkingLocation();
        mFetchParkingLocationSubscription = mMyRideService.getParkingLocation(mBikeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parkingLocation -> {
                    // A response without data leaves the map hidden and the loading indicator
                    // shown.
                    if (parkingLocation.getData() != null) {
                        ParkingLocationResponse data = parkingLocation.getData();
                        updateParkingLocation(data.getLatitude(), data.getLongitude());
                        Date dateParking = data.getDate();
                        if (dateParking != null) {
                            // Short date and short time in the device's default locale.
                            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
                            mBinding.parkingDate.setText(df.format(dateParking));
                            // The timer starts only when a parking date is known; without one, the
                            // elapsed-time label is never filled.
                            startParkingTimeTimer(dateParking);
                        }
                    }
                    }, error -> Log.e(TAG, error.getMessage()));
    }

    /**
     * Schedules a task that starts at once and repeats one second after each run, writing the time
     * since parking as HH:MM:SS. Hours are not wrapped at 24. For example, 3,725,000 ms since
     * parking gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
     */
    private void startParkingTimeTimer(Date dateParking) {
        mUpdateTimer.schedule(new TimerTask() {
            public void run() {
                try {
                    long parkingTime = new Date().getTime() - dateParking.getTime();
                    long diffHours = parkingTime / (60 * 60 * 1000);
                    long diffMinutes = parkingTime / (60 * 1000) % 60;
                    long diffSeconds = (int) (parkingTime / 1000) % 60;

                    String timeString = String.format(Locale.US, "%02d:%02d:%02d", diffHours, diffMinutes, diffSeconds);
                    // The timer runs on a background thread; views may only be touched on the UI thread
                    runOnUiThread(() -> mBinding.parkingTime.setText(timeString));
                } catch (Exception ex) {
                    // The exception is caught inside run, so a failing tick is printed and the
                    // timer keeps running for the next one.
                    ex.printStackTrace();
                }
            }
        }, 0, 1000);
    }

    /**
     * Requests a route from the user's position to the parking spot and draws it. It returns
     * without doing anything when any input is null. Otherwise it first cancels any directions
     * request still running, so only the latest result is drawn.
     */
    void getDirections(LatLng parkingLocation, Double latitude, Double longitude) {
        if (parkingLocation == null || latitude == null || longitude == null) return;
        cancelSnapToRoadsRequest();
        String signature = TrackingDataSource.getSignature(getApplication().getPackageManager(), "com.dalratix.myride");
        List<TrackPoint> routePoints = new ArrayList<>();
        // The route runs from the user's current position to the parking spot.
        routePoints.add(new TrackPoint(0,0, latitude, longitude));
        routePoints.add(new TrackPoint(0,0, parkingLocation.latitude, parkingLocation.longitude));
        mSnapToRoadsSubscription = mMyRideService.directions(SnapToRoadsHelper.createDirectionsRequest(routePoints), "com.dalratix.myride", signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(routeInfo -> {
                            // Nothing is drawn when the map is gone or the response lacks
                            // waypoints or routes; only the first route is used.
                            if (mGoogleMap == null || routeInfo == null || routeInfo.getWaypoints() == null ||
                                    routeInfo.getRoutes() == null || routeInfo.getRoutes().size() <= 0) return;
                            try {
                                PolylineDecoder decoder = new PolylineDecoder();
                                List<LatLng> decoderPoints = decoder.decode(routeInfo.getRoutes().get(0).getGeometry());
                                // Removing the previous line keeps a single route on the map when
                                // directions are fetched again.
                                if (mPolyLine != null) mPolyLine.remove();
                                PolylineOptions polylineOptions = new PolylineOptions()
                                        .addAll(decoderPoints)
                                        .width(10)
                                        .color(getColor(R.color.yamaha_red));
                                mPolyLine = mGoogleMap.addPolyline(polylineOptions);

                                LatLng currentPosition = new LatLng(latitude, longitude);
                                // The user marker is added once and moved on later routes, like
                                // the parking marker.
                                if (mUserLocationMarker == null) {
                                    mUserLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.you_cirkle))
                                            .position(currentPosition));
                                } else {
                                    mUserLocationMarker.setPosition(currentPosition);
                                }
                                // The bounds cover every decoded route point plus both endpoints,
                                // so both markers stay in view even if the route geometry stops
                                // short of them. The 300 is the padding in pixels around those
                                // bounds.
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                for (LatLng latLng : decoderPoints) {
                                    builder.include(latLng);
                                }
                                builder.include(parkingLocation);
                                builder.include(new LatLng(latitude,longitude));
                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 300);
                                mGoogleMap.animateCamera(cu);
                            }catch (Exception ignore) {
                                Log.d(TAG, ignore.getMessage());
                            }
                        },
                        error -> Log.e(TAG, error.getMessage()));
    }

    /**
     * Places or moves the parking marker, jumps the camera there at zoom 15 without animation,
     * reveals the map, then starts the user-position lookup that leads to the route. It is skipped
     * when the map is not ready or a coordinate is null, so no route is requested without a
     * parking position.
     */
    private void updateParkingLocation(Double latitude, Double longitude) {
        if (mGoogleMap == null || latitude == null || longitude == null) return;
        LatLng parkingLocation = new LatLng(latitude, longitude);
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(parkingLocation, 15f);
        if (mParkingLocationMarker == null) {
            mParkingLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking_location_marker))
                    .position(parkingLocation));
        } else {
            mParkingLocationMarker.setPosition(parkingLocation);
        }
        mGoogleMap.moveCamera(cu);
        hideLoading();
        mBinding.mapLayout.setVisibility(View.VISIBLE);
        fetchUserPosition(parkingLocation);
    }

    private void fetchUserPosition(LatLng parkingLocation) {
        // Either fine or coarse permission is enough to go on. Only when both are missing is fine
        // location requested, and the flow resumes in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GRANT_LOCATION_PERMISSION);
        } else {
            // Asks for a fresh fix at balanced power accuracy; the shared cancellation token lets
            // onDestroy abandon it. A null location is ignored, so no route is drawn.
            mFusedLocationClient
                    .getCurrentLocation(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, mCancellationTokenSource.getToken())
                    .addOnSuccessListener(location -> {
                        if (location != null) getDirections(parkingLocation, location.getLatitude(), location.getLongitude());
                    })
                    .addOnFailureListener(error -> Log.e(TAG, error.getMessage()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. A grant restarts the whole chain from the
        // parking-location request, which reaches fetchUserPosition again; a denial leaves the
        // parking marker without a route.
        if (requestCode == REQUEST_GRANT_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLastKnownLocation();
        }
    }

    private void cancelFetchParkingLocation() {
        // Does nothing when no request was started or it has already ended or been unsubscribed.
        if (mFetchParkingLocationSubscription != null && !mFetchParkingLocationSubscription.isUnsubscribed()) {
            mFetchParkingLocationSubscription.unsubscribe();
        }
    }

    private void cancelSnapToRoadsRequest() {
        if (mSnapToRoadsSubscription != null && !mSnapToRoadsSubscription.isUnsubscribed()) {
            mSnapToRoadsSubscription.unsubscribe();
        }
    }

    @Override
    public String getScreenName() {
        return "ParkingLocation";
    }

    /**
     * Decodes route geometry in the Google encoded-polyline format into map points; it uses none
     * of the activity's fields.
     */
    public class PolylineDecoder {

        /**
         * The default precision for polylines
         */
        private static final double DEFAULT_PRECISION = 1E5;

        /**
         * Decode a string encoded with the Google polyline algorithm
         * using the default precision.
         *
         * @param value the string to decode
         * @return the list of points represented by this string
         */
        public List<LatLng> decode(final String value) {
            return decode(value, DEFAULT_PRECISION);
        }

        /**
         * Decode a string encoded with the Google polyline algorithm
         * with a custom precision. This needs to match the precision used for encoding.
         *
         * @param value the string to decode
         * @param precision encoding precision used
         * @return the list of points represented by this string
         */
        public List<LatLng> decode(final String value, final double precision) {
            final List<LatLng> path = new ArrayList<>();
            final int len = value.length();
            // Each point is stored as two chunked, zigzag-signed deltas from the previous point.
            // lat and lng hold the running integer totals, which are divided by the precision only
            // when a point is emitted.
            int index = 0;
            int lat = 0;
            int lng = 0;

            while (index < len) {
                int result = 0;
                int shift = 0;
                int b;

                do {
                    // Each character minus 63 carries 5 payload bits in its low bits, and a value
                    // of 0x20 or more means another chunk follows. For example, 'a' (97) gives 34:
                    // payload 2, continue. Then '@' (64) gives 1: stop, so result = 2 | 1 << 5 =
                    // 34.
                    b = value.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);

                // The lowest bit marks a negative value. A result of 34 is even, so the delta is
                // 34 >> 1 = 17; a result of 1 gives ~0 = -1. At precision 1E5, a running total of
                // 17 becomes 0.00017 degrees.
                final int dLat = ((result & 1) != 0 ? ~(result >> 1) : result >> 1);
                lat += dLat;
                result = 0;
                shift = 0;

                do {
                    // Same chunk reading for the longitude delta. A string that ends in the middle
                    // of a point makes charAt throw StringIndexOutOfBoundsException, which
                    // getDirections catches and logs.
                    b = value.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);

                final int dLng = ((result & 1) != 0 ? ~(result >> 1) : result >> 1);
                lng += dLng;
                path.add(new LatLng(lat / precision, lng / precision));
            }

            return path;
        }
    }
}
