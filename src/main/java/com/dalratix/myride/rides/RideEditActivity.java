/*
 * Lets the user edit a stored ride: its name, public visibility, per-field visibility switches,
 * bike, co-riders, photos, notes, and a start/finish-trimmed path returned by a separate editor
 * screen. showRide fills the views and attaches listeners. Each listener writes straight into
 * mRide and calls checkIfReadyToSave, which shows the save item and turns on the unsaved-changes
 * prompt. saveRide patches the ride together with the co-riders and the edited path. On success it
 * compares the local photo list with the ride's images, then deletes and uploads photos one at a
 * time through updateImages before finishing with RESULT_OK. Deleting asks for confirmation and
 * finishes with the RIDE_DELETED extra set.
 */
package com.dalratix.myride.rides;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.model.LatLng;
import com.dalratix.myride.R;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.data.models.VehicleNetworkModel;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.go_ride.CoRiderSearchActivity;
import com.dalratix.myride.helper.MapHelper;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.model.ride.PatchRide;
import com.dalratix.myride.model.ride.TripProperty;
import com.dalratix.myride.model.trip_edit.TripEdited;
import com.dalratix.myride.rides.edit_start_finish.RideEditStartAndFinishActivity;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.views.MyRideDialog;
import com.dalratix.myride.views.MyRideSingleChoiceDialog;
import com.dalratix.myride.views.themed.ThemedStandardButton;
import com.dalratix.myride.views.themed.ThemedSwitch;

import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import static com.dalratix.myride.string_resources.StringKey.*;

/**
 * Edit screen for one ride; as RidePictureViewHolder.RidePictureListener it is handed to the photo
 * adapter and receives its addPicture and removePicture callbacks.
 */
public class RideEditActivity extends AbstractRideViewingActivity implements RidePictureViewHolder.RidePictureListener {

    /**
     * Request code for the co-rider search screen; its RESULT_OK data carries the
     * "SELECTED_NEW_RIDERS" list handled in onActivityResult.
     */
    private static final int ADD_RIDER_REQUEST = 1;
    /**
     * Result extra key, set to true only by deleteRide so the caller can tell a deletion from a
     * plain save.
     */
    protected static final String RIDE_DELETED = "RIDE_DELETED";
    /**
     * Request code for the start/finish editor; its result carries the new encoded path under
     * "edited_geo_data_path".
     */
    protected static final int EDIT_RESULT = 100;
    @Inject
    VehicleRepository vehicleRepo;
    @BindView(R.id.activity_ride_edit_editStartAndFinish)
    ThemedStandardButton mEditStartAndFinish;
    @BindView(R.id.layout_edit_map_view_publicRideSW)
    ThemedSwitch mVisibilitySW;
    @BindView(R.id.layout_edit_map_view_summaryNameRideTV)
    EditText mNameTripTV;
    @BindView(R.id.layout_ride_map_view_editedText)
    TextView editText;
    @BindView(R.id.layout_ride_stats_bikeArrowIV)
    ImageView mBikeArrow;
    @BindView(R.id.layout_ride_images_recyclerView)
    RecyclerView mRecyclerViewPictures;
    @BindView(R.id.layout_edit_map_view_publicRideSwitchLayout)
    View mVisibilityLayout;
    @BindView(R.id.activity_ride_edit_notesLayout)
    FrameLayout notesLayout;
    @BindView(R.id.activity_ride_edit_notesET)
    EditText notesET;
    @BindView(R.id.activity_ride_edit_notesPlaceholderTV)
    TextView notesTV;
    @BindView(R.id.layout_ride_field_visibility_accelerationSW)
    ThemedSwitch mAccelerationVisibilitySW;
    @BindView(R.id.layout_ride_field_visibility_leanAngleSW)
    ThemedSwitch mLeanAngleVisibilitySW;
    @BindView(R.id.layout_ride_field_visibility_speedSW)
    ThemedSwitch mSpeedVisibilitySW;
    @BindView(R.id.layout_edit_ride_leanAngleLayout)
    ConstraintLayout mLeanAngleContainer;
    @BindView(R.id.layout_co_riders_container)
    View mCoRidersContainer;
    @BindView(R.id.layout_co_riders_recyclerView)
    RecyclerView mCoRidersRecyclerView;
    /**
     * Target file returned by MediaUtils.showChooserIntent; used as the image path when the picker
     * result has no data URI, and passed to saveGalleryImage otherwise.
     */
    private File mImageFile;
    /**
     * True once any edit has been made while the name is valid; it shows the save item and makes
     * back navigation ask before discarding.
     */
    private boolean mReadyToSave;
    /**
     * Set while the name field holds fewer than 2 characters; keeps mReadyToSave false.
     */
    private boolean mInvalidRideName;
    /**
     * True while a patch or delete request is running, so onCreateOptionsMenu hides the save item.
     */
    private boolean mSavingRide;
    /**
     * Vehicles loaded by fetchBikeList; null until they arrive, and selectBike does nothing unless
     * it holds at least two.
     */
    private List<VehicleNetworkModel> mVehicles;
    private Disposable mBikeListSingle;
    private Subscription mEditedSubscription;
    // "-1" until the edited path has been read from the ride
    private String editedPath = "-1";
    /**
     * Points decoded from an editor result in this session. Null means the editor has not returned
     * a path yet. Empty means the editor returned an empty path, and updateMapContents then falls
     * back to the unedited track.
     */
    private List<LatLng> tempEditedLatLngs;
    private RideEditPicturesAdapter mRidePicturesAdapter;
    /**
     * Co-rider list given to CoRidersAdapter and sent with the patch on save; it stays null until
     * showCoRiders runs.
     */
    private List<ListUser> mCoRiders;
    private CoRidersAdapter mCoRidersAdapter;
    /**
     * Working photo list shown by the adapter. At save it is compared with the ride's own images
     * to fill imagesToRemove and imagesToAdd, which are then consumed as queues.
     */
    private List<Image> images;
    private List<Image> imagesToRemove;
    private List<Image> imagesToAdd;
    /**
     * Watchers are kept so they can be removed before setText refills a field; otherwise the
     * refill would fire them, mark the ride as changed and stack a second watcher.
     */
    private TextWatcher mNameWatcher;
    private TextWatcher mNotesWatcher;

