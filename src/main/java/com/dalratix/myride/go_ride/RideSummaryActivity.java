/*
 * Shows a just-finished tracked ride and lets the user edit its name, notes, visibility, bike,
 * co-riders, photos and start/finish points before saving it. On each start, a runnable on the
 * main looper waits until GPSTrackingService has stopped, then subscribes to the current ride;
 * every change copies it into an unmanaged TrackingData and redraws the screen. Encoded track
 * points are decoded off the main thread into LatLng lists that draw the route once both the map
 * and a list exist, and a map snapshot taken after the camera settles is used by saving and map
 * expansion. Ride stats stay behind the progress bar until the elevation and snap-to-roads flags
 * are both set. Saving copies the view edits into the ride, persists it through TrackingDataSource
 * and moves on to re-login, visibility, main or share screens, and onStop also persists the ride.
 */
package com.dalratix.myride.go_ride;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;
import com.dalratix.myride.LoginToSaveActivity;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.data.models.VehicleNetworkModel;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.MapHelper;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.achievements.AchievementType;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.model.ride.RideAchievement;
import com.dalratix.myride.profile.UserProfileDataSource;
import com.dalratix.myride.profile.UserProfileModule;
import com.dalratix.myride.rides.CoRidersAdapter;
import com.dalratix.myride.rides.RidePictureViewHolder;
import com.dalratix.myride.rides.edit_start_finish.RideEditStartAndFinishActivity;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.LockableScrollView;
import com.dalratix.myride.views.MyRideDialog;
import com.dalratix.myride.views.MyRideSingleChoiceDialog;
import com.dalratix.myride.views.WeatherDisplay;
import com.dalratix.myride.views.themed.ThemedStandardButton;
import com.dalratix.myride.views.themed.ThemedSwitch;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import io.reactivex.disposables.Disposable;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RideSummaryActivity extends BaseActivity implements RidePictureViewHolder.RidePictureListener, OnMapReadyCallback, TrackingDataSource.SnapToRoadsListener, TrackingDataSource.ElevationListener {

    /**
     * Request code for CoRiderSearchActivity; onActivityResult merges the returned riders through
     * addCoRiders.
     */
    private static final int ADD_RIDER_REQUEST = 2;
    /**
     * Request code for RideEditStartAndFinishActivity; an OK result goes to saveEditedRide.
     */
    protected static final int EDIT_RESULT = 100;
    /**
     * Used as the permission request code for the storage prompt in addRidePictures;
     * onRequestPermissionsResult reruns the ride photo import for it.
     */
    private static final int SHOW_RIDE_PICS_REQUEST_CODE = 1;
    //  Minimum length of a ride name

    public static final int MIN_RIDE_NAME_LENGTH = 2;

    //  Co-Riders

    @BindView(R.id.layout_co_riders_recyclerView)
    RecyclerView mCoRidersRecyclerView;
    /**
     * Built once by the first showCoRiders call; later showRide calls keep this instance, so the
     * list is not rebuilt on ride changes.
     */
    private CoRidersAdapter mCoRidersAdapter;

    //  Toolbar, ride name and visibility
    @BindView(R.id.activity_ride_summary_coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title)
    ThemedToolbarTitleTextView mToolbarTitle;
    @BindView(R.id.layout_edit_map_view_summaryNameRideTV)
    EditText mNameTripTV;
    /**
     * Made INVISIBLE by showRide for rides not long enough to be public, so the public switch
     * cannot be used.
     */
    @BindView(R.id.layout_edit_map_view_publicRideSwitchLayout)
    View mVisibilityLayout;
    @BindView(R.id.layout_edit_map_view_publicRideSW)
    ThemedSwitch mVisibilitySW;

    //  Ride sources (fetching etc.)
    @Inject
    TrackingDataSource mTrackingDataSource;
    /**
     * Supplies the user's stored achievement records; its cleanUp runs in onDestroy.
     */
    @Inject
    UserProfileDataSource mUserProfileDataSource;
    /**
     * Live ride from getCurrentRideAsync whose change listener drives showRide. Edits never go
     * into it; they go into the unmanaged copy in mTrackingData.
     */
    private TrackingData mTrackingDataManager;
    /**
     * Unmanaged copy taken on every change of mTrackingDataManager. All view edits, co-rider
     * changes and bike choices are written here and persisted through updateTrackingData.
     */
    private TrackingData mTrackingData;
    /**
     * Ride photos for the photo strip; its first valid callback decides whether photos taken
     * during the ride are imported.
     */
    private RealmResults<Image> mRidePictures;

    //  Achievements
    private ArrayList<RideAchievement> mAchievementsRecords = new ArrayList<>();
    /**
     * Display strings for new records, filled in step with mAchievementsRecords so index i of both
     * lists describes the same record; carousel pages read their text from here.
     */
    private ArrayList<String> mTrophyList = new ArrayList<>();

    /**
     * Fetched only once per activity instance by fetchAchievements; its listeners are removed in
     * onDestroy.
     */
    private RealmResults<RideAchievement> mAchievements;
    @BindView(R.id.layout_ride_images_recyclerView)
    RecyclerView mRecyclerViewPictures;
    @BindView(R.id.layout_ride_stats_bikeTV)
    AutoResizeTextView mNameBikeTV;
    @BindView(R.id.layout_ride_stats_bikeArrowIV)
    ImageView mBikeArrow;
    @BindView(R.id.layout_ride_stats_bikeLayout)
    LinearLayout mBikeLayout;
    /**
     * selectBike offers a choice only when this holds more than one bike.
     */
    private List<VehicleNetworkModel> mBikes;
    /**
     * Bike list subscription, disposed in onDestroy if still active.
     */
    private Disposable mBikeListSingle;
    @BindView(R.id.layout_ride_stats_distanceTV)
    AutoResizeTextView mDistanceTV;
    @BindView(R.id.layout_ride_stats_timeTV)
    AutoResizeTextView mRideTimeTV;
    @BindView(R.id.layout_ride_stats_leanAngleTV)
    AutoResizeTextView mLeanAngleTV;
    @BindView(R.id.layout_ride_stats_leanAngleDivider)
    View mLeanAngleDivider;
    @BindView(R.id.layout_ride_stats_leanAngleLayout)
    View mLeanAngleContainer;
    @BindView(R.id.layout_ride_stats_speedTV)
    AutoResizeTextView mSpeedTV;
    @BindView(R.id.layout_ride_stats_accelerationTV)
    AutoResizeTextView mAccelerationTV;
    @BindView(R.id.layout_ride_stats_elevationTV)
    AutoResizeTextView mElevationTV;
    @BindView(R.id.layout_ride_highlights_carouselView)
    CarouselView mHighlightsCarouselView;
    @BindView(R.id.activity_ride_summary_layoutRideHighlights)
    LinearLayout mHighlightsHolder;
    @BindView(R.id.activity_ride_summary_notesET)
    EditText mNotesET;
    @BindView(R.id.layout_ride_map_view_editedText)
    TextView editedTV;

    //  Progress

    @BindView(R.id.activity_ride_summary_progressBar)
    ProgressBar mProgressbar;

    //  Google maps

    private Subscription mCoordinatesSubscription;
    /**
     * Kept so a new decode of edited coordinates can cancel the previous one and so onDestroy can
     * unsubscribe.
     */
    private Subscription mEditedCoordinatesSubscription;
    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    @BindView(R.id.layout_edit_map_view_mapViewHolderRL)
    RelativeLayout mMapViewHolderRL;
    @BindView(R.id.layout_map_side_stats_expandMapIB)
    ImageButton mMapExpandIB;
    /**
     * True while the map fills the screen; flipped by handleMapSize after each expand or shrink.
     */
    private boolean mExpanded;
    @BindView(R.id.layout_map_side_stats_statsContainer)
    View mSideStatsContainer;
    @BindView(R.id.layout_map_side_stats_layout)
    View mSideStatsLayout;
    @BindView(R.id.layout_map_stats_dateTextView)
    TextView mMapDateRideTV;
    @BindView(R.id.layout_map_stats_weatherTV)
    TextView mMapWeatherTV;
    @BindView(R.id.layout_map_stats_weatherIV)
    ImageView mMapWeatherIV;
    @BindView(R.id.layout_map_stats_distanceTV)
    TextView mMapDistanceTV;
    @BindView(R.id.layout_map_stats_rideTimeTextView)
    TextView mMapDateTV;
    @BindView(R.id.activity_ride_summary_scrollView)
    LockableScrollView mScrollView;
    @BindView(R.id.activity_ride_summary_rideStatsContainer)
    View mRideStatsContainer;
    @BindView(R.id.activity_ride_summary_fullScreenContainerLL)
    View mContent;

    @BindView(R.id.activity_ride_summary_editStartAndFinish)
    ThemedStandardButton editStartFinishButton;

    @BindView(R.id.elevation_layout)
    LinearLayout elevationContainer;
    @BindView(R.id.activity_ride_summary_edit_warning_text)
    TextView warningText;
    @BindView(R.id.activity_ride_summary_short_warning)
    LinearLayout warningView;
    /**
     * Route decoded from the ride's encoded track points; cached so later updateMap calls redraw
     * without decoding again.
     */
    private List<LatLng> mLatLngs;
    /**
     * Route from the edited start/finish coordinates; when non-empty it is drawn instead of
     * mLatLngs, and updateMap clears it when the edits are removed.
     */
    private List<LatLng> mEditedLatLngs;
    /**
     * Decoded track points behind mLatLngs; the same list is handed to snapToRoads.
     */
    private List<TrackPoint> mTrackPoints;
    /**
     * Null until the first snapshot callback. Saving asks for confirmation while it is null,
     * handleMapSize ignores taps, and continueToNextActivity stores it for the next screen.
     */
    private Bitmap mMapSnapShot;
    private Runnable mSnapShotRunnable;
    /**
     * Replaced on each camera idle event; onDestroy removes the pending snapshot runnable from the
     * last handler stored here.
     */
    private Handler mSnapShotHandler;

    /**
     * Main-looper handler driving RideFetcherRunnable; onStop removes its pending callbacks so
     * polling stops while the activity is not visible.
     */
    private Handler rideHandler;
    private Runnable rideRunnable;

    @Inject
    MyRideService mMyRideService;

    /**
     * Path of the photo to add, set from the last camera or gallery result before it becomes a
     * ride Image.
     */
    private String mCurrentPhotoPath;
    /**
     * File prepared by MediaUtils.showChooserIntent; a camera result arriving without a data Uri
     * is read from this file.
     */
    private File mImageFile;
    /**
     * Set once the elevation request reports or is skipped; stats are shown only when both this
     * and gotSnapToRoads are true.
     */
    private boolean gotElevation;
    private boolean gotSnapToRoads;

    @Inject
    VehicleRepository vehicleRepo;

    /**
     * Carries no extras; the activity finds its ride through getCurrentRideAsync rather than an
     * id.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, RideSummaryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate()");
        // Views must be bound before injection and before setupActionBar and presetStrings, which
        // write into bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_summary);
        ButterKnife.bind(this);
        getMyRideApp().getApplicationComponent()
                .newSummarySubComponent(new TrackingModule(), new BikesModule(), new UserProfileModule())
                .inject(this);
        setupActionBar();
        presetStrings();

        // Registered before any ride is loaded, so the name showRide sets also passes through this
        // check.
        setRideNameWatcher();
    }

    /**
     * Marks the name field with an error while it holds fewer than MIN_RIDE_NAME_LENGTH
     * characters, e.g. "A" shows the error and "AB" clears it. setSaveData separately refuses to
     * store such short names.
     */
    private void setRideNameWatcher() {
        mNameTripTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= MIN_RIDE_NAME_LENGTH) {
                    mNameTripTV.setError(null);
                } else {
                    mNameTripTV.setError(showString(StringKey.APP_MINIMUM_2_CHARACTERS));
                }
            }
        });
    }

    @Override
    protected void presetStrings() {
        mNameTripTV.setHint(showString(StringKey.APP_RIDE_NAME));
        editStartFinishButton.setText(showString(StringKey.APP_EDIT_START_AND_FINISH));
        ((TextView) findViewById(R.id.layout_edit_map_view_publicRideTV)).setText(showString(StringKey.APP_PUBLIC_RIDE));
        ((TextView) findViewById(R.id.layout_ride_stats_distanceTitleTV)).setText(showString(StringKey.APP_DISTANCE));
        ((TextView) findViewById(R.id.layout_ride_stats_speedTitleTV)).setText(showString(StringKey.APP_SPEED));
        ((TextView) findViewById(R.id.layout_ride_stats_accelerationTitleTV)).setText(showString(StringKey.APP_ACCELERATION));
        ((TextView) findViewById(R.id.layout_ride_stats_leanAngleTitleTV)).setText(showString(StringKey.APP_LEAN_ANGLE));
        ((TextView) findViewById(R.id.layout_ride_stats_timeTitleTV)).setText(showString(StringKey.APP_TIME));
        ((TextView) findViewById(R.id.layout_ride_stats_elevationTitleTV)).setText(showString(StringKey.APP_ALTITUDE));
        ((TextView) findViewById(R.id.layout_ride_stats_bikeTitleTV)).setText(showString(StringKey.APP_BIKE));
        ((TextView) findViewById(R.id.layout_ride_highlights_titleTV)).setText(showString(StringKey.APP_RIDE_HIGHLIGHTS));
        ((TextView) findViewById(R.id.layout_co_riders_titleTV)).setText(showString(StringKey.APP_CO_RIDERS));
        ((TextView) findViewById(R.id.layout_ride_images_titleTV)).setText(showString(StringKey.APP_PHOTOS));
        ((TextView) findViewById(R.id.activity_ride_summary_notesTitleTV)).setText(showString(StringKey.APP_NOTES));
    }

    @Override
    protected void onStart() {
        Timber.d("onStart()");
        super.onStart();
        setHighlightsViews();

        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.layout_ride_map_view_mapFragment);
        mMapFragment.getMapAsync(this);
        // Side stats are hidden here and the side stats background made transparent.
        mSideStatsContainer.setVisibility(View.INVISIBLE);
        mSideStatsLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        getRide();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Map callbacks may arrive before the ride is decoded; updateMapContents then does nothing
        // and runs again when the LatLngs are ready.
        mGoogleMap = googleMap;
        updateMapContents();
    }

    @Override
    protected void onResume() {
        Timber.d("onResume()");
        super.onResume();
    }

    private void setHighlightsViews() {
        // Highlights stay hidden until showAchievements finds at least one new record.
        mHighlightsHolder.setVisibility(View.GONE);
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            // The built-in title is turned off because the custom toolbar title view shows the
            // text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(StringKey.APP_RIDE_SUMMARY));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Save and delete appear only once a ride is loaded; getRide and the ride change listener
        // call invalidateOptionsMenu so this runs again.
        if (mTrackingData != null) {
            inflater.inflate(R.menu.menu_save_abort, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_saveItem: {
                // Without a map snapshot the user chooses between finishing anyway, which saves
                // with no snapshot path, or waiting for the snapshot.
                if (mMapSnapShot != null) {
                    saveAndContinue(true);
                } else {
                    MyRideDialog dialog = new MyRideDialog(this, showString(StringKey.APP_MAP_NOT_READY), showString(StringKey.APP_MAP_NOT_READY_MESSAGE));
                    dialog.setPositiveButton(showString(StringKey.APP_FINISH), (dialog1, which) -> {
                        saveAndContinue(true);
                    });
                    dialog.setNegativeButton(showString(StringKey.APP_WAIT), (dialog2, which) -> {
                    });
                    dialog.show();
                }

            }
            break;
            case R.id.menu_save_abort_deleteItem: {

                // Change listeners are removed before the trip is deleted so the ride listener
                // does not run showRide for the removed ride.
                EndRideHelper.showDeleteRide(this, () -> {
                    mTrackingDataManager.removeAllChangeListeners();
                    mTrackingDataSource.removeTrip(mTrackingData.getId());
                });

            }
            break;
            default:
                break;
        }


        // The super result is returned even for handled items.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Copies view edits into mTrackingData, marks the ride completed only when the visibility
     * screen will not be shown, persists it, and navigates only after a successful save; on a
     * failed save the user stays here. saveClicked is passed on to LoginToSaveActivity.
     */
    private void saveAndContinue(boolean saveClicked) {
        setSaveData();
        if (!goToVisibilityScreen()) {
            mTrackingData.setCompleted();
        }
        mTrackingDataSource.updateTrackingData(mTrackingData, new TrackingDataSource.TrackingDataSaveListener() {
            @Override
            public void onTrackingDataSaved() {
                continueToNextActivity(saveClicked);
            }

            @Override
            public void onErrorSavingTrackingData() {

            }
        });
    }

    private boolean goToVisibilityScreen() {
        // True only when the configuration enables the visibility screen and the ride's distance
        // is long enough to be public.
        boolean rideIsLongEnough = Ride.isLongEnoughForPublic(mTrackingData.getDistanceInMeters());
        return getConfigPreferences().showVisibility().get() && rideIsLongEnough;
    }

    /**
     * The name is copied only when it has at least MIN_RIDE_NAME_LENGTH characters, so a too-short
     * entry keeps the previous name. Setting the modified-pictures flag also stops the automatic
     * photo import in getRidePictures from running for this ride later.
     */
    private void setSaveData() {
        if (mNameTripTV.getText().toString().length() >= MIN_RIDE_NAME_LENGTH) {
            mTrackingData.setName(mNameTripTV.getText().toString());
        }
        mTrackingData.setNotes(mNotesET.getText().toString());
        mTrackingData.setIsPublic(mVisibilitySW.isChecked());
        mTrackingData.setModifiedPictures(true);
    }

    /**
     * Routes after a save: re-login when authentication is required, otherwise the visibility
     * screen, the main screen for private rides, or the share screen for public ones.
     */
    private void continueToNextActivity(boolean saveClicked) {
        if (getDeviceUserConfig().reAuthenticationRequired()) {
            startActivity(LoginToSaveActivity.createIntent(RideSummaryActivity.this, saveClicked));
        } else {
            String snapshotPath = null;
            // The snapshot path stays null when no snapshot exists, and the following screens
            // receive it that way.
            if (mMapSnapShot != null) {
                snapshotPath = MediaUtils.saveBitmapToInternalStorage(this, mMapSnapShot);
            }

            if (goToVisibilityScreen()) {
                startActivity(RideVisibilityActivity.getIntent(this, snapshotPath));
            } else if (!mTrackingData.isPublic()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ActivityCompat.finishAffinity(this);
            } else {
                // A public ride that skips the visibility screen goes to sharing with its lean
                // angle, top speed, distance and riding time.
                Intent intent = RideTrackingShareActivity.createIntent(this, snapshotPath, mTrackingData.getId(), mTrackingData.getMaxLeanAngleInt(), mTrackingData.getMaxSpeedMPS(), mTrackingData.getDistanceInMeters(), mTrackingData.getEffectiveDurationInSec());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ActivityCompat.finishAffinity(this);
            }
        }
    }

    /**
     * Shows the progress bar, rebuilds the options menu and starts RideFetcherRunnable on the main
     * looper; a new runnable each time resets its extra wait.
     */
    private void getRide() {
        mProgressbar.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
        rideHandler = new Handler(getMainLooper());
        rideRunnable = new RideFetcherRunnable();
        rideHandler.post(rideRunnable);
    }

    @SuppressWarnings("ConstantConditions")
    private void getRidePictures() {

        // Uri of the local "add photo" drawable
        Resources resources = getResources();
        Uri resUri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).authority(resources.getResourcePackageName(R.drawable.add_photo))
                .appendPath(resources.getResourceTypeName(R.drawable.add_photo)).appendPath(resources.getResourceEntryName(R.drawable.add_photo)).build();

        mRidePictures = mTrackingDataSource.getRidePicturesAsync(String.valueOf(mTrackingData.getId()));
        RidePicturesAdapter mRidePictureAdapter = new RidePicturesAdapter(mRidePictures, this, resUri.toString());
        mRecyclerViewPictures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewPictures.setAdapter(mRidePictureAdapter);

        // The listener removes itself on the first valid result, so the import check runs once:
        // photos are imported only when the ride has none and its pictures were never modified.
        mRidePictures.addChangeListener(new RealmChangeListener<RealmResults<Image>>() {
            @Override
            public void onChange(RealmResults<Image> element) {
                if (element.isValid()) {
                    mRidePictures.removeChangeListener(this);
                    if (!mTrackingData.isModifiedPictures() && mRidePictures.isEmpty()) {
                        addRidePictures();
                    }
                }
            }
        });
    }

    private void addRidePictures() {
        // From Android Q on no storage permission is requested; older versions import only if
        // WRITE_EXTERNAL_STORAGE is already granted, otherwise the permission result callback
        // resumes the import.
        if (isAndroidQOrHigher()) {
            getPicsTakenDuringTheRide();
        } else {
            if (isPermissionsAllowed(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, SHOW_RIDE_PICS_REQUEST_CODE)) {
                getPicsTakenDuringTheRide();
            }
        }
    }

    /**
     * Runs on every change of the live ride, so the view contents are reset from the stored ride
     * each time.
     */
    private void showRide() {
        setRideValuesIfNotSet();
        mNameTripTV.setText(mTrackingData.getName());
        mNameBikeTV.setText(mTrackingData.getBikeName());

        // The "edited" label shows only while edited coordinates are stored.
        editedTV.setVisibility(mTrackingData.getmEditedCoordinates() != null && !mTrackingData.getmEditedCoordinates().isEmpty() ? View.VISIBLE : View.GONE);

        // A ride too short to be public is forced private, hides the visibility switch, disables
        // start/finish editing and shows a warning quoting a distance of 1000 metres in the user's
        // units.
        if (!Ride.isLongEnoughForPublic(mTrackingData.getDistanceInMeters())) {
            mVisibilityLayout.setVisibility(View.INVISIBLE);
            mTrackingData.setIsPublic(false);
            editStartFinishButton.setEnabled(false);
            editStartFinishButton.setAlpha(0.3f);
            warningView.setVisibility(View.VISIBLE);
            warningText.setText(getString(R.string.APP_EDIT_RIDE_TO_SHORT_DESC, getConversionUtils().getDistance(1000.0, true, false)));
        } else {
            warningView.setVisibility(View.GONE);
            editStartFinishButton.setEnabled(true);
            editStartFinishButton.setAlpha(1.0f);
        }
        mVisibilitySW.setChecked(mTrackingData.isPublic());
        mNotesET.setText(mTrackingData.getNotes());

        // Bikes and achievements are fetched only when no re-authentication is required.
        if (!getDeviceUserConfig().reAuthenticationRequired()) {
            fetchBikeList();
            fetchAchievements();
        }
        showMapStats();
        showStatsBasedOnApiResult();
        showCoRiders();
        // Called on every ride change, so edited start/finish coordinates saved later are redrawn
        // here.
        updateMap();
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Fills only empty fields: rider id, a generated name, and the bike id and name from the
     * configured defaults, so values the user already chose are kept.
     */
    private void setRideValuesIfNotSet() {

        if (TextUtils.isEmpty(mTrackingData.getRiderId())) {
            mTrackingData.setRiderId(getConfigPreferences().getUserId());
        }
        if (TextUtils.isEmpty(mTrackingData.getName())) {
            mTrackingData.createName(this);
        }
        // The bike name is taken from preferences only together with an empty bike id, so a chosen
        // bike keeps its own name.
        if (TextUtils.isEmpty(mTrackingData.getBikeId())) {
            mTrackingData.setBikeId(getConfigPreferences().getBikeId());
            mTrackingData.setBikeName(getConfigPreferences().getBikeName());
        }
    }

    /**
     * Runs its query once per activity; the listener recomputes records only when at least one
     * stored achievement exists.
     */
    private void fetchAchievements() {
        if (mAchievements == null) {
            mAchievements = mUserProfileDataSource.getAchievements();

            mAchievements.addChangeListener(element -> {
                if (!element.isEmpty()) {
                    updateAchievements();
                }
            });
        }
    }

    //////////////////////////////////////////////
    //
    //     A C H I E V E M E N T S
    //
    ////////////////////////////////////////////

    private void updateAchievements() {
        // Both lists are cleared so repeated listener callbacks rebuild them instead of appending
        // duplicates.
        mAchievementsRecords.clear();
        mTrophyList.clear();

        // Each stored record is compared with this ride, and only a strictly higher ride value
        // counts: a stored longest ride of 120000 m against a 130000 m ride adds a record, while
        // an equal value does not. Types without a case here are ignored.
        for (RideAchievement a : mAchievements) {
            Timber.d("achievement: %s", a.getAchievementType());
            switch (a.getAchievementType()) {

                case LONGEST_RIDE: {
                    double rideDistance = mTrackingData.getDistanceInMeters();
                    if (a.getValue() < rideDistance) {
                        mAchievementsRecords.add(new RideAchievement(null, mTrackingData.getRiderId(), true, null, rideDistance, AchievementType.LONGEST_RIDE.toString()));
                        mTrophyList.add(showString(StringKey.APP_LONGEST_RIDE_VALUE, getConversionUtils().getDistance(rideDistance, true, false)));
                    }
                }
                break;
                case TOP_SPEED: {
                    double rideSpeed = mTrackingData.getMaxSpeedMPS();
                    if (a.getValue() < rideSpeed) {
                        mAchievementsRecords.add(new RideAchievement(null, mTrackingData.getRiderId(), true, null, rideSpeed, AchievementType.TOP_SPEED.toString()));

                        mTrophyList.add(showString(StringKey.APP_TOP_SPEED_VALUE, getConversionUtils().getSpeed(rideSpeed, true)));
                    }
                }
                break;

                case LOWEST_ANGLE: {
                    // Lean uses the larger side, e.g. left 42 and right 47 compare 47 against the
                    // stored record.
                    double maxAngle = Math.max(mTrackingData.getMaxLeftAngle(), mTrackingData.getMaxRightAngle());
                    if (a.getValue() < maxAngle) {
                        mAchievementsRecords.add(new RideAchievement(null, mTrackingData.getRiderId(), true, null, maxAngle, AchievementType.LOWEST_ANGLE.toString()));

                        mTrophyList.add(showString(StringKey.APP_LEAN_ANGLE_VALUE, getConversionUtils().getAngle(maxAngle)));
                    }
                }
                break;

                case FASTEST_ACCELERATION: {
                    double maxAcceleration = mTrackingData.getMaxAcceleration();
                    if (a.getValue() < maxAcceleration) {
                        mAchievementsRecords.add(new RideAchievement(null, mTrackingData.getRiderId(), true, null, maxAcceleration, AchievementType.FASTEST_ACCELERATION.toString()));
                        mTrophyList.add(showString(StringKey.APP_TOP_ACCELERATION_VALUE, getConversionUtils().getAcceleration(maxAcceleration, true)));
                    }
                }
                break;
            }
        }
        // Runs even when no record was found; showAchievements then leaves the highlights hidden.
        showAchievements();
    }

    //////////////////////////////////////////////
    //
    //     R I D E   H I G H L I G H T S
    //
    ////////////////////////////////////////////

    ViewListener mHighlightsListener = position -> {
        // Inflates a fresh page for each carousel position; the text comes from mTrophyList at
        // that position, and an out-of-range position keeps the layout's default text.
        View mHighlightView = getLayoutInflater().inflate(R.layout.achievements, null);

        ((TextView) mHighlightView.findViewById(R.id.achievements_titleTV)).setText(showString(StringKey.APP_NEW_RECORD));
        TextView messageTV = mHighlightView.findViewById(R.id.achievements_recordTypeTV);
        if (mTrophyList != null && mTrophyList.size() > position) {
            messageTV.setText(mTrophyList.get(position));
        }
        return mHighlightView;
    };

    /**
     * Returns without touching the carousel when there are no new records, so the holder stays
     * hidden as set in setHighlightsViews.
     */
    private void showAchievements() {
        if (mAchievementsRecords.size() == 0) {
            return;

        }
        mHighlightsCarouselView.setViewListener(mHighlightsListener);
        // The page count comes from the record list, which matches mTrophyList in size because
        // entries are added in pairs.
        mHighlightsCarouselView.setPageCount(mAchievementsRecords.size());

        mHighlightsHolder.setVisibility(View.VISIBLE);

    }

    //////////////////////////////////////////////
    //
    //     M A P S
    //
    ////////////////////////////////////////////

    private void createEditedLatLngs() {
        // Any earlier decode is cancelled first so a stale result cannot overwrite a newer one.
        unSubscribe(mEditedCoordinatesSubscription);
        // Decoding runs on the computation scheduler and the result is handled on the main thread;
        // only the LatLng half of the pair is kept, and a decode error is only logged.
        mEditedCoordinatesSubscription = Observable.just(mTrackingData.getmEditedCoordinates())
                .map(s -> {
                    try {
                        // Checked decode exceptions are rethrown through Exceptions.propagate so
                        // they reach the subscriber's error handler.
                        return new TrackPointEncoder().decode(s, GeoDataVersion.VERSION_3);
                    } catch (Exception e) {
                        throw Exceptions.propagate(e);
                    }
                }).map(trackPoints -> {
                    return new Pair<>(TrackPointEncoder.createUnfilteredLatLngs(trackPoints), trackPoints);
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listPair -> {
                    Timber.d("LatLngs created");
                    mEditedLatLngs = listPair.first;
                    updateMapContents();
                }, throwable -> {
                    Timber.e("Failed to create edited LatLngs %s", throwable.getMessage());
                });
    }

    /**
     * Reuses cached LatLngs when present; otherwise decodes once in the background and then
     * decides which server requests to make.
     */
    private void createLatLngs() {

        if (mLatLngs != null) {
            updateMapContents();
        } else {
            unSubscribe(mCoordinatesSubscription);
            mCoordinatesSubscription = Observable.just(mTrackingData.getEncodedTrackPoints())
                    .map(s -> {
                        try {
                            return new TrackPointEncoder().decode(s, GeoDataVersion.VERSION_3);
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                    }).map(trackPoints -> {
                        List<LatLng> latLngs = TrackPointEncoder.createUnfilteredLatLngs(trackPoints);
                        return new android.util.Pair<>(trackPoints, latLngs);
                    }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listPair -> {
                                // Both lists are stored before updateMapContents, so a map that
                                // became ready earlier now draws.
                                mTrackPoints = listPair.first;
                                mLatLngs = listPair.second;
                                updateMapContents();

                                if (!getDeviceUserConfig().reAuthenticationRequired()) {
                                    // Elevation is requested only when none is stored yet.
                                    // Snapping is requested only for tracks not yet snapped, and
                                    // only in builds that allow it. A call not made counts as done.
                                    if (mTrackingData.getMinElevation() == null) {
                                        mTrackingDataSource.requestMinMaxElevation(mTrackingData, mTrackingData.getId(), this);
                                    } else {
                                        gotElevation = true;
                                    }

                                    if (!mTrackingData.hasSnappedLocations() && BuildType.INSTANCE.shouldSnapToRoad()) {
                                        mTrackingDataSource.snapToRoads(listPair.first, mTrackingData.getId(), this);
                                    } else {
                                        gotSnapToRoads = true;
                                    }
                                } else {
                                    gotElevation = gotSnapToRoads = true;
                                }
                                // When both requests were skipped the flags are already true and
                                // stats appear now; otherwise they wait for the request callbacks.
                                showStatsBasedOnApiResult();
                            }
                            , throwable -> {

                                // On a decode failure the error goes to Crashlytics and no request
                                // flags are set.
                                Timber.e("Could not create map for ride: %s", mTrackingData.getName());
                                FirebaseCrashlytics.getInstance().recordException(throwable);
                            });
        }
    }


    /**
     * The progress bar is hidden only once both the elevation and the snap-to-roads calls have
     * reported or were not made. Until then the stats views are left unfilled, and the caller
     * returns early on false.
     */
    private boolean testIfConditionsToShowStatsAreMetToShowRide() {
        if (gotElevation && gotSnapToRoads) {
            mProgressbar.setVisibility(View.GONE);
        } else {
            Timber.d("Not all sources are ready yet, skip showing stats..");
            return false;
        }
        return true;
    }

    @Override
    public void onGotElevation(Float minElevation, Float maxElevation, String errorMessage, Throwable error) {
        gotElevation = true;
        Timber.d("Elevation API call finished");

    }

    @Override
    public void onError(String message, Throwable error) {
        Timber.e("SnapToRoad API call finished with an error: %s", error.getMessage());
        gotSnapToRoads = true;
        if (gotElevation) {
            showStatsBasedOnApiResult();
        }
    }

    @Override
    public void onApiCallSuccessFull() {
        Timber.d("SnapToRoad API call finished");
        gotSnapToRoads = true;
    }


    /**
     * Edited coordinates take priority; when none are stored, old edited points are cleared so the
     * original route is drawn, reusing cached LatLngs or decoding them.
     */
    private void updateMap() {
        String mEditedCoordinates = mTrackingData.getmEditedCoordinates();

        if (mEditedCoordinates != null && !mEditedCoordinates.isEmpty()) {
            createEditedLatLngs();
        } else {
            if (mEditedLatLngs != null) {
                mEditedLatLngs.clear();
            }
            if (mLatLngs != null) {
                updateMapContents();
            } else if (mTrackingData != null && mTrackingData.getEncodedTrackPoints() != null) {
                createLatLngs();
            }
        }

    }

    /**
     * Draws only when the map exists and at least one route list is non-empty, preferring the
     * edited route. The camera animates once the map has loaded.
     */
    private void updateMapContents() {
        if (mGoogleMap != null && (mEditedLatLngs != null && !mEditedLatLngs.isEmpty() || (mLatLngs != null && !mLatLngs.isEmpty()))) {
            CameraUpdate mMapUpdate = MapHelper.setupMapAndCreateCameraUpdate(this, mGoogleMap, mEditedLatLngs != null && !mEditedLatLngs.isEmpty() ? mEditedLatLngs : mLatLngs, this, null, false);
            mGoogleMap.setOnMapLoadedCallback(() -> {
                mGoogleMap.animateCamera(mMapUpdate);
                // The idle listener is set only while no snapshot exists, but once set it stays,
                // so each later camera stop takes a new snapshot 500 ms after settling.
                if (mMapSnapShot == null) {
                    mGoogleMap.setOnCameraIdleListener(() -> {
                        mSnapShotRunnable = () -> {
                            GoogleMap.SnapshotReadyCallback callback = snapshot -> mMapSnapShot = snapshot;
                            mGoogleMap.snapshot(callback);
                        };
                        mSnapShotHandler = new Handler();
                        mSnapShotHandler.postDelayed(mSnapShotRunnable, 500);
                    });
                }
            });
        }
    }

    //////////////////////////////////////////////
    //
    //     P E R M I S I O N S
    //
    ////////////////////////////////////////////


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results are handled by request code: the camera and storage codes open the picture
        // chooser, and SHOW_RIDE_PICS_REQUEST_CODE resumes the photo import.
        switch (requestCode) {

            // camera and storage permission requests for adding a picture
            case 45:
            case 46: {
                // The chooser opens only when every requested permission was granted.
                if (isAllPermissionsGranted(grantResults)) {
                    mImageFile = MediaUtils.showChooserIntent(this, MediaUtils.getRideImageName());
                }
            }
            break;
            case SHOW_RIDE_PICS_REQUEST_CODE: {
                // The import reruns only when the ride is loaded and its data is still valid.
                if (mTrackingData != null && mTrackingData.isValid()) {
                    getPicsTakenDuringTheRide();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Imports photos from the app's external Pictures folder whose names carry a yyyyMMdd_HHmmss
     * timestamp inside the ride window, adds each as a ride picture and passes their paths to the
     * media scanner.
     */
    private void getPicsTakenDuringTheRide() {
        if (!MediaUtils.isExternalStorageWritable()) {
            return;
        }

        DateTime startTime;
        DateTime endTime;

        File targetFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (targetFile == null || targetFile.toString().isEmpty()) {
            return;
        }
        File[] files = targetFile.listFiles();
        DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("yyyyMMdd_HHmmss");

        // The round trip through the ISO string keeps the same instant; the window then opens 5
        // seconds before the start and closes 5 seconds after the finish.
        startTime = DateTime.parse(new DateTime(mTrackingData.getStartTimeInMillis()).toString()).minusSeconds(5);
        endTime = DateTime.parse(new DateTime(mTrackingData.getFinishTimeInMillis()).toString()).plusSeconds(5);
        // Formatting to yyyyMMdd_HHmmss and parsing back drops milliseconds; the end gets one more
        // minute. Example: start 10:00:03.400 gives 09:59:58, finish 10:30:00.900 gives 10:30:05
        // and then 10:31:05.
        startTime = dateTimeFormat.parseDateTime(startTime.toString(DateTimeFormat.forPattern("yyyyMMdd_HHmmss")));
        endTime = dateTimeFormat.parseDateTime(endTime.toString(DateTimeFormat.forPattern("yyyyMMdd_HHmmss"))).plusMinutes(1);
        Timber.d("Start: %s", startTime.toString());
        Timber.d("End: %s", endTime.toString());
        if (files == null) {
            return;
        }

        List<String> imagesForMediaScanner = new ArrayList<>();

        for (File child : files) {
            String name = child.getName();

            if (name.startsWith("IMG_")) {
                // For a name like IMG_yyyyMMdd_HHmmss.jpg this takes the text between the first
                // underscore and the first dot.
                String mImageStringDate = name.substring(name.indexOf("_") + 1, name.indexOf("."));

                try {
                    DateTime imageDate = dateTimeFormat.parseDateTime(mImageStringDate);

                    // Both bounds are exclusive, so a photo stamped exactly at a window edge is
                    // skipped.
                    if (imageDate.isAfter(startTime) && imageDate.isBefore(endTime)) {
                        Image image = createRideImage(child.getAbsolutePath());
                        mTrackingDataSource.addRidePicture(image);
                        imagesForMediaScanner.add(child.getAbsolutePath());
                    }
                } catch (Exception e) {
                    // Names whose timestamp does not parse are logged and skipped, and the loop
                    // continues with the next file.
                    Timber.e("Could not create image date");
                }
            }
        }
        if (imagesForMediaScanner.size() == 0) {
            return;
        }
        // The scanner is run on the imported paths only when at least one photo was added.
        MediaScannerConnection.scanFile(this, imagesForMediaScanner.toArray(new String[imagesForMediaScanner.size()]), null, null);
    }

    //////////////////////////////////////////////
    //
    //     B I K E   S E T U P
    //
    ////////////////////////////////////////////
    private void fetchBikeList() {
        // Loads vehicles on the io scheduler and handles the result on the main thread; on success
        // the bike arrow is hidden whatever the list holds, and an error is only logged.
        mBikeListSingle = vehicleRepo
                .getVehiclesRx()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    Timber.d("Don't show arrow, since there is only 1 bike");
                    mBikeArrow.setVisibility(View.GONE);
                }, throwable -> {
                    Timber.e("Could not fetch bikes (rx)");
                });

    }


    /**
     * Fills the small stats on the map: start date, weather, distance and riding time.
     */
    private void showMapStats() {
        // In the Joda pattern YYYY is the year of era.
        String startTime = new DateTime(mTrackingData.getStartTimeInMillis()).toString("dd MMM YYYY");
        mMapDateRideTV.setText(startTime);
        // Temperatures below 1.0 °C hide the weather text and icon, e.g. 0.5 is hidden and 1.0 is
        // shown.
        if (mTrackingData.getTemperatureInCelsius() < 1.0d) {
            mMapWeatherTV.setVisibility(View.INVISIBLE);
            mMapWeatherIV.setVisibility(View.INVISIBLE);
        } else {
            mMapWeatherTV.setVisibility(View.VISIBLE);
            mMapWeatherIV.setVisibility(View.VISIBLE);
            String temperature = WeatherDisplay.getTemp(this, mTrackingData.getTemperatureInCelsius());
            mMapWeatherTV.setText(temperature);
            mMapWeatherIV.setImageResource(WeatherDisplay.getWeatherImageId(mTrackingData.getWeatherType()));
        }
        mMapDistanceTV.setText(getConversionUtils().getDistance(mTrackingData.getDistanceInMeters(), true, false));
        mMapDateTV.setText(ConversionUtils.getHourMinuteFormat(mTrackingData.getEffectiveDurationInSec()));
    }

    /**
     * Shared gate for the stats: it does nothing until both request flags are set, then fills the
     * stats and elevation views.
     */
    private void showStatsBasedOnApiResult() {
        if (!testIfConditionsToShowStatsAreMetToShowRide()) {
            return;
        }

        showRideStats();
        showElevation();
    }

    /**
     * Each stat pairs two values through the double_ride_values template: riding and total time,
     * left and right lean, average and top speed, deceleration and acceleration. Minimum text size
     * 8 lets the auto-resizing views shrink long values.
     */
    private void showRideStats() {
        mDistanceTV.setMinTextSize(8);
        mDistanceTV.setText(getConversionUtils().getDistance(mTrackingData.getDistanceInMeters(), true, false));

        mRideTimeTV.setMinTextSize(8);
        String rideTime = getString(R.string.double_ride_values, showString(StringKey.APP_RIDING_VALUE, ConversionUtils.getHourMinuteFormat(mTrackingData.getEffectiveDurationInSec())), showString(StringKey.APP_TOTAL_VALUE, ConversionUtils.getHourMinuteFormat(mTrackingData.getTotalDurationSec())));
        mRideTimeTV.setText(rideTime);
        // MyBoat builds hide the lean angle row and its divider.
        if (BuildType.INSTANCE.getAppType() == BuildType.AppType.MyBoat) {
            mLeanAngleContainer.setVisibility(View.GONE);
            mLeanAngleDivider.setVisibility(View.GONE);
        } else {
            String leanAngle = getString(R.string.double_ride_values, showString(StringKey.APP_LEFT_VALUE, getConversionUtils().getAngle(mTrackingData.getMaxLeftAngle())), showString(StringKey.APP_RIGHT_VALUE, getConversionUtils().getAngle(mTrackingData.getMaxRightAngle())));
            mLeanAngleTV.setMinTextSize(8);
            mLeanAngleTV.setText(leanAngle);
        }

        String speed = getString(R.string.double_ride_values, showString(StringKey.APP_AVERAGE_VALUE, getConversionUtils().getSpeed(mTrackingData.getAverageSpeedMPS(), true)), showString(StringKey.APP_TOP_VALUE, getConversionUtils().getSpeed(mTrackingData.getMaxSpeedMPS(), true)));
        mSpeedTV.setMinTextSize(8);
        mSpeedTV.setText(speed);

        // Only the acceleration gets a "+" prefix; the deceleration is formatted as returned.
        String maxPositiveAcceleration = "+" + getConversionUtils().getAcceleration(mTrackingData.getMaxAcceleration(), true);
        String acceleration = getString(R.string.double_ride_values, getConversionUtils().getAcceleration(mTrackingData.getMaxDeceleration(), true), maxPositiveAcceleration);
        mAccelerationTV.setMinTextSize(8);
        mAccelerationTV.setText(acceleration);
    }

    private void showElevation() {
        // MyBoat builds hide elevation; otherwise a missing min or max value shows "-".
        if (BuildType.INSTANCE.getAppType() == BuildType.AppType.MyBoat) {
            elevationContainer.setVisibility(View.GONE);
        } else {

            String elevation = getString(R.string.double_ride_values, showString(StringKey.APP_MIN_VALUE, mTrackingData.getMinElevation() != null ? getConversionUtils().getAltitude(mTrackingData.getMinElevation().floatValue(), true) : "-"), showString(StringKey.APP_MAX_VALUE, mTrackingData.getMaxElevation() != null ? getConversionUtils().getAltitude(mTrackingData.getMaxElevation().floatValue(), true) : "-"));
            mElevationTV.setText(elevation);
        }
    }

    //////////////////////////////////////////////
    //
    //     C O - R I D E R S
    //
    ////////////////////////////////////////////

    private void showCoRiders() {
        // The adapter starts from a copy of the ride's co-riders and reports edits back through
        // this listener.
        if (mCoRidersAdapter == null) {
            mCoRidersAdapter = new CoRidersAdapter(new ArrayList<>(mTrackingData.getCoRiders()), this, new CoRidersAdapter.CoRiderListener() {
                @Override
                public void updateCoRiders(Set<ListUser> coRiders) {
                    // The old co-riders are copied before replacing them so a failed save can
                    // restore them.
                    final Set<ListUser> previousCoRiders = new HashSet<>(RideSummaryActivity.this.mTrackingData.getCoRiders());
                    RideSummaryActivity.this.mTrackingData.setCoRiders(coRiders);
                    mTrackingDataSource.updateTrackingData(RideSummaryActivity.this.mTrackingData, new TrackingDataSource.TrackingDataSaveListener() {
                        @Override
                        public void onTrackingDataSaved() {
                            Timber.d("Co-riders updated");
                        }

                        @Override
                        public void onErrorSavingTrackingData() {
                            Timber.e("Failed to update co-riders");
                            // On a failed save the previous co-riders are restored in
                            // mTrackingData and the adapter.
                            RideSummaryActivity.this.mTrackingData.setCoRiders(previousCoRiders);
                            mCoRidersAdapter.failedToUpdateCoRiders(RideSummaryActivity.this.mTrackingData.getCoRiders());
                        }
                    });

                }

                @Override
                public void onAddCoRiderClicked() {
                    // While re-authentication is required, tapping add goes through the save flow
                    // to LoginToSaveActivity with saveClicked false.
                    if (getDeviceUserConfig().reAuthenticationRequired()) {
                        saveAndContinue(false);
                    } else {
                        // Current edits are saved first, and the search screen opens with the
                        // current co-riders only after the save succeeds.
                        setSaveData();
                        mTrackingDataSource.updateTrackingData(mTrackingData, new TrackingDataSource.TrackingDataSaveListener() {
                            @Override
                            public void onTrackingDataSaved() {

                                HashSet<ListUser> currentCoRiders = new HashSet<>(mTrackingData.getCoRiders());

                                Intent intent = CoRiderSearchActivity.getIntent(RideSummaryActivity.this, currentCoRiders);
                                startActivityForResult(intent, ADD_RIDER_REQUEST);
                            }

                            @Override
                            public void onErrorSavingTrackingData() {

                            }
                        });
                    }


                }
            });

            // The divider drawable is applied only when it resolves; otherwise the default divider
            // stays.
            mCoRidersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration mDecoration = new DividerItemDecoration(mCoRidersRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(mCoRidersRecyclerView.getContext(), R.drawable.divider_line);
            if (drawable != null) {
                mDecoration.setDrawable(drawable);
            }
            mCoRidersRecyclerView.addItemDecoration(mDecoration);
            mCoRidersRecyclerView.setAdapter(mCoRidersAdapter);
        }
    }

    /**
     * Stores the edited coordinates from the edit screen's extra, clearing them when the extra is
     * missing or empty. The progress bar shown here is hidden only when showStatsBasedOnApiResult
     * finds both request flags set.
     */
    protected void saveEditedRide(Intent data) {
        mProgressbar.setVisibility(View.VISIBLE);
        String mChangedCoordinates = data.getStringExtra("edited_geo_data_path");

        mTrackingData.setmEditedCoordinates(mChangedCoordinates != null && !mChangedCoordinates.isEmpty() ? mChangedCoordinates : null);
        mTrackingDataSource.updateTrackingData(mTrackingData, null);
    }

    //////////////////////////////////////////////
    //
    //     U I   A C T I O N S
    //
    ////////////////////////////////////////////


    @OnClick(R.id.activity_ride_summary_editStartAndFinish)
    public void editStartAndFinish() {
        // Passes the ride id as a string and the current edited coordinates so the editor starts
        // from the last edit.
        startActivityForResult(RideEditStartAndFinishActivity.getIntent(this, null, String.valueOf(mTrackingData.getId()), mTrackingData.getmEditedCoordinates()), EDIT_RESULT);
    }


    /**
     * Lists all bike names and preselects the ride's current bike; picking one updates the id,
     * name and label in mTrackingData, which are persisted on the next save.
     */
    public void selectBike() {

        if (mBikes != null && mBikes.size() > 1) {
            String channels[] = new String[mBikes.size()];
            int index = -1;
            VehicleNetworkModel bike;
            for (int i = 0; i < mBikes.size(); i++) {
                bike = mBikes.get(i);
                if (bike.getId().equals(mTrackingData.getBikeId())) {
                    index = i;
                }
                channels[i] = bike.getName();
            }
            MyRideSingleChoiceDialog mBikeDialog = new MyRideSingleChoiceDialog(this, "", showString(StringKey.APP_CANCEL), channels, index, (dialog, which) -> {
                VehicleNetworkModel bike1 = mBikes.get(which);
                mTrackingData.setBikeId(bike1.getId());
                mTrackingData.setBikeName(bike1.getName());

                mNameBikeTV.setText(mTrackingData.getBikeName());
                dialog.dismiss();
            });
            mBikeDialog.show();
        }
    }

    @Override
    public void addPicture() {
        // The chooser opens at once only when camera and storage permissions are already held;
        // otherwise onRequestPermissionsResult opens it after the grant.
        if (hasCameraAndStoragePermissions(true)) {
            mImageFile = MediaUtils.showChooserIntent(this, MediaUtils.getRideImageName());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT_RESULT: {
                    saveEditedRide(data);
                }
                break;
                // picture chosen from the gallery or taken with the camera
                case 2001: {
                    // A camera result may carry no data Uri; the photo is then read from the file
                    // prepared for the chooser.
                    if (data == null || data.getData() == null) {
                        if (mImageFile != null) {
                            mCurrentPhotoPath = mImageFile.getAbsolutePath();
                        }
                    } else {

                        // The gallery image is first decoded in RGB_565 only to check that it can
                        // be read; an IOException or a null bitmap shows the unsupported-source
                        // error and stops.
                        Bitmap bitmap = null;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
                                bitmap = BitmapFactory.decodeStream(stream, null, options);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showError(showString(StringKey.APP_IMAGES_SOURCE_NOT_SUPPORTED), mCoordinator, null);
                            return;
                        }

                        if (bitmap == null) {
                            showError(showString(StringKey.APP_IMAGES_SOURCE_NOT_SUPPORTED), mCoordinator, null);
                            return;
                        }
                        // saveGalleryImage produces the stored path and reports its own failures
                        // through the message callback.
                        mCurrentPhotoPath = MediaUtils.saveGalleryImage(this, this, data.getData(), mImageFile, message -> {
                            showError(message, mCoordinator, null);
                        });
                    }

                    // An empty path means no usable photo, and the user sees the
                    // unsupported-source error.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        Image image = createRideImage(mCurrentPhotoPath);
                        mTrackingDataSource.addRidePicture(image);
                    } else {
                        showError(showString(StringKey.APP_IMAGES_SOURCE_NOT_SUPPORTED), mCoordinator, null);
                    }
                }
                break;
                case ADD_RIDER_REQUEST: {
                    // The chosen riders arrive in the SELECTED_NEW_RIDERS extra and are merged
                    // into the existing set.
                    final ArrayList<ListUser> newCoRiders = data.getParcelableArrayListExtra("SELECTED_NEW_RIDERS");
                    addCoRiders(newCoRiders);
                }
                break;
            }
        }
    }

    /**
     * Merges the new riders into a set, so riders already present are not added twice under
     * ListUser's equality; the adapter shows them only after the save succeeds.
     */
    private void addCoRiders(final ArrayList<ListUser> newCoRiders) {
        if (mTrackingData != null) {
            Set<ListUser> currentCoRiders = new HashSet<>(mTrackingData.getCoRiders());
            currentCoRiders.addAll(newCoRiders);
            mTrackingData.setCoRiders(currentCoRiders);

            mTrackingDataSource.updateTrackingData(mTrackingData, new TrackingDataSource.TrackingDataSaveListener() {
                @Override
                public void onTrackingDataSaved() {
                    mCoRidersAdapter.addCoRiders(newCoRiders);
                }

                @Override
                public void onErrorSavingTrackingData() {

                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private Image createRideImage(String absolutePath) {
        // The local id combines a random UUID, the user id and the current time in milliseconds.
        String imageLocalId = UUID.randomUUID() + "-" + getConfigPreferences().getUserId() + "-" + System.currentTimeMillis();
        // Each Image is marked as a jpg "Trip" image tied to this ride's id and its local file
        // path.
        return new Image(imageLocalId, "", "", "jpg", "Trip", String.valueOf(mTrackingData.getId()), absolutePath);
    }


    @Override
    public void removePicture(Image image) {
        mTrackingDataSource.removeRidePicture(image.getId());
    }

    @OnClick(R.id.layout_map_side_stats_expandMapIB)
    public void handleMapSize() {
        if (mMapSnapShot == null) {
            return;
        }
        if (mExpanded) {

            MapHelper.shrinkMap(this, mMapExpandIB, mMapViewHolderRL, mScrollView);
            mRideStatsContainer.setVisibility(View.VISIBLE);

        } else {
            mRideStatsContainer.setVisibility(View.GONE);
            MapHelper.expandMap(this, mMapExpandIB, mMapViewHolderRL, mScrollView);

        }
        mExpanded = !mExpanded;

    }


    //////////////////////////////////////////////
    //
    //     L I F E   C Y C L E
    //
    ////////////////////////////////////////////


    @Override
    protected void onPause() {
        Timber.d("onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Timber.d("onStop()");
        if (rideHandler != null) {
            rideHandler.removeCallbacks(rideRunnable);
        }
        if (mTrackingDataManager != null) {
            mTrackingDataManager.removeAllChangeListeners();
        }
        if (mTrackingData != null && mTrackingData.isValid()) {
            mTrackingDataSource.updateTrackingData(mTrackingData, null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mCoordinatesSubscription != null && !mCoordinatesSubscription.isUnsubscribed())
            mCoordinatesSubscription.unsubscribe();
        if (mEditedCoordinatesSubscription != null && !mEditedCoordinatesSubscription.isUnsubscribed())
            mEditedCoordinatesSubscription.unsubscribe();
        if (mAchievements != null) {
            mAchievements.removeAllChangeListeners();
        }
        if (mRidePictures != null) {
            mRidePictures.removeAllChangeListeners();
            mRidePictures = null;
        }

        if (mSnapShotHandler != null) {
            mSnapShotHandler.removeCallbacks(mSnapShotRunnable);
        }
        if (mRidePictures != null) {
            mRidePictures.removeAllChangeListeners();
        }

        mUserProfileDataSource.cleanUp();
        mTrackingDataSource.cleanUp();
        if (mBikeListSingle != null && !mBikeListSingle.isDisposed()) {
            mBikeListSingle.dispose();
        }
        super.onDestroy();

    }

    @NonNull
    @Override
    public String getScreenName() {
        return "GoRideSummary";
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Waits for GPSTrackingService to stop by checking every 100 ms, then waits one more 200 ms
     * before loading the ride; e.g. three running checks give 300 ms plus 200 ms.
     */
    private class RideFetcherRunnable implements Runnable {
        boolean extraWait = false;

        @Override
        public void run() {
            if (GPSTrackingService.isServiceRunning(RideSummaryActivity.this)) {
                Timber.d("GPSTrackingService still alive!");
                rideHandler.postDelayed(this, 100);
                return;

            } else if (!extraWait) {
                // The extra wait runs once per runnable instance, and getRide creates a new
                // instance on each start.
                extraWait = true;
                rideHandler.postDelayed(this, 200);
                return;
            }

            mTrackingDataManager = mTrackingDataSource.getCurrentRideAsync();

            // Each valid change replaces mTrackingData with a fresh unmanaged copy, sets up the
            // photo strip on the first load and refreshes the screen and menu.
            mTrackingDataManager.addChangeListener(element -> {
                if (mTrackingDataManager.isValid()) {
                    mTrackingData = mTrackingDataSource.getUnManagedTrackingData(mTrackingDataManager);
                    if (mRidePictures == null) {
                        getRidePictures();
                    }
                    showRide();
                    invalidateOptionsMenu();
                }
            });
        }
    }
}
