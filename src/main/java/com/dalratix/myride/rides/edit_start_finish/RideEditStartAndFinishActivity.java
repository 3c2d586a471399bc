/*
 * Lets the user trim the start and finish of a recorded route with the two thumbs of a range
 * slider over the route's points, then returns the kept part as an encoded path. The route comes
 * from a stored ride or from the current tracking data. Each is loaded asynchronously through
 * Realm and decoded on a computation thread into track points and LatLngs. It is then matched
 * against an already edited path from the intent, if one was given. Drawing needs both the decoded
 * data and the map, and whichever is ready last triggers updateMap. Each slider move redraws the
 * polylines and markers, recomputes the cut-off lengths, and updates the distance summary and the
 * Done button; Done encodes the kept track points into the activity result.
 */
package com.dalratix.myride.rides.edit_start_finish;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.go_ride.TrackingDataSource;
import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.helper.MapHelper;
import com.dalratix.myride.helper.MathUtil;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.rides.MapMarkerAdapter;
import com.dalratix.myride.rides.RideDetailsActivity;
import com.dalratix.myride.rides.RideType;
import com.dalratix.myride.rides.RidesDataSource;
import com.dalratix.myride.rides.RidesModule;
import com.dalratix.myride.views.themed.ThemedProgressBar;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Thumb indices, decoded lists and map objects are shared state between the loaders, the map
 * callbacks and the slider listener; every index refers to a position in originalCoordinates.
 */
public class RideEditStartAndFinishActivity extends BaseActivity implements OnMapReadyCallback, RangeSlider.OnChangeListener {

    /**
     * Holds an encoded edited path; when present, its first and last points set the initial thumb
     * positions.
     */
    protected static final String EDITED_COORDINATES = "EDITED_COORDINATES";
    /**
     * getIntent puts only one of RIDE_ID and TRACKING_DATA_ID, and onPostCreate picks the loader
     * by which key is present.
     */
    protected static final String RIDE_ID = "RIDE_ID";
    protected static final String TRACKING_DATA_ID = "TRACKING_DATA_ID";
    protected static final String TAG = RideEditStartAndFinishActivity.class.getSimpleName();

    @BindView(R.id.edit_start_finish_totalDistanceOld)
    TextView totalDistanceOldText;
    @BindView(R.id.edit_start_finish_totalDistanceNew)
    TextView totalDistanceNewText;
    @BindView(R.id.edit_start_finish_rideDistanceInfoView)
    LinearLayout rideDistanceInfoView;
    @BindView(R.id.edit_start_finish_rangeSlider)
    RangeSlider slider;
    @BindView(R.id.edit_star_finish_bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.edit_start_finish_startDistanceDiffTitle)
    TextView startDistanceDiffTitle;
    @BindView(R.id.edit_start_finish_startDistanceDiff)
    TextView startDistanceDiffText;
    @BindView(R.id.edit_start_finish_finishDistanceDiffTitle)
    TextView finishDistanceDiffTitle;
    @BindView(R.id.edit_start_finish_finishDistanceDiff)
    TextView finishDistanceDiffText;
    @BindView(R.id.edit_star_finish_short_warning)
    LinearLayout warningView;
    @BindView(R.id.edit_star_finish_short_warning_text)
    TextView warningText;
    @BindView(R.id.edit_start_finish_doneButton)
    Button doneButton;
    @BindView(R.id.edit_start_finish_cancelButton)
    Button cancelButton;
    @BindView(R.id.edit_start_finish_progressBar)
    ThemedProgressBar progressBar;

    @Inject
    RidesDataSource mRidesDataSource;
    @Inject
    TrackingDataSource mTrackingDataSource;

    /**
     * Decoded points of the path passed in EDITED_COORDINATES; stays null when none was given, and
     * then the main polyline draws originalCoordinates.
     */
    private List<LatLng> editedCoordinates;
    private List<LatLng> originalCoordinates;