    /**
     * Builds the launch intent with the ride id and the ride type's ordinal; the ordinal is an
     * int, so the receiver must map it back through the same RideType order.
     */
    public static Intent getIntent(Context context, String rideId, RideType rideType) {
        Intent intent = new Intent(context, RideEditActivity.class);
        intent.putExtra("RIDE_ID_EXTRA", rideId);
        intent.putExtra(RideDetailsActivity.RIDE_TYPE_EXTRA, rideType.ordinal());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ride);
        ButterKnife.bind(this);

        // vehicleRepo and the other injected fields stay null until this injection runs.
        getMyRideApp().getApplicationComponent()
                .newRidesAndBikesSubComponent(new RidesModule(), new BikesModule())
                .inject(this);

        // The expand button is hidden, so the map cannot be enlarged on this screen.
        mMapExpandIB.setVisibility(View.INVISIBLE);

        // MyBoat builds drop the lean-angle visibility row entirely.
        if (BuildType.INSTANCE.getAppType() == BuildType.AppType.MyBoat){
            mLeanAngleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected ProgressBar getProgressBar() {
        return findViewById(R.id.activity_ride_edit_progressBar);
    }

    @Override
    protected void presetStrings() {
        super.presetStrings();

        // Hints, labels and switch captions all come from showString lookups by StringKey rather
        // than from layout text.
        mNameTripTV.setHint(showString(APP_RIDE_NAME));

        mEditStartAndFinish.setText(showString(APP_EDIT_START_AND_FINISH));

        editText.setText(showString(APP_EDITED));

        ((TextView) findViewById(R.id.layout_edit_map_view_publicRideTV)).setText(showString(APP_PUBLIC_RIDE));
        ((TextView) findViewById(R.id.layout_ride_field_visibility_speedSwitchTV)).setText(showString(APP_PUBLIC));
        ((TextView) findViewById(R.id.layout_ride_field_visibility_accelerationSwitchTV)).setText(showString(APP_PUBLIC));
        ((TextView) findViewById(R.id.layout_ride_field_visibility_leanAngleSwitchTV)).setText(showString(APP_PUBLIC));
        ((TextView) findViewById(R.id.layout_ride_field_visibility_speedTitleTV)).setText(showString(APP_SPEED));
        ((TextView) findViewById(R.id.layout_ride_field_visibility_accelerationTitleTV)).setText(showString(APP_ACCELERATION));
        ((TextView) findViewById(R.id.layout_ride_field_visibility_leanAngleTitleTV)).setText(showString(APP_LEAN_ANGLE));
        ((TextView) findViewById(R.id.layout_co_riders_titleTV)).setText(showString(APP_CO_RIDERS));
        ((TextView) findViewById(R.id.layout_ride_images_titleTV)).setText(showString(APP_PHOTOS));
        ((TextView) findViewById(R.id.activity_ride_edit_notesTitleTV)).setText(showString(APP_NOTES));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The map starts fully transparent; updateMapContents fades it in only after the camera
        // has been moved onto the route.
        if (mMapFragment.getView() != null) {
            mMapFragment.getView().setAlpha(0);
        }
    }

    @Override
    protected void setupAbstractView() {
        // Supplies the coordinator, map holder and scroll view the base class works with, taken
        // from this screen's layout.
        mCoordinator = findViewById(R.id.activity_ride_edit_coordinator);
        mMapViewHolderRL = findViewById(R.id.layout_edit_map_view_mapViewHolderRL);
        mScrollView = findViewById(R.id.activity_ride_edit_lockableScrollView);
    }

    @Override
    protected void setupActionBar() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mToolbarTitle.setText(showString(APP_TITLE_EDIT_RIDE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears only for a loaded, valid ride. The save item is hidden until an edit
        // makes mReadyToSave true and while a request is running. checkIfReadyToSave and
        // showUpdatingRide/hideUpdatingRide call invalidateOptionsMenu so this is re-evaluated.
        if (mRide != null && mRide.isValid()) {
            getMenuInflater().inflate(R.menu.menu_save_abort, menu);

            if (!mReadyToSave || mSavingRide) {
                menu.findItem(R.id.menu_saveItem).setVisible(false);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation goes through onBackPressed so the unsaved-changes dialog also applies
            // to the toolbar arrow.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_saveItem:
                saveRide();
                return true;
            case R.id.menu_save_abort_deleteItem:
                askToDeleteRide();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void showBike() {
        // Shows the current bike name, then loads the vehicle list, which decides whether the bike
        // row offers a choice.
        mNameBikeTV.setText(mRide.getBikeName());
        fetchBikeList();
    }

    @Override
    protected void showCoRiders() {
        // Builds the co-rider list and adapter only on the first call; later calls keep the
        // existing adapter, so co-riders added in this session survive a redraw.
        if (mCoRidersAdapter == null) {
            mCoRiders = new ArrayList<>();

            if (mRide.getCoRiders() != null) {
                mCoRiders.addAll(mRide.getCoRiders());
            }

            mCoRidersContainer.setVisibility(View.VISIBLE);
            // updateCoRiders ignores the set it receives and only marks the ride as changed.
            // Adding opens the search screen with the current co-riders passed as a set.
            mCoRidersAdapter = new CoRidersAdapter(mCoRiders, this,
                    new CoRidersAdapter.CoRiderListener() {

                        @Override
                        public void updateCoRiders(Set<ListUser> newSetOfCoRiders) {
                            checkIfReadyToSave();
                        }

                        @Override
                        public void onAddCoRiderClicked() {
                            HashSet<ListUser> listUsers = new HashSet<>(mCoRiders);

                            Intent intent = CoRiderSearchActivity.getIntent(RideEditActivity.this, listUsers);
                            startActivityForResult(intent, ADD_RIDER_REQUEST);
                        }
                    });
            mCoRidersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is off so the list moves with the surrounding scroll view instead
            // of scrolling on its own.
            mCoRidersRecyclerView.setNestedScrollingEnabled(false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mCoRidersRecyclerView.getContext(),
                    DividerItemDecoration.VERTICAL);
            // The custom divider is applied only when the drawable resolves; otherwise
            // DividerItemDecoration keeps its default divider.
            Drawable divider = ContextCompat.getDrawable(mCoRidersRecyclerView.getContext(), R.drawable.divider_line);
            if (divider != null) {
                dividerItemDecoration.setDrawable(divider);
            }
            mCoRidersRecyclerView.addItemDecoration(dividerItemDecoration);
            mCoRidersRecyclerView.setAdapter(mCoRidersAdapter);
        }
    }

    /**
     * Hands the search result to the adapter and marks the ride as changed.
     */
    private void addCoRiders( ArrayList<ListUser> coRiders) {
        mCoRidersAdapter.addCoRiders(coRiders);
        checkIfReadyToSave();
    }

    @Override
    protected void showRide() {
        // A managed ride has its change listeners removed and is replaced by the object from
        // getUnManagedRide, so later updates to the stored ride do not reach this screen and the
        // setters called by the listeners act on that object.
        if (mRide != null && mRide.isValid()) {
            if (mRide.isManaged()) {
                mRide.removeAllChangeListeners();
                mRide = mRidesDataSource.getUnManagedRide(mRide);
            }

            // The edited path is read from the ride only once; later showRide calls keep whatever
            // the editor has returned since. An empty string means the ride has no edited path.
            if (editedPath.equals("-1")) {
                editedPath = mRide.getTripEdited() != null ?
                        mRide.getTripEdited().getGeoData().getCoordinates() : "";
            }
            mProgressBar.setVisibility(View.GONE);

            setupVisibilityStatus();
            setupRideName();
            setupFieldVisibilityStatus();
            setupRidePictures();
            setupNotes();
            showEditedText();
        }
    }

    private void showEditedText() {
        // The "Edited" label is hidden for favourite rides, or when there is no edited path.
        editText.setVisibility(mRideType == RideType.FAVORITE_RIDES || editedPath.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setupVisibilityStatus() {
        // A ride too short to be public has its visibility switch hidden. Its start/finish button
        // is removed for favourites, or otherwise shown disabled at 30% opacity.
        if (!(mRide.isLongEnoughForPublic())) {
            mVisibilityLayout.setVisibility(View.INVISIBLE);

            if (mRideType == RideType.FAVORITE_RIDES) {
                mEditStartAndFinish.setVisibility(View.GONE);
            } else {
                mEditStartAndFinish.setEnabled(false);
                mEditStartAndFinish.setAlpha(0.3f);
                mEditStartAndFinish.setVisibility(View.VISIBLE);
            }
        } else {
            mVisibilitySW.setChecked(mRide.isPublic());

            // The listener is attached after setChecked, so restoring the stored state does not
            // count as an edit.
            mVisibilitySW.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mRide.setPublicViewingsStatus(isChecked);

                checkIfReadyToSave();
            });

            if (mRideType == RideType.FAVORITE_RIDES) {
                mEditStartAndFinish.setVisibility(View.GONE);
            } else {
                mEditStartAndFinish.setEnabled(true);
                mEditStartAndFinish.setAlpha(1f);
                mEditStartAndFinish.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupRideName() {
        // The previous watcher is detached before setText so refilling the name does not trigger
        // validation or mark the ride as changed.
        if (mNameWatcher != null) {
            mNameTripTV.removeTextChangedListener(mNameWatcher);
        }
        mNameTripTV.setText(mRide.getName());
        mNameTripTV.addTextChangedListener(mNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only names of 2 or more characters are written into the ride. For example, "A"
                // shows the error, keeps the ride's previous name and blocks saving, while "AB"
                // clears the error and is stored.
                if (s.toString().length() >= 2) {
                    mNameTripTV.setError(null);
                    mRide.setName(s.toString());
                    mInvalidRideName = false;
                } else {
                    mNameTripTV.setError(showString(APP_MINIMUM_2_CHARACTERS));
                    mInvalidRideName = true;
                }

                checkIfReadyToSave();
            }
        });
    }

    private void setupFieldVisibilityStatus() {
        // A ride without trip properties gets one entry for each of speed, acceleration and lean
        // angle, so every switch has a property to bind to.
        if (mRide.getTripProperties() == null || mRide.getTripProperties().isEmpty()) {
            RealmList<TripProperty> defaultPropList = new RealmList<>();
            defaultPropList.add(new TripProperty(TripProperty.PropertyType.SpeedIsPublic));
            defaultPropList.add(new TripProperty(TripProperty.PropertyType.AccelerationIsPublic));
            defaultPropList.add(new TripProperty(TripProperty.PropertyType.LeanAngleIsPublic));
            mRide.setTripProperties(defaultPropList);
        }

        for (TripProperty property :
                mRide.getTripProperties()) {
            // Property types not matched below fall back to the lean-angle switch.
            ThemedSwitch themedSwitch = mLeanAngleVisibilitySW;

            switch (property.getPropertyType()) {
                case SpeedIsPublic:
                    themedSwitch = mSpeedVisibilitySW;
                    break;
                case AccelerationIsPublic:
                    themedSwitch = mAccelerationVisibilitySW;
                    break;
                case LeanAngleIsPublic:
                    themedSwitch = mLeanAngleVisibilitySW;
                    break;
            }

            // The stored value is set before this property's listener is attached, so the initial
            // state is not treated as an edit.
            themedSwitch.setChecked(property.isTrue());
            themedSwitch.setOnCheckedChangeListener(new OnFieldVisibilityChanged(property.getPropertyType()));
        }
    }

    private void setupRidePictures() {
        Resources resources = getResources();
        // Builds an android.resource URI for the add_photo drawable, which the adapter uses for
        // its add tile.
        Uri addPhotoUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(R.drawable.add_photo))
                .appendPath(resources.getResourceTypeName(R.drawable.add_photo))
                .appendPath(resources.getResourceEntryName(R.drawable.add_photo))
                .build();

        // The working photo list is rebuilt from the ride on every call, so photos added or
        // removed but not saved are reset whenever showRide runs again.
        images = new ArrayList<>();
        images.addAll(mRide.getImagesWithUrl());
        mRidePicturesAdapter = new RideEditPicturesAdapter(images, this, addPhotoUri.toString());
        mRecyclerViewPictures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewPictures.setAdapter(mRidePicturesAdapter);
    }

    @Override
    public void addPicture() {
        // Marks the ride as changed even if the user then cancels the chooser. The chooser opens
        // only when the permissions are already granted; otherwise onRequestPermissionsResult
        // opens it.
        checkIfReadyToSave();
        if (hasCameraAndStoragePermissions(true)) {
            mImageFile = MediaUtils.showChooserIntent(this, MediaUtils.getRideImageName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request codes 45 and 46 are handled here, and only when every requested permission
        // was granted; super is not called.
        if ((requestCode == 45 || requestCode == 46)
                && isAllPermissionsGranted(grantResults)) {
            mImageFile = MediaUtils.showChooserIntent(this, MediaUtils.getRideImageName());
        }
    }

    private void createTempEditedLatLngs() {
        // Cancels the base class's edited-coordinate subscription so it cannot overwrite the new
        // path. The path is decoded with the ride's geo data version on the computation scheduler,
        // and the map is redrawn on the main thread.
        unSubscribe(mEditedCoordinatesSubscription);
        GeoDataVersion geoDataVersion = mRide.getGeoData().getGeoDataVersion();
        mEditedSubscription = Observable.just(editedPath)
                .map(s -> {
                    try {
                        return new TrackPointEncoder().decode(s, geoDataVersion);
                    } catch (Exception e) {
                        // Checked decoding exceptions are rethrown unchecked so they travel down
                        // the stream as errors.
                        throw Exceptions.propagate(e);
                    }
                })
                .map(trackPoints -> new Pair<>(TrackPointEncoder.createUnfilteredLatLngs(trackPoints), trackPoints))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latLngListPair -> {
                    tempEditedLatLngs = latLngListPair.first;
                    updateMapContents();
                });
    }

    protected void saveEditedRide(Intent data) {
        // An empty path from the editor means the edit was removed. The list is then set to empty
        // rather than null, so updateMapContents draws the original track instead of the stored
        // edited one.
        editedPath = data.getStringExtra("edited_geo_data_path");
        Timber.d("saveEditedRide %s", editedPath);
        if (editedPath.isEmpty()) {
            if (tempEditedLatLngs == null) {
                tempEditedLatLngs = new ArrayList<>();
            }
            tempEditedLatLngs.clear();
            updateMapContents();
        } else {
            createTempEditedLatLngs();
        }
        showEditedText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored and leave all state unchanged.
        if (resultCode == RESULT_OK) {
            String imagePath = null;

            switch (requestCode) {
                // Result of the image chooser. A data URI is first decoded as an RGB_565 bitmap
                // only to check that it can be read; an IOException or a null bitmap shows the
                // unsupported-source error and stops here. Without a URI, the path of mImageFile
                // is used.
                case 2001:

                    if (data != null && data.getData() != null) {

                        Bitmap bmp;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                                bmp = BitmapFactory.decodeStream(in, null, options);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showError(showString(
                                    APP_IMAGES_SOURCE_NOT_SUPPORTED), mCoordinator, null);
                            return;
                        }

                        if (bmp == null) {
                            showError(showString(
                                    APP_IMAGES_SOURCE_NOT_SUPPORTED), mCoordinator, null);
                            return;
                        }

                        imagePath = MediaUtils.saveGalleryImage(this, this,
                                data.getData(), mImageFile, message ->

                                {
                                    showError(message, mCoordinator, null);
                                });
                    } else if (mImageFile != null) {
                        imagePath = mImageFile.getAbsolutePath();
                    }
                    // The new image is only added to the working list; it is uploaded by addImages
                    // when the ride is saved.
                    if (!TextUtils.isEmpty(imagePath)) {
                        Image image = createRideImage(imagePath, mRide.getId(), getConfigPreferences().getUserId());
                        image.setServerTripId(mRide.getId());
                        images.add(image);
                        mRidePicturesAdapter.notifyDataSetChanged();
                    } else {
                        showError(showString(APP_IMAGES_SOURCE_NOT_SUPPORTED), mCoordinator, null);
                    }
                    break;
                case ADD_RIDER_REQUEST:
                    addCoRiders(data.getParcelableArrayListExtra("SELECTED_NEW_RIDERS"));
                    break;
                case EDIT_RESULT:
                    saveEditedRide(data);
                    break;
                default:
                    break;
            }
        }
    }

    private Image createRideImage(String path, String tripId, String userId) {
        // Unique upload name built from a random UUID, the trip id and the current millisecond
        // time, e.g. "<uuid>-r7-<millis>" for trip "r7".
        String fileName = UUID.randomUUID() + "-" + tripId + "-" + System.currentTimeMillis();

        return new Image(fileName, "", "", "jpg", "Trip", userId, path);
    }

    @Override
    public void removePicture(Image image) {
        // The position is taken before removal because notifyItemRemoved needs the index the item
        // had.
        int position = RideEditActivity.this.images.indexOf(image);
        RideEditActivity.this.images.remove(image);
        mRidePicturesAdapter.notifyItemRemoved(position);
        checkIfReadyToSave();
    }

    /**
     * Null, empty and whitespace-only notes all count as no notes.
     */
    private boolean notesAvailable(String notes) {
        return notes != null && !notes.trim().isEmpty();
    }

    /**
     * The edit field stays in the layout but is invisible and disabled, so the placeholder's tap
     * target takes its place.
     */
    private void showNotesPlaceHolder() {
        notesTV.setVisibility(View.VISIBLE);
        notesET.setVisibility(View.INVISIBLE);
        notesET.setEnabled(false);
    }

    /**
     * Switches to the editor and raises the keyboard on it.
     */
    private void showNotesEditText() {
        notesTV.setVisibility(View.GONE);
        notesET.setVisibility(View.VISIBLE);
        notesET.setEnabled(true);
        notesET.requestFocus();
        showKeyboard(notesET);
    }

    private void setupNotes() {
        String noteToShow = mRide.getNotes();

        // Without notes, tapping the layout swaps the placeholder for the editor. With notes, the
        // editor is shown at once and the layout click is cleared.
        if (!notesAvailable(noteToShow)) {
            showNotesPlaceHolder();
            notesLayout.setOnClickListener(l -> showNotesEditText());

        } else {
            notesLayout.setOnClickListener(null);
            showNotesEditText();
        }

        if (mNotesWatcher != null) {
            notesET.removeTextChangedListener(mNotesWatcher);
        }
        // Runs while no watcher is attached, so loading the notes is not an edit.
        notesET.setText(noteToShow);

        if (notesAvailable(noteToShow)) {
            // Puts the cursor after the existing text.
            notesET.setSelection(noteToShow.length());
        }

        notesET.addTextChangedListener(mNotesWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field, is written into the ride.
                mRide.setNotes(s.toString());
                checkIfReadyToSave();
            }
        });
    }

    private void fetchBikeList() {
        // Skipped while the activity is finishing. The arrow shows only with more than one
        // vehicle. Errors are only logged, leaving mVehicles and the arrow unchanged.
        if (isFinishing()) {
            return;
        }

        mBikeListSingle = vehicleRepo.getVehiclesRx()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(vehicles -> {
                    mVehicles = vehicles;

                    if (mVehicles.size() > 1) {
                        Timber.d("Show arrow, since we have more then 1 bike");
                        mBikeArrow.setVisibility(View.VISIBLE);
                    } else {
                        Timber.d("Don't show arrow, since there is only 1 bike");
                        mBikeArrow.setVisibility(View.GONE);
                    }
                }, e -> Timber.e("Could not fetch bikes (rx)"));
    }

    @OnClick(R.id.activity_ride_edit_editStartAndFinish)
    public void editStartAndFinish() {
        // Does nothing until the base class has loaded the track. The current editedPath is
        // passed, so the editor starts from any unsaved edit made in this session.
        if (mLatLngs == null) {
            return;
        }

        Intent intent = RideEditStartAndFinishActivity.getIntent(this, mRide.getId(), null, editedPath);
        intent.putExtra(RideDetailsActivity.RIDE_TYPE_EXTRA, mRideType.ordinal());
        startActivityForResult(intent, EDIT_RESULT);
    }

    @OnClick(R.id.layout_ride_stats_bikeLayout)
    public void selectBike() {
        // With vehicles [A, B, C] and the ride on B, checkedBike becomes 1; if the ride's bike is
        // not in the list, it stays -1 and nothing is preselected.
        if (mVehicles == null || mVehicles.size() <= 1) {
            return;
        }

        String[] bikeNames = new String[mVehicles.size()];
        int checkedBike = -1;

        for (int i = 0; i < mVehicles.size(); i++) {
            VehicleNetworkModel vehicle = mVehicles.get(i);

            if (vehicle.getId().equals(mRide.getBikeId())) {
                checkedBike = i;
            }

            bikeNames[i] = vehicle.getName();
        }
        MyRideSingleChoiceDialog bikesDialog = new MyRideSingleChoiceDialog(this, "",
                showString(APP_CANCEL), bikeNames, checkedBike, (dialog, which) -> {
            // The chosen vehicle's id and name go straight into the ride and the visible label.
            VehicleNetworkModel vehicle = mVehicles.get(which);
            mRide.setBikeId(vehicle.getId());
            mRide.setBikeName(vehicle.getName());
            mNameBikeTV.setText(mRide.getBikeName());

            dialog.dismiss();

            checkIfReadyToSave();
        });
        bikesDialog.show();
    }

    /**
     * Listener bound to one property type; each change looks the property up again in the ride's
     * current list, so it follows the ride object that showRide installed.
     */
    private class OnFieldVisibilityChanged implements CompoundButton.OnCheckedChangeListener {

        private final TripProperty.PropertyType mPropertyType;

        public OnFieldVisibilityChanged(TripProperty.PropertyType propertyType) {
            mPropertyType = propertyType;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Changes arriving after the ride stops being valid are dropped.
            if (mRide.isValid()) {
                TripProperty.getPropertyFromType(mRide.getTripProperties(), mPropertyType).setTrue(isChecked);
                checkIfReadyToSave();
            }
        }
    }

    @Override
    protected void updateMapContents() {
        // Path priority is: a non-empty editor result from this session; then, if the editor
        // cleared the edit, the original track; otherwise the stored edited track, then the
        // original. For example, an editor result of [] with 50 stored edited points still draws
        // mLatLngs. With no points, the map stays invisible.
        if (mGoogleMap != null) {
            List<LatLng> latLngs = null;

            if (tempEditedLatLngs != null) {
                if (!tempEditedLatLngs.isEmpty()) {
                    latLngs = tempEditedLatLngs;
                } else if (mLatLngs != null && !mLatLngs.isEmpty()) {
                        latLngs = mLatLngs;
                    }
            } else if (mEditedLatLngs != null && !mEditedLatLngs.isEmpty()) {
                latLngs = mEditedLatLngs;
            } else if (mLatLngs != null && !mLatLngs.isEmpty()) {
                latLngs = mLatLngs;
            }

            if (latLngs != null) {
                String description = showString(APP_VALUE_BY_VALUE,
                        mRide.getName(), mRide.getRiderUserName(this));

                CameraUpdate cameraUpdate =
                        MapHelper.setupMapAndCreateCameraUpdate(this, mGoogleMap, latLngs, this,
                                description, false);
                // The camera move and fade-in wait for the map to finish loading, and happen only
                // if the map view still exists.
                mGoogleMap.setOnMapLoadedCallback(() -> {
                    if (mMapFragment.getView() != null) {
                        mGoogleMap.moveCamera(cameraUpdate);
                        mMapFragment.getView().animate().alpha(1).setDuration(250);
                    }
                });
            }
        }
    }

    private void checkIfReadyToSave() {
        // Any call marks the ride as changed unless the name is invalid. It does not compare with
        // the original values, so undoing an edit still leaves the ride marked for saving.
        mReadyToSave = !mInvalidRideName;
        invalidateOptionsMenu();
    }

    private void saveRide() {
        // Hides the save item and shows loading first, so a second save cannot be started while
        // this one runs.
        showUpdatingRide();

        // mCoRiders is still null if showCoRiders never ran; an empty list is sent instead.
        if (mCoRiders == null) {
            mCoRiders = new ArrayList<>();
        }

        PatchRide patchRide = new PatchRide(mRide, mCoRiders);
        GeoData geoData = mRide.isValid() ? mRide.getGeoData() : null;
        // An edited path is sent only when non-empty, so an editor result of "" sends null as
        // TripEdited.
        TripEdited tripEdited = !editedPath.isEmpty()
                ? new TripEdited(mRide.getId(), mRide.getBikeId(), new GeoData(editedPath,
                mRide.getGeoDataVersion())) : null;
        mRidesDataSource.patchRide(patchRide, geoData, tripEdited, new DataSource.DataSourceSyncCallback() {
            @Override
            public void onError(String message) {
                hideUpdatingRide();
                showError(message, mCoordinator, null);
            }

            @Override
            public void onOk() {
                // Photo changes are applied only after the patch succeeds, and the patch error
                // path leaves the photos untouched.
                imagesToRemove = getImagesToRemove();
                imagesToAdd = getImagesToAdd();
                updateImages();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Drives the photo sync: all removals run first, then all additions, one request at a time,
     * each callback re-entering here. For example, 2 removed and 1 added gives delete, delete,
     * upload, then finish with RESULT_OK.
     */
    private void updateImages() {
        if (!imagesToRemove.isEmpty()) {
            removeImages();
        } else if (!imagesToAdd.isEmpty()) {
            addImages();
        } else {
            hideUpdatingRide();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void addImages() {
        // Pops the next photo to upload. Failures are only logged, so one bad upload does not stop
        // the rest of the queue or the final finish.
        if (imagesToAdd.isEmpty()) {
            updateImages();
        } else {
            Image image = imagesToAdd.remove(0);

            mRidesDataSource.addImage(this, image, new DataSource.DataSourceSyncCallback() {
                @Override
                public void onError(String message) {
                    Timber.e(message);
                    updateImages();
                }

                @Override
                public void onOk() {
                    updateImages();
                }
            });
        }
    }

    private void removeImages() {
        // Pops the next photo to delete; failures are logged and the queue carries on, as in
        // addImages.
        if (imagesToRemove.isEmpty()) {
            updateImages();
        } else {
            Image image = imagesToRemove.remove(0);

            mRidesDataSource.deleteImage(image, new DataSource.DataSourceSyncCallback() {
                @Override
                public void onError(String message) {
                    Timber.e(message);
                    updateImages();
                }

                @Override
                public void onOk() {
                    updateImages();
                }
            });
        }
    }

    /**
     * Images the ride had before editing that are no longer in the working list; membership is
     * decided by Image.equals through contains.
     */
    private List<Image> getImagesToRemove() {
        List<Image> removeList = new ArrayList<>();

        for (Image image : mRide.getImagesWithUrl()) {
            if (!images.contains(image)) {
                removeList.add(image);
            }
        }

        return removeList;
    }

    /**
     * Working-list images the ride did not have before editing, i.e. the photos picked in this
     * session.
     */
    private List<Image> getImagesToAdd() {
        List<Image> addList = new ArrayList<>();

        for (Image image : images) {
            if (!mRide.getImagesWithUrl().contains(image)) {
                addList.add(image);
            }
        }

        return addList;
    }

    /**
     * Raises the saving flag, refreshes the menu to hide the save item, and shows the loading
     * indicator.
     */
    protected void showUpdatingRide() {
        mSavingRide = true;
        invalidateOptionsMenu();
        showLoading();
    }

    /**
     * Clears the saving flag and restores the menu.
     */
    private void hideUpdatingRide() {
        mSavingRide = false;
        invalidateOptionsMenu();
        hideLoading();
    }

    /**
     * Deletion starts only from the dialog's positive button; the negative button just dismisses
     * it.
     */
    private void askToDeleteRide() {
        MyRideDialog deleteRideAlertDialog = new MyRideDialog(this,
                showString(APP_DELETE_RIDE), showString(APP_DELETE_RIDE_CONFIRMATION_MESSAGE));
        deleteRideAlertDialog.setPositiveButton(showString(APP_DELETE), (dialog1, which) -> deleteRide());
        deleteRideAlertDialog.setNegativeButton(showString(APP_CANCEL), (dialog1, which) -> deleteRideAlertDialog.dismiss());
        deleteRideAlertDialog.show();
    }

    /**
     * On success, finishes with RESULT_OK and RIDE_DELETED set to true. On error, the message's
     * action runs deleteRide again.
     */
    private void deleteRide() {
        showUpdatingRide();
        mRidesDataSource.deleteRide(mRideId, new DataSource.DataSourceListener<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                hideUpdatingRide();

                Intent intent = new Intent();
                intent.putExtra(RIDE_DELETED, true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String message) {
                hideUpdatingRide();
                showError(message, mCoordinator, v -> deleteRide());

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only after an edit; it cannot be cancelled, "continue editing" has no
        // action, and "discard" calls the base back handler directly so this check is not
        // repeated.
        if (mReadyToSave) {
            MyRideDialog dialog = new MyRideDialog(this, showString(APP_UNSAVED_CHANGES),
                    showString(APP_UNSAVED_CHANGES_MESSAGE));
            dialog.setCancelable(false);
            dialog.setPositiveButton(showString(APP_CONTINUE_EDITING), null);
            dialog.setNegativeButton(showString(APP_DISCARD), (dialog1, which) -> RideEditActivity.super.onBackPressed());
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the decode and vehicle-list streams so their callbacks do not touch views after
        // the activity is gone.
        if (mEditedSubscription != null && !mEditedSubscription.isUnsubscribed()) {
            mEditedSubscription.unsubscribe();
        }
        if (mBikeListSingle != null && !mBikeListSingle.isDisposed()) {
            mBikeListSingle.dispose();
        }

        super.onDestroy();
    }

    /**
     * Swipe-to-refresh is not offered on the edit screen.
     */
    @Override
    protected void enableSwipeToRefresh(boolean enable) {

    }

    /**
     * The ride-this-route button has no behaviour on the edit screen.
     */
    @Override
    protected void handleRideThisRouteButton() {

    }

    @Override
    public String getScreenName() {
        // Fixed screen name for this activity.
        return "RideEdit";
    }
}
