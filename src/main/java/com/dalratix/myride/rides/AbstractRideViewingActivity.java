/*
 * Base activity for ride viewing screens: it loads a ride, shows its stats, decodes its track into
 * map coordinates and lets the map be expanded or shrunk. Startup runs in onPostCreate(): views
 * are bound, subclasses set up their views and action bar, the ride id and type come from the
 * intent, and the ride is read from local storage and then fetched in detail. Ride updates lead to
 * showAbstractRide(), which fills the stats and runs checkEditedCoordinates(), then
 * checkOriginalCoordinates(), then updateMapContents(). Coordinate strings are decoded off the
 * main thread and cached in the LatLng and TrackPoint lists. The map-loaded callback and the retry
 * button re-enter the same chain, and onDestroy() cancels the subscriptions and listeners.
 */
package com.dalratix.myride.rides;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.LatLng;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.MapHelper;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.model.trip_edit.TripEdited;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.LockableScrollView;
import com.dalratix.myride.views.WeatherDisplay;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The purpose of this class is to serve as the ancestor for all types of ride viewing.
 */
public abstract class AbstractRideViewingActivity extends UserAwareBaseActivity
        implements OnMapReadyCallback{
    /**
     * Intent key for the ride id, read in onPostCreate() and passed to fetchRide().
     */
    protected static final String RIDE_ID_EXTRA = "RIDE_ID_EXTRA";

    @Inject
    MyRideService mMyRideService;

    @Inject
    RidesDataSource mRidesDataSource;

    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_ride_stats_elevationTV)
    AutoResizeTextView mElevationTV;
    @BindView(R.id.layout_ride_stats_timeTV)
    AutoResizeTextView mRideTimeTV;
    @BindView(R.id.layout_ride_stats_distanceTV)
    AutoResizeTextView mDistanceTV;
    @BindView(R.id.layout_ride_stats_bikeTV)
    AutoResizeTextView mNameBikeTV;
    @BindView(R.id.layout_map_stats_distanceTV)
    TextView mMapDistanceTV;
    /**
     * Holds the riding time in hour-minute format, not a date; the date is set on mMapDateRideTV
     * in showMapStats().
     */
    @BindView(R.id.layout_map_stats_rideTimeTextView)
    TextView mMapDateTV;
    @BindView(R.id.layout_map_stats_dateTextView)
    TextView mMapDateRideTV;
    @BindView(R.id.layout_map_stats_weatherTV)
    TextView mMapWeatherTV;
    @BindView(R.id.layout_map_stats_weatherIV)
    ImageView mMapWeatherIV;
    @BindView(R.id.menu_toolbar_title)
    ThemedToolbarTitleTextView mToolbarTitle;
    @BindView(R.id.layout_map_side_stats_amountImagesTV)
    TextView mAmountImagesTV;
    @BindView(R.id.layout_map_side_stats_amountAchievementsTV)
    TextView mAmountTrophiesTV;
    @BindView(R.id.layout_map_side_stats_amountStarsTV)
    TextView mAmountStarsTV;
    @BindView(R.id.layout_map_side_stats_expandMapIB)
    ImageButton mMapExpandIB;
    @BindView(R.id.layout_map_side_stats_statsContainer)
    View mSideStatsContainer;
    @BindView(R.id.layout_map_side_stats_layout)
    View mSideStatsLayout;
    @BindView(R.id.elevation_layout)
    LinearLayout elevationContainer;
    @BindView(R.id.layout_ride_map_view_progressBar)
    ProgressBar mMapProgressbar;
    @BindView(R.id.layout_ride_map_view_retryIB)
    ImageButton mReloadIB;
    @BindView(R.id.layout_ride_stats_bikeLayout)
    LinearLayout AutoResizeBikeLayout;

    /**
     * Used as the anchor view passed to showError() when fetching the ride fails.
     */
    protected CoordinatorLayout mCoordinator;
    /**
     * Made visible once a valid ride is shown, and cast to LockableScrollView in handleMapSize(),
     * so it must be of that type.
     */
    protected View mScrollView;

    /**
     * Container that MapHelper resizes when the map is expanded or shrunk.
     */
    protected RelativeLayout mMapViewHolderRL;
    protected GoogleMap mGoogleMap;
    /**
     * Starts false; handleMapSize() flips it on each accepted tap.
     */
    protected boolean mExpanded;
    protected SupportMapFragment mMapFragment;

    /**
     * First the locally stored ride, then the object returned by getRideDetails(). It can be a
     * managed object that becomes invalid, so code checks isValid() and isManaged() before using
     * it.
     */
    protected Ride mRide;
    protected String mRideId;
    protected RideType mRideType;
    protected ProgressBar mProgressBar;
    /**
     * Coordinate work that is still running. It is kept so onDestroy() can cancel it, and so
     * createLatLngs() does not start a second decode while one is active.
     */
    protected Subscription mCoordinatesSubscription;
    protected Subscription mEditedCoordinatesSubscription;

    /**
     * Decoded original and edited tracks as map points. They stay null until decoded; once set,
     * the coordinate checks skip decoding.
     */
    protected List<LatLng> mLatLngs;
    protected List<LatLng> mEditedLatLngs;

    /**
     * Track points that match mLatLngs and mEditedLatLngs, filled by the same decode that fills
     * those lists.
     */
    protected List<TrackPoint> mTrackingPoints;
    protected List<TrackPoint> mEditedTrackingPoints;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding comes first, because setupAbstractView() and the later ride callbacks use the
        // bound views.
        ButterKnife.bind(this);
        setupAbstractView();
        setupActionBar();
        // Must be assigned before fetchRide(), which makes it visible at once.
        mProgressBar = getProgressBar();
        mRideType = RideType.MY_RIDES;
        if(getIntent().hasExtra(RideDetailsActivity.RIDE_TYPE_EXTRA)) {
            // The extra holds a RideType ordinal; a value outside the enum's range throws. Without
            // the extra the type stays MY_RIDES.
            mRideType = RideType.values()[getIntent().getIntExtra(RideDetailsActivity.RIDE_TYPE_EXTRA, RideType.MY_RIDES.ordinal())];
        }
        // If the extra is missing, a null id is passed on to the data source unchanged.
        mRideId = getIntent().getStringExtra(RIDE_ID_EXTRA);
        fetchRide(mRideId);
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.layout_ride_map_view_mapFragment);
        // The map arrives later in onMapReady(). The ride may load before or after it, so both the
        // ride path and the map-loaded callback start the coordinate check.
        mMapFragment.getMapAsync(this);
    }

    @Override
    protected void presetStrings(){
        //Text
        final TextView myRideDistance = findViewById(R.id.layout_ride_stats_distanceTitleTV);
        // Section titles of the stats block come from string keys through showString().
        myRideDistance.setText(showString(StringKey.APP_DISTANCE));
        final TextView myRideTime = findViewById(R.id.layout_ride_stats_timeTitleTV);
        myRideTime.setText(showString(StringKey.APP_TIME));
        final TextView myRideElevation =  findViewById(R.id.layout_ride_stats_elevationTitleTV);
        myRideElevation.setText(showString(StringKey.APP_ALTITUDE));
        final TextView myRideBike = findViewById(R.id.layout_ride_stats_bikeTitleTV);
        myRideBike.setText(showString(StringKey.APP_BIKE));
    }

    protected abstract void setupActionBar();

    @MainThread
    protected abstract void setupAbstractView();

    /**
     * Shows the progress bar, reads the locally stored ride, then waits for its first change
     * before fetching details. Retrying after an error calls this again and restarts from the
     * local read.
     */
    protected void fetchRide(final String rideId) {
        mProgressBar.setVisibility(View.VISIBLE);
        mRide = mRidesDataSource.getLocallyStoredRideAsync(rideId, mRideType);
        mRide.addChangeListener(new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                // The listener removes itself first, so each fetchRide() call starts the details
                // fetch once. Later updates go through the listener set in addChangeListener().
                mRide.removeChangeListener(this);
                showRideIfValid();
                fetchRideDetails(rideId);
            }
        });
    }

    private void fetchRideDetails(String rideId){
        // An invalid local ride passes null for both the geo data and the edited trip.
        GeoData coordinates = mRide.isValid() ? mRide.getGeoData() : null;
        TripEdited editedCoordinates = mRide.isValid() ? mRide.getTripEdited() : null;
        // mRide is replaced by the object the data source returns; the callbacks below then read
        // that new object.
        mRide = mRidesDataSource.getRideDetails(rideId,
                mRideType,
                coordinates,
                editedCoordinates, new DataSource.DataSourceListener<Ride>() {
            @Override
            public void onError(String message) {
                mProgressBar.setVisibility(View.GONE);
                showFailedToGetRide(message);
            }

            @Override
            public void onSuccess(Ride element) {
                mProgressBar.setVisibility(View.GONE);
                // The element from the callback is used only if the returned mRide is not valid. A
                // valid mRide is left to its change listener.
                if(!mRide.isValid()){
                    mRide = element;
                    showRideIfValid();
                }
            }
        });

        // Runs after mRide is replaced, so the listener is attached to the detail ride, and only
        // if that ride is managed.
        addChangeListener();
    }

    private void addChangeListener(){
        if(mRide.isManaged()) {
            // Listeners can be attached only to managed objects, which is why unmanaged rides are
            // skipped; onDestroy() removes these listeners.
            mRide.addChangeListener(model -> showRideIfValid());
        }
    }

    private void showRideIfValid(){
        if(mRide.isValid()){
            // The progress bar hides only once details are present, and the options menu is
            // rebuilt then. A ride without details is still shown below.
            if(mRide.hasDetails()) {
                mProgressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
            showAbstractRide();
        }
    }

    private void showFailedToGetRide(String message){
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying uses the id stored in mRideId, so the whole load restarts for the same
                // ride.
                fetchRide(mRideId);
            }
        };
        showError(message, mCoordinator, listener);
    }

    protected abstract void showRide();

    protected void showAbstractRide() {
        // showRide() runs before the null and validity checks, so subclasses are called even when
        // no usable ride is present.
        showRide();
        if(mRide==null){
            return;
        }
        if(!mRide.isValid()){
            return;
        }

        mScrollView.setVisibility(View.VISIBLE);
        checkEditedCoordinates();
        showMapStats();
        showDistanceAndTime();
        // Elevation, bike and co-riders need the detail data. A ride without details shows only
        // the map stats, distance and time.
        if(mRide.hasDetails()){
            showElevation();
            showBike();
            showCoRiders();
        }
    }

    protected abstract void updateMapContents();

    protected abstract ProgressBar getProgressBar();

    protected abstract void enableSwipeToRefresh(boolean enable);

    protected abstract void showBike();

    protected abstract void showCoRiders();

    private void createEditedLatLngs() {
        // Cancels any earlier edited decode, so only the latest result is stored.
        unSubscribe(mEditedCoordinatesSubscription);
        // Requires getTripEdited() to be non-null; checkEditedCoordinates() checks this before
        // calling.
        final String coordinateString = mRide.getTripEdited().getGeoData().getCoordinates();
        final GeoDataVersion version = mRide.getGeoDataVersion();
        mEditedCoordinatesSubscription = Observable.just(coordinateString)
                .map(inputString -> {
                    try {
                        return new TrackPointEncoder().decode(inputString, version);
                    } catch (Exception e) {
                        // Exceptions.propagate lets the checked decode exception pass through the
                        // map step, so it reaches the error handler below.
                        throw Exceptions.propagate(e);
                    }
                })
                .map(trackPoints -> {
                    List<LatLng> latLngs = TrackPointEncoder.createUnfilteredLatLngs(trackPoints);
                    // The pair holds (trackPoints, latLngs), the reverse order of the pair built
                    // in createLatLngs().
                    return new Pair<>(trackPoints, latLngs);
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latLngsPair -> {
                    mEditedLatLngs = latLngsPair.second;
                    mEditedTrackingPoints = latLngsPair.first;
                    // The original coordinates are checked only after the edited ones are stored,
                    // so updateMapContents() can see both.
                    checkOriginalCoordinates();
                }, error -> {
                    timber.log.Timber.e("error creating edited latlngs %s",error.getMessage());
                    // On failure the retry button is shown and the map hidden; reloadMap()
                    // reverses both.
                    mReloadIB.setVisibility(View.VISIBLE);
                    if(mMapFragment.getView()!=null){
                        mMapFragment.getView().setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Start of the coordinate chain. A managed but invalid ride stops here, while an unmanaged
     * ride always goes on. Cached edited points skip straight ahead, an edited trip is decoded
     * first, and otherwise the original coordinates are handled.
     */
    void checkEditedCoordinates() {
        if(mRide==null){
            return;
        }
        if(mRide.isManaged() && !mRide.isValid()){
            return;
        }
        if (mEditedLatLngs != null) {
            checkOriginalCoordinates();
        } else if(mRide.getTripEdited() != null){
            createEditedLatLngs();
        } else {
            checkOriginalCoordinates();
        }
    }

    private void checkOriginalCoordinates(){
        if(mRide==null){
            return;
        }
        if(mRide.isManaged() && !mRide.isValid()){
            return;
        }

        // With the original points cached, the map is updated directly. Otherwise existing geo
        // data is decoded, or the coordinates are requested from the data source.
        if (mLatLngs != null) {
            updateMapContents();
        } else {
            if(mRide.getGeoData() != null){
                Timber.d("Got coordinates, creating LatLngs");
                createLatLngs();
            } else {
                Timber.d("Has no coordinates, requesting coordinates");
                // Stored in the same field that createLatLngs() checks before decoding, and
                // cancelled in onDestroy().
                mCoordinatesSubscription = mRidesDataSource.getCoordinates(mRide,
                        mRideType, new DataSource.DataSourceListener<GeoData>(){
                    @Override
                    public void onError(String message) {
                        mReloadIB.setVisibility(View.VISIBLE);
                        if(mMapFragment.getView()!=null){
                            mMapFragment.getView().setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(GeoData element) {
                        // Only an unmanaged ride gets the geo data set here and the chain run
                        // again. For a managed ride this callback does nothing further.
                        if(!mRide.isManaged()){
                            mRide.setGeoData(element);
                            checkEditedCoordinates();
                        }
                    }
                });
            }
        }
    }

    private void createLatLngs() {
        if (mRide== null || !mRide.isValid()) {
            return;
        }

        if(mRide.getGeoData() == null){
            return;
        }

        // A decode starts only if no coordinate subscription is active. Repeated checks during a
        // decode therefore return here, and the running decode later calls updateMapContents().
        if (mCoordinatesSubscription == null || mCoordinatesSubscription.isUnsubscribed()) {
            final GeoDataVersion version = mRide.getGeoData().getGeoDataVersion();
            mCoordinatesSubscription =
                    Observable.just(mRide.getGeoData().getCoordinates())
                            .map(inputString -> {
                                try {
                                    return new TrackPointEncoder().decode(inputString, version);
                                } catch (Exception e) {
                                    throw Exceptions.propagate(e);
                                }
                            })
                            .map(trackPoints -> {
                                List<LatLng> latLngs = TrackPointEncoder.createUnfilteredLatLngs(trackPoints);
                                return new Pair<>(latLngs, trackPoints);
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(latLngsPair -> {
                                timber.log.Timber.d("LatLngs created");
                                mLatLngs = latLngsPair.first;
                                mTrackingPoints = latLngsPair.second;
                                updateMapContents();
                            }, error -> {
                                mReloadIB.setVisibility(View.VISIBLE);
                                if(mMapFragment.getView()!=null){
                                    mMapFragment.getView().setVisibility(View.INVISIBLE);
                                }
                            });
        }
    }

    /**
     * Default implementation. For specific tracking map handling, override this method.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // MapMarkerAdapter supplies the marker info windows for this map.
        mGoogleMap.setInfoWindowAdapter(new MapMarkerAdapter(this));
        // The coordinate check waits until the map has loaded, not just until it is ready.
        mGoogleMap.setOnMapLoadedCallback(() -> {
            Timber.d("Map loaded");
            checkEditedCoordinates();
        });
    }

    @OnClick(R.id.layout_ride_map_view_retryIB)
    public void reloadMap(){
        // Undoes the error state set by the decode and request failures, then retries the
        // coordinate chain.
        mReloadIB.setVisibility(View.GONE);
        if(mMapFragment.getView()!=null){
            mMapFragment.getView().setVisibility(View.VISIBLE);
        }
        checkEditedCoordinates();
    }

    @OnClick(R.id.layout_map_side_stats_expandMapIB)
    public void handleMapSize() {
        if(mMapFragment.getView()==null){
            return;
        }
        // Taps are ignored while the map view is missing or its alpha is not exactly 1.
        if(mMapFragment.getView().getAlpha() != 1f){
            return;
        }

        mExpanded = !mExpanded;
        // mExpanded is flipped first, so handleRideThisRouteButton() sees the new state.
        handleRideThisRouteButton();
        if(!mExpanded){
            // Shrinking restores the side stats, their semi-transparent background and
            // swipe-to-refresh. Expanding hides the stats, clears the background and turns
            // swipe-to-refresh off.
            MapHelper.shrinkMap(this, mMapExpandIB, mMapViewHolderRL, (LockableScrollView)mScrollView);
            mSideStatsContainer.setVisibility(View.VISIBLE);
            mSideStatsLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.mapStatsTransparentBackground));
            enableSwipeToRefresh(true);
        } else {
            MapHelper.expandMap(this, mMapExpandIB, mMapViewHolderRL, (LockableScrollView)mScrollView);
            mSideStatsContainer.setVisibility(View.INVISIBLE);
            mSideStatsLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            enableSwipeToRefresh(false);
        }
    }

    protected abstract void handleRideThisRouteButton();

    private void showMapStats(){
        // null check on the images so a ride without images doesn't crash
        mAmountImagesTV.setText(mRide.getImages()!= null ? String.valueOf(mRide.getImages().size()) : "0");
        mAmountTrophiesTV.setText(String.valueOf(mRide.getHighlightsCount()));
        mAmountStarsTV.setText(String.valueOf(mRide.getAverageRating()));

        if(mRide.getLocalStartTimeDate()!=null){
            mMapDateRideTV.setVisibility(View.VISIBLE);
            String date = new DateTime(mRide.getLocalStartTimeDate()).toString("dd MMM YYYY");
            mMapDateRideTV.setText(date);
        } else {
            mMapDateRideTV.setVisibility(View.INVISIBLE);
        }

        // A temperature of 0 or below hides the weather text and icon; 1 and above shows both.
        if(mRide.getTemperatureInCelsius() < 1) {
            mMapWeatherTV.setVisibility(View.INVISIBLE);
            mMapWeatherIV.setVisibility(View.INVISIBLE);
        } else {
            mMapWeatherTV.setVisibility(View.VISIBLE);
            mMapWeatherIV.setVisibility(View.VISIBLE);
            String temp = WeatherDisplay.getTemp(this, mRide.getTemperatureInCelsius());
            mMapWeatherTV.setText(temp);
            mMapWeatherIV.setImageResource(WeatherDisplay.getWeatherImageId(mRide.getWeatherType()));
        }

        // Distance and riding time are formatted the same way as in showDistanceAndTime().
        mMapDistanceTV.setText(getConversionUtils().getDistance(mRide.getDistance(), true, false));
        mMapDateTV.setText(ConversionUtils.getHourMinuteFormat(mRide.getTimeRiding()));
    }

    private void showDistanceAndTime(){
        //Distance
        mDistanceTV.setMinTextSize(8f);
        mDistanceTV.setText(getConversionUtils().getDistance(mRide.getDistance(),true, false));

        //Time
        mRideTimeTV.setMinTextSize(8f);
        String time_riding = showString(StringKey.APP_RIDING_VALUE,
                ConversionUtils.getHourMinuteFormat(mRide.getTimeRiding()));

        // A ride with a rider id different from the current user shows only the riding time. The
        // user's own ride, or a ride without a rider id, shows riding and total time joined
        // through double_ride_values.
        if (!TextUtils.isEmpty(mRide.getRiderId()) && !mRide.getRiderId().equals(getConfigPreferences().getUserId())) {
            mRideTimeTV.setText(time_riding);
        }else {
            String timeToShow =
                    getString(R.string.double_ride_values,
                            time_riding,
                            showString(StringKey.APP_TOTAL_VALUE,
                                    ConversionUtils.getHourMinuteFormat(mRide.getTimeTotal())));
            mRideTimeTV.setText(timeToShow);
        }
    }

    private void showElevation(){
        // MyBoat builds hide the elevation block entirely.
        if(BuildType.INSTANCE.getAppType() == BuildType.AppType.MyBoat){
            elevationContainer.setVisibility(View.GONE);
        } else {
            String min_elevation = showString(StringKey.APP_MIN_VALUE,
                    (mRide.getMinElevation() == null || mRide.getMinElevation()==-9000f) ? "-" : getConversionUtils().getAltitude(mRide.getMinElevation(), true));
            String max_elevation = showString(StringKey.APP_MAX_VALUE,
                    (mRide.getMaxElevation() == null || mRide.getMaxElevation()==-9000f) ? "-" : getConversionUtils().getAltitude(mRide.getMaxElevation(), true));
            // Minimum and maximum are joined into one text through double_ride_values.
            String elevation = getString(R.string.double_ride_values, min_elevation, max_elevation);
            mElevationTV.setText(elevation);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the subscriptions stops their main-thread callbacks from touching views of
        // the destroyed activity.
        unSubscribe(mCoordinatesSubscription);
        unSubscribe(mEditedCoordinatesSubscription);
        // Listeners exist only on managed rides (see addChangeListener()), so unmanaged rides are
        // skipped.
        if(mRide!=null && mRide.isManaged()){
            mRide.removeAllChangeListeners();
        }
        mRidesDataSource.cleanUp();
        super.onDestroy();
    }
}