    /**
     * Set by initiateMapValues once the indices and slider range are ready; the load callback from
     * onMapReady checks it so the map is not drawn before data exists.
     */
    private boolean doneLoadingCoordinatesData = false;

    /**
     * Decoded together with originalCoordinates; onDoneClick slices this list with the same thumb
     * indices to build the result.
     */
    private List<TrackPoint> originalTrackPoints;

    /**
     * The main polyline shows the kept section; the start and finish polylines show the parts cut
     * off before and after it.
     */
    private Polyline mainPolyline;
    private Polyline startPolyline;
    private Polyline finishPolyline;

    /**
     * Markers that follow the two thumbs along the route.
     */
    private Marker startMarker;
    private Marker finishMarker;

    /**
     * Markers at the route's original first and last points; they exist only while that end is
     * trimmed.
     */
    private Marker editedStartMarker;
    private Marker editedFinishMarker;

    private ConstraintLayout coordinatorLayout;
    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;

    // Subscription
    protected Subscription mCalculateStartDistanceSubscription;
    protected Subscription mCalculateFinishDistanceSubscription;
    protected Subscription mOriginalCoordinatesSubscription;
    protected Subscription mEditedCoordinatesSubscription;

    /**
     * Current thumb positions; onValueChange compares them with the slider values to tell which
     * thumb moved.
     */
    private int editedStartMarkerIndex;
    private int editedFinishMarkerIndex;
    /**
     * Positions at load time; while both indices equal them, the Done button is hidden.
     */
    private int initialStartIndex;
    private int initialFinishIndex;

    private String rideId = null;
    private String trackingDataId = null;

    private Ride mRide;
    private TrackingData mTrackingData;
    private RealmChangeListener<RealmModel> mRealmListener;

    /**
     * Version used to decode the original path; onDoneClick encodes the result with the same
     * version.
     */
    private GeoDataVersion geoVersion;

    /**
     * Points cut off before the start and after the finish; each includes the thumb point, so they
     * join the main polyline.
     */
    private List<LatLng> editedStartCoordinates = new ArrayList<>();
    private List<LatLng> editedFinishCoordinates = new ArrayList<>();

    /**
     * Lengths of the cut-off parts; updateTotalDistanceInfo subtracts both from totalDistance, the
     * full stored distance.
     */
    private double startDistance = 0;
    private double finishDistance = 0;
    private double totalDistance;

    /**
     * Creates an intent to start this activity
     *
     * @param context context from where to start
     * @param rideId ride id
     * @param trackingDataId tracking data id, used when no ride id is given
     * @param editedCoordinatesPath coordinates passed to the activity for the edited path
     * @return intent
     */
    public static Intent getIntent(Context context, String rideId, String trackingDataId, String editedCoordinatesPath) {
        Intent intent = new Intent(context, RideEditStartAndFinishActivity.class);
        // A non-empty ride id wins, and the tracking data id is stored only otherwise, so
        // onPostCreate sees exactly one of the two keys.
        if (rideId != null && !rideId.isEmpty()) {
            intent.putExtra(RIDE_ID, rideId);
        } else {
            intent.putExtra(TRACKING_DATA_ID, trackingDataId);
        }

        // Stored even when null; checkEditedCoordinates treats null and empty alike.
        intent.putExtra(EDITED_COORDINATES, editedCoordinatesPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the inflated layout and the dialog use it.
        setTheme(R.style.BaseThemeMaterial);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_start_finish);
        ButterKnife.bind(this);

        coordinatorLayout = findViewById(R.id.edit_start_finish_coordinator);

        RidesModule ridesModule = new RidesModule();
        TrackingModule trackingModule = new TrackingModule();

        // Injection fills the data sources that getRideData and getTrackingData use later in
        // onPostCreate.
        getMyRideApp().getApplicationComponent()
                .newEditStartFinishSubComponent(trackingModule, ridesModule)
                .inject(this);
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.edit_start_finish_mapFragment);
        // Map readiness and data loading run independently; onMapReady and initiateMapValues each
        // check whether the other side is done.
        mMapFragment.getMapAsync(this);

        slider.addOnChangeListener(this);

        showDialog();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading starts here, after onCreate has bound the views and injected the data sources.
        if (getIntent().getExtras().containsKey(RIDE_ID)) {
            rideId = getIntent().getExtras().getString(RIDE_ID);
            getRideData();
        } else {
            trackingDataId = getIntent().getExtras().getString(TRACKING_DATA_ID);
            getTrackingData();
        }
    }

    @Override
    protected void presetStrings() {
        startDistanceDiffText.setTypeface(startDistanceDiffText.getTypeface(), Typeface.BOLD);
        finishDistanceDiffText.setTypeface(startDistanceDiffText.getTypeface(), Typeface.BOLD);
        totalDistanceNewText.setTypeface(startDistanceDiffText.getTypeface(), Typeface.BOLD);

        slider.setTrackTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.facebook_blue, getTheme())));
        slider.setTrackActiveTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.yamaha_red, getTheme())));
        slider.setTrackInactiveTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.yamaha_grey_accent, getTheme())));

        slider.setTickVisible(false);
        slider.setThumbRadius(40);
        slider.setTrackHeight(4);
        slider.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.textColorPrimary)));
        slider.setThumbElevation(8);

        // Stays disabled until updateMap has drawn the polylines and markers that onValueChange
        // moves.
        slider.setEnabled(false);
    }

    private void showDialog() {
        // The flag is stored before the dialog shows, so the dialog appears at most once.
        if (!SharedPref.getHasShownEditStartFinishDialog(this)) {
            SharedPref.setHasShownEditStartFinishDialog(this, true);
            EditStartFinishDialog dialog = new EditStartFinishDialog(this, R.style.DimDialogTheme);
            dialog.show();
        }
    }

    private void getRideData() {
        // The ride is read from the store of the list the editor was opened from (My rides when not given).
        Ride ride = mRidesDataSource.getLocallyStoredRideAsync(rideId, RideType.values()[getIntent().getIntExtra(RideDetailsActivity.RIDE_TYPE_EXTRA, RideType.MY_RIDES.ordinal())]);
        // Fires once the async ride has loaded, and removes itself first so later changes to the
        // ride do not decode the path again.
        RealmChangeListener<RealmModel> realmListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                ride.removeChangeListener(this);
                totalDistance = ride.getDistance();
                computeOriginalCoordinates(ride.getGeoData().getCoordinates(), ride.getGeoDataVersion());
            }
        };
        ride.addChangeListener(realmListener);
        // Kept so onDestroy can detach the listener if the ride never loaded.
        mRide = ride;
        mRealmListener = realmListener;
    }

    private void computeOriginalCoordinates(String coordinatePath, GeoDataVersion version) {
        geoVersion = version;
        // Drops any earlier decode still running, so its result cannot overwrite this one.
        unSubscribe(mOriginalCoordinatesSubscription);
        mOriginalCoordinatesSubscription = Observable
                .just(coordinatePath)
                .map(encodedPath -> {
                    try {
                        return new TrackPointEncoder().decode(encodedPath, version);
                    } catch (Exception e) {
                        throw Exceptions.propagate(e);
                    }
                })
                .map(trackPoints -> new Pair<>(TrackPointEncoder.createUnfilteredLatLngs(trackPoints), trackPoints))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latLngListPair -> {
                    Timber.d("LatLngs created");
                    originalCoordinates = latLngListPair.first;
                    originalTrackPoints = latLngListPair.second;
                    // An empty route leaves the map hidden and never reaches initiateMapValues, so
                    // the slider stays disabled.
                    if (originalCoordinates == null || originalCoordinates.isEmpty()) {
                        if (mMapFragment.getView() != null) {
                            mMapFragment.getView().setVisibility(View.INVISIBLE);
                        }
                    } else {
                        checkEditedCoordinates(version);
                    }
                }, throwable -> {
                    if (mMapFragment.getView() != null) {
                        mMapFragment.getView().setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void computeTrackingDataCoordinates(String coordinatePath) {
        // Tracking data is always decoded with VERSION_3, and that version is kept for encoding
        // the result.
        geoVersion = GeoDataVersion.VERSION_3;
        unSubscribe(mOriginalCoordinatesSubscription);
        mOriginalCoordinatesSubscription = Observable
                .just(coordinatePath)
                .map(encodedPath -> {
                    try {
                        return new TrackPointEncoder().decode(encodedPath, GeoDataVersion.VERSION_3);
                    } catch (Exception e) {
                        throw Exceptions.propagate(e);
                    }
                })
                .map(trackPoints -> {
                    List<LatLng> latLngs = TrackPointEncoder.createUnfilteredLatLngs(trackPoints);
                    // android.util.Pair with track points first and LatLngs second, the opposite
                    // of computeOriginalCoordinates.
                    return new android.util.Pair<>(trackPoints, latLngs);
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latLngListPair -> {
                    originalTrackPoints = latLngListPair.first;
                    originalCoordinates = latLngListPair.second;
                    if (originalCoordinates == null || originalCoordinates.isEmpty()) {
                        if (mMapFragment.getView() != null) {
                            mMapFragment.getView().setVisibility(View.INVISIBLE);
                        }
                    } else {
                        checkEditedCoordinates(GeoDataVersion.VERSION_3);
                    }
                }, throwable -> {
                    Timber.e("Could not create edit start/stop map for ride");
                    // Unlike the other loaders, this one logs and reports the failure; it also
                    // hides the map.
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                    if (mMapFragment.getView() != null) {
                        mMapFragment.getView().setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void getTrackingData() {
        TrackingData trackingData = mTrackingDataSource.getCurrentRideAsync();
        // Same one-shot pattern as getRideData: runs when the tracking data has loaded, then
        // detaches.
        RealmChangeListener<RealmModel> realmListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                trackingData.removeChangeListener(this);
                totalDistance = trackingData.getDistanceInMeters();
                computeTrackingDataCoordinates(trackingData.getEncodedTrackPoints());
            }
        };
        trackingData.addChangeListener(realmListener);
        mTrackingData = trackingData;
        mRealmListener = realmListener;
    }

    private void checkEditedCoordinates(GeoDataVersion version) {
        // Runs only after the original route has decoded, because initiateMapValues needs
        // originalCoordinates to turn edited endpoints into indices.
        String editedPath = getIntent().getExtras().getString(EDITED_COORDINATES, null);
        if (editedPath != null && !editedPath.isEmpty()) {
            computeEditedCoordinates(editedPath, version);
        } else {
            initiateMapValues();
        }
    }

    /**
     * Decodes the edited path with the original's version so its points can be looked up in
     * originalCoordinates.
     */
    private void computeEditedCoordinates(String coordinatePath, GeoDataVersion version) {
        unSubscribe(mEditedCoordinatesSubscription);
        mEditedCoordinatesSubscription = Observable
                .just(coordinatePath)
                .map(encodedPath -> {
                    try {
                        return new TrackPointEncoder().decode(encodedPath, version);
                    } catch (Exception e) {
                        throw Exceptions.propagate(e);
                    }
                })
                .map(trackPoints -> new Pair<>(TrackPointEncoder.createUnfilteredLatLngs(trackPoints), trackPoints))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latLngListPair -> {
                    Timber.d("LatLngs created");
                    // Only the LatLngs are kept; the result is later rebuilt from
                    // originalTrackPoints, not from these.
                    editedCoordinates = latLngListPair.first;

                    initiateMapValues();
                }, throwable -> {
                    if (mMapFragment.getView() != null) {
                        mMapFragment.getView().setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void initiateMapValues() {
        // Without an edited path the thumbs span the whole route, e.g. 120 points give indices 0
        // and 119, and the cut-off lists stay empty.
        if (editedCoordinates == null || editedCoordinates.isEmpty()) {
            editedStartMarkerIndex = 0;
            editedFinishMarkerIndex = originalCoordinates.size() - 1;
        } else {
            // The edited path's first and last points are looked up in the original route to
            // recover the thumbs; e.g. found at 10 and 90 of 120 points, the start cut-off is
            // points 0 to 10 and the finish cut-off points 90 to 119.
            editedStartMarkerIndex = originalCoordinates.indexOf(editedCoordinates.get(0));
            editedFinishMarkerIndex = originalCoordinates.indexOf(editedCoordinates.get(editedCoordinates.size() - 1));

            editedStartCoordinates.clear();
            editedStartCoordinates.addAll(originalCoordinates.subList(0, editedStartMarkerIndex + 1));
            editedFinishCoordinates.clear();
            editedFinishCoordinates.addAll(originalCoordinates.subList(editedFinishMarkerIndex, originalCoordinates.size()));
        }

        // Recorded once per load so onValueChange can tell whether the user has changed anything.
        initialStartIndex = editedStartMarkerIndex;
        initialFinishIndex = editedFinishMarkerIndex;

        // The slider counts point indices in steps of 1, so a thumb value is directly an index
        // into originalCoordinates and originalTrackPoints.
        slider.setValueFrom(0);
        slider.setValueTo(originalCoordinates.size() - 1);
        // The indices are assigned before setValues, so a change callback caused by it finds both
        // thumbs matching and moves nothing.
        slider.setValues((float) editedStartMarkerIndex, (float) editedFinishMarkerIndex);

        slider.setStepSize(1);

        // Either this method or the map load callback comes first; the flag and the mGoogleMap
        // check let whichever comes second call updateMap.
        doneLoadingCoordinatesData = true;

        if (mGoogleMap != null) {
            updateMap();
        }
    }

    private void updateMap() {
        // clear map
        mGoogleMap.clear();

        // The map is cleared first because each call adds fresh polylines and markers and rebinds
        // the fields; the camera fits the whole original route so the cut-off parts stay in view.
        final CameraUpdate cameraUpdate = MapHelper.getCameraUpdate(this, originalCoordinates);

        // complete edited main polyline
        PolylineOptions mainPolylineOptions = MapHelper.getEditedPolylineOptions(this, editedCoordinates == null ? originalCoordinates : editedCoordinates, false);
        mainPolyline = mGoogleMap.addPolyline(mainPolylineOptions);

        // start polyline
        PolylineOptions startPolylineOptions = MapHelper.getEditedPolylineOptions(this, editedStartCoordinates, true);
        startPolyline = mGoogleMap.addPolyline(startPolylineOptions);

        // finish polyline
        PolylineOptions finishPolylineOptions = MapHelper.getEditedPolylineOptions(this, editedFinishCoordinates, true);
        finishPolyline = mGoogleMap.addPolyline(finishPolylineOptions);

        // start and finish markers
        startMarker = mGoogleMap.addMarker(MapHelper.getMarkerOptions(this, originalCoordinates.get(editedStartMarkerIndex), false, true, this));
        finishMarker = mGoogleMap.addMarker(MapHelper.getMarkerOptions(this, originalCoordinates.get(editedFinishMarkerIndex), false, false, this));

        // Replaces the load callback set in onMapReady, so a later map load only moves the camera
        // and fades the map in instead of drawing again.
        GoogleMap.OnMapLoadedCallback mapLoadedCallback = () -> {
            if (mMapFragment.getView() != null) {
                mGoogleMap.moveCamera(cameraUpdate);
                mMapFragment.getView().animate().alpha(1).setDuration(250);
            }
        };
        mGoogleMap.setOnMapLoadedCallback(mapLoadedCallback);

        // Lengths are computed from the drawn cut-off points; each result refreshes the distance
        // summary.
        computeDistance(startPolyline.getPoints(), EditingType.START);
        computeDistance(finishPolyline.getPoints(), EditingType.FINISH);

        // add markers at the original start and finish
        if (editedStartMarkerIndex != 0) {
            MarkerOptions editedStartMarkerOpts = MapHelper.getMarkerOptions(this, originalCoordinates.get(0), true, true, this);
            editedStartMarker = mGoogleMap.addMarker(editedStartMarkerOpts);
        }
        if (editedFinishMarkerIndex != originalCoordinates.size() - 1) {
            MarkerOptions editedFinishMarkerOpts = MapHelper.getMarkerOptions(this, originalCoordinates.get(originalCoordinates.size() - 1), true, false, this);
            editedFinishMarker = mGoogleMap.addMarker(editedFinishMarkerOpts);
        }

        // From here on, thumb moves have polylines and markers to update.
        slider.setEnabled(true);
    }

    private void computeDistance(List<LatLng> latLngList, EditingType editingType) {
        Subscription subscription = Observable
                .just(latLngList)
                .map(latLngs -> {
                    // Fewer than two points, such as a one-point cut-off at index 0, give zero.
                    // The lambda returns both an int and a double, so the stream emits a Number,
                    // read with doubleValue.
                    if (latLngList.size() < 2) {
                        return 0;
                    }
                    double distance = 0;
                    LatLng lastPoint = null;
                    for (LatLng tempLatLng : latLngList) {
                        if (lastPoint != null) {
                            distance += distanceRadians(Math.toRadians(lastPoint.latitude), Math.toRadians(lastPoint.longitude), Math.toRadians(tempLatLng.latitude), Math.toRadians(tempLatLng.longitude));
                        }
                        lastPoint = tempLatLng;
                    }
                    // The summed angle times 6371009, the Earth's mean radius in metres, gives
                    // metres; e.g. a three-point cut-off adds two segment angles before scaling.
                    return distance * 6371009;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    Timber.d("computeLength: %s", number);

                    // The result goes to the field of the end it was computed for, and the other
                    // end's last length is left as it is.
                    switch (editingType) {
                        case FINISH:
                            finishDistance = number.doubleValue();
                            break;
                        case START:
                            startDistance = number.doubleValue();
                            break;
                    }

                    // Only the latest length of each end gets here, so the two calls in updateMap
                    // refresh the totals twice.
                    updateTotalDistanceInfo();
                }, throwable -> {

                });
        // A new length of the same end cancels the one still running, so the totals follow the latest thumb.
        if (editingType == EditingType.START) {
            unSubscribe(mCalculateStartDistanceSubscription);
            mCalculateStartDistanceSubscription = subscription;
        } else {
            unSubscribe(mCalculateFinishDistanceSubscription);
            mCalculateFinishDistanceSubscription = subscription;
        }
    }

    // Angular distance in radians between two points, using the haversine formula
    private double distanceRadians(double lat1, double lon1, double lat2, double lon2) {
        return MathUtil.arcHav(MathUtil.havDistance(lat1, lat2, lon1 - lon2));
    }

    private void updateTotalDistanceInfo() {
        // Kept length is the full distance minus both cut-offs; e.g. 5000 − 300 − 200 gives 4500,
        // shown with the old 5000 in brackets.
        double totalDiff = totalDistance - startDistance - finishDistance;

        // A value between 900 and 1000 is shown as 900; it is under 1000 either way, so the
        // warning below still applies.
        if (totalDiff > 900 && totalDiff < 1000) {
            totalDiff = 900;
        }

        // With nothing cut off, only the full distance is shown and the bracketed old value is
        // blanked.
        if (startDistance == 0 && finishDistance == 0) {
            totalDistanceNewText.setText(getConversionUtils().getDistance(totalDistance, true, false));
            totalDistanceOldText.setText("");
        } else {
            totalDistanceNewText.setText(getConversionUtils().getDistance(totalDiff, true, false));
            totalDistanceOldText.setText(" (" + getConversionUtils().getDistance(totalDistance, true, false) + ")");
        }

        startDistanceDiffText.setText(getConversionUtils().getDistance(startDistance, true, false, true));
        finishDistanceDiffText.setText(getConversionUtils().getDistance(finishDistance, true, false, true));

        // Under 1000 the Done button is disabled and dimmed with a warning; e.g. 1500 − 400 − 200
        // gives 900, which blocks saving.
        if (totalDiff < 1000) {
            warningView.setVisibility(View.VISIBLE);

            String warningMsg = getString(R.string.APP_EDIT_START_FINISH_VIEW_DISTANCE_WARNING,
                    getConversionUtils().getDistance(1000, true, false));
            warningText.setText(warningMsg);

            doneButton.setEnabled(false);
            doneButton.setAlpha(0.3f);
        } else {
            warningView.setVisibility(View.GONE);

            doneButton.setEnabled(true);
            doneButton.setAlpha(1.0f);
        }
    }

    @Override
    public String getScreenName() {
        return "EditStartAndFinish";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setInfoWindowAdapter(new MapMarkerAdapter(this));

        // Draws only if the data has already loaded; otherwise initiateMapValues draws once it
        // sees mGoogleMap set.
        GoogleMap.OnMapLoadedCallback onMapLoadedCallback = () -> {
            Timber.d("Map loaded");
            if (doneLoadingCoordinatesData) {
                updateMap();
            }
        };
        
        mGoogleMap.setOnMapLoadedCallback(onMapLoadedCallback);
    }

    @Override
    public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        // Both thumbs are read and compared with the stored indices to find which one moved, with
        // start checked first; e.g. stored 10 and 90 with slider values 12 and 90 moves only the
        // start, to 12.
        int prevEditedStartMarkerIndex = slider.getValues().get(0).intValue();
        int prevEditedFinishMarkerIndex = slider.getValues().get(1).intValue();

        if (editedStartMarkerIndex != prevEditedStartMarkerIndex) {
            // edit start marker
            Timber.d("seekbar onProgressChanged [START] %f", value);
            editedStartMarkerIndex = prevEditedStartMarkerIndex;
            setNewStartPosition();
        } else if (editedFinishMarkerIndex != prevEditedFinishMarkerIndex) {
            // edit finish marker
            Timber.d("seekbar onProgressChanged [FINISH] %f", value);
            editedFinishMarkerIndex = prevEditedFinishMarkerIndex;
            setNewFinishPosition();
        }

        // Done is hidden while both thumbs are back at their load-time positions; its enabled
        // state comes separately from the distance check.
        doneButton.setVisibility((editedStartMarkerIndex == initialStartIndex && editedFinishMarkerIndex == initialFinishIndex) ? View.GONE : View.VISIBLE);
    }

    private void setNewStartPosition() {
        startMarker.setPosition(originalCoordinates.get(editedStartMarkerIndex));
        // subList is a view of originalCoordinates, and the main section includes both thumb
        // points, e.g. start 12 and finish 90 give 79 points.
        List<LatLng> newMainLatLngs = originalCoordinates.subList(editedStartMarkerIndex, editedFinishMarkerIndex + 1);
        mainPolyline.setPoints(newMainLatLngs);

        // The start cut-off ends at the thumb point, so it meets the main polyline there.
        List<LatLng> newStartLatLngs = originalCoordinates.subList(0, editedStartMarkerIndex + 1);
        startPolyline.setPoints(newStartLatLngs);

        computeDistance(startPolyline.getPoints(), EditingType.START);

        // The marker at the original start is added once when the start leaves index 0 and removed
        // when it returns there.
        if (editedStartMarkerIndex != 0) {
            if (editedStartMarker == null) {
                MarkerOptions markerOptions = MapHelper.getMarkerOptions(this, originalCoordinates.get(0), true, true, this);
                editedStartMarker = mGoogleMap.addMarker(markerOptions);
            }
        } else {
            editedStartMarker.remove();
            editedStartMarker = null;
        }
    }

    private void setNewFinishPosition() {
        finishMarker.setPosition(originalCoordinates.get(editedFinishMarkerIndex));

        // Same kept section as in setNewStartPosition, rebuilt here because the finish index
        // changed.
        List<LatLng> newMainLatLngs = originalCoordinates.subList(editedStartMarkerIndex, editedFinishMarkerIndex + 1);
        mainPolyline.setPoints(newMainLatLngs);

        // The finish cut-off runs from the thumb to the last point, both included.
        List<LatLng> newFinishLatLngs = originalCoordinates.subList(editedFinishMarkerIndex, originalCoordinates.size());

        finishPolyline.setPoints(newFinishLatLngs);
        computeDistance(finishPolyline.getPoints(), EditingType.FINISH);

        // The marker at the original finish is added once when the finish leaves the last index
        // and removed when it returns.
        if (editedFinishMarkerIndex != originalCoordinates.size() - 1) {
            if (editedFinishMarker == null) {
                MarkerOptions markerOptions = MapHelper.getMarkerOptions(this, originalCoordinates.get(originalCoordinates.size() - 1), true, false, this);
                editedFinishMarker = mGoogleMap.addMarker(markerOptions);
            }
        } else {
            editedFinishMarker.remove();
            editedFinishMarker = null;
        }
    }

    @OnClick(R.id.edit_start_finish_cancelButton)
    public void onCancelClick() {
        Intent intent = new Intent();
        // Cancel returns no path; the caller sees RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @OnClick(R.id.edit_start_finish_doneButton)
    public void onDoneClick() {
        // With the thumbs at the route's ends, an empty path is returned as success without
        // encoding.
        if (editedStartMarkerIndex == 0 && editedFinishMarkerIndex == originalCoordinates.size() - 1) {
            // no updates were made, path is unchanged
            Intent intent = new Intent();
            intent.putExtra("edited_geo_data_path", "");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The spinner covers the encoding, which runs off the main thread.
            progressBar.setVisibility(View.VISIBLE);
            // encode the edited track points and return them
            Observable
                    .just(originalTrackPoints.subList(editedStartMarkerIndex, editedFinishMarkerIndex + 1))
                    .map(trackPoints -> TrackPointEncoder.encodeTrackPoints(trackPoints, geoVersion, false))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(encodedCoordinates -> {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("edited_geo_data_path", encodedCoordinates);
                        setResult(RESULT_OK, intent);
                        finish();
                    }, throwable -> {
                        // On failure the screen stays open with an error, so the user can try
                        // again or cancel.
                        progressBar.setVisibility(View.GONE);
                        throwable.printStackTrace();
                        Timber.d("updateEditedTrip throwable: %s", throwable.getLocalizedMessage());
                        showError(getString(R.string.APP_SOMETHING_WENT_WRONG), coordinatorLayout, null);
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Detached here in case the data never finished loading and the one-shot listener is still
        // attached.
        if (mRide != null) {
            mRide.removeChangeListener(mRealmListener);
        }
        if (mTrackingData != null) {
            mTrackingData.removeChangeListener(mRealmListener);
        }
        super.onDestroy();
        // Running work is cancelled so its callbacks do not touch the views of a finished screen.
        unSubscribe(mOriginalCoordinatesSubscription);
        unSubscribe(mEditedCoordinatesSubscription);
        unSubscribe(mCalculateStartDistanceSubscription);
        unSubscribe(mCalculateFinishDistanceSubscription);
    }
}
