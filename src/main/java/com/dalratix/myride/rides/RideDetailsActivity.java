/*
 * Displays one ride and runs the actions a viewer can take on it. The overrides of the parent's
 * hooks (showRide, showBike, showCoRiders, updateMapContents) fill the views from the inherited
 * mRide and the decoded track lists, and the swipe refresh and the edit return both reload through
 * fetchRide. Rating and favouriting go out through the injected mRidesDataSource and answer
 * through callbacks, with mFavouriteRequestRunning guarding the star icon in between. GPX export
 * goes through the system document picker and comes back in onActivityResult under EXPORT_REQUEST.
 * Riding the route writes it to a private file, starts the tracking service and opens the tracking
 * screen.
 */
package com.dalratix.myride.rides;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.synnapps.carouselview.CarouselView;
import com.dalratix.myride.R;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.go_ride.GPSTrackingService;
import com.dalratix.myride.go_ride.RideTrackingActivity;
import com.dalratix.myride.helper.GPX_helper;
import com.dalratix.myride.helper.GoRideScreenHelper;
import com.dalratix.myride.helper.MapHelper;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.model.ride.Rating;
import com.dalratix.myride.model.ride.RideAchievement;
import com.dalratix.myride.profile.RiderProfileActivity;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.views.AutoResizeTextView;
import com.dalratix.myride.views.themed.ThemedProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionRequest;

import timber.log.Timber;

import static com.dalratix.myride.string_resources.StringKey.*;

/**
 * Shows one ride: map and stats, highlights, co-riders, photos, notes and rating. From here a ride
 * is favourited, rated, exported as GPX, ridden as a planned route, shared and (the rider's own)
 * edited or deleted.
 */
public class RideDetailsActivity extends AbstractRideViewingActivity implements RidesFavoriteCallback {

    /**
     * Carries the RideType as its ordinal int, not as the enum, so reordering RideType's constants
     * changes which type an already built intent maps to.
     */
    public static final String RIDE_TYPE_EXTRA = "RIDE_TYPE_EXTRA";
    /**
     * Must differ from EDIT_RESULT and the other request codes handled in onActivityResult.
     */
    private static final int EXPORT_REQUEST = 1;

    @BindView(R.id.activity_ride_details_swipeToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_ride_details_map_nameTrip)
    TextView mNameTripTV;
    @BindView(R.id.activity_ride_details_commentsTV)
    TextView mNotesTV;
    @BindView(R.id.layout_ride_details_map_UserPictureCircleView)
    ImageView userPictureView;
    @BindView(R.id.layout_ride_details_map_UserNameTextView)
    TextView mUserNameTextView;
    /**
     * Doubles as the favourite toggle; it is hidden while mStarProgressBar shows a running follow
     * or unfollow request.
     */
    @BindView(R.id.layout_ride_details_map_starIB)
    ImageButton mStar;
    @BindView(R.id.layout_ride_details_map_starProgressBar)
    ThemedProgressBar mStarProgressBar;
    @BindView(R.id.activity_ride_details_minimizedMapContent)
    View mMinimizedMapContentView;
    @BindView(R.id.activity_ride_details_coRidersLayout)
    View mCoRidersLayout;
    @BindView(R.id.layout_ride_coriders_titleTV)
    TextView mCoRiderTitle;
    @BindView(R.id.layout_ride_coriders_ridersLinearLayout)
    LinearLayout mCoRiderLinearLayout;
    @BindView(R.id.activity_ride_details_photosHolderLL)
    LinearLayout mPhotosHolderLL;
    @BindView(R.id.activity_ride_details_notesHolderLL)
    LinearLayout mNotesHolderLL;
    @BindView(R.id.activity_ride_details_picturesRV)
    RecyclerView mRecyclerViewPictures;
    @BindView(R.id.layout_ride_stats_speedLayout)
    View mSpeedContainer;
    @BindView(R.id.layout_ride_stats_speedTV)
    AutoResizeTextView mSpeedTV;
    @BindView(R.id.layout_ride_stats_speedDivider)
    View mSpeedDivider;
    @BindView(R.id.layout_ride_stats_acccelerationLayout)
    View mAccelerationContainer;
    @BindView(R.id.layout_ride_stats_accelerationTV)
    AutoResizeTextView mAccelerationTV;
    @BindView(R.id.layout_ride_stats_accelerationDivider)
    View mAccelerationDivider;
    @BindView(R.id.layout_ride_stats_leanAngleLayout)
    View mLeanAngleContainer;
    @BindView(R.id.layout_ride_stats_leanAngleTV)
    AutoResizeTextView mLeanAngleTV;
    @BindView(R.id.layout_ride_stats_leanAngleDivider)
    View mLeanAngleDivider;
    @BindView(R.id.activity_ride_details_layoutRideHighlights)
    LinearLayout mHighlightsHolder;
    @BindView(R.id.layout_ride_highlights_carouselView)
    CarouselView mHighlightsCarouselView;
    @BindView(R.id.activity_ride_details_rateContainer)
    View mRateContainer;
    @BindView(R.id.layout_rate_ratingSeekBar)
    SeekBar mRatingSeekBar;
    @BindView(R.id.layout_rate_titleTV)
    TextView mRatingTitleTV;
    @BindView(R.id.layout_rate_averageRatingTV)
    TextView mAverageRatingTV;
    @BindView(R.id.layout_rate_numberOfRatingsTV)
    TextView mNumberOfRatingsTV;
    @BindView(R.id.activity_ride_details_exportContainer)
    View mExportContainer;
    @BindView(R.id.activity_ride_details_rideRouteContainer)
    View mRideRouteContainer;
    @BindView(R.id.activity_ride_details_rideRouteFullMapBtn)
    Button mRideRouteFullMapBtn;
    /**
     * A plain label, shown only when the ride has an edit marker; despite the name it is not an
     * input field.
     */
    @BindView(R.id.layout_ride_map_view_editedText)
    TextView editText;

    /**
     * Backs the carousel pages: the view listener reads this list by position, so it must be
     * refilled before setPageCount is called.
     */
    private final List<String> mHighlightTexts = new ArrayList<>();
    /**
     * True from toggleFavourite until a follow or unfollow callback arrives; it blocks a second
     * toggle and stops showRide from overwriting the icon already flipped in advance.
     */
    private boolean mFavouriteRequestRunning;

    /**
     * The type is put only when given, so callers without a list (a profile, a link) open the
     * ride through the my-rides store and then the details call.
     */
    public static Intent getIntent(Context context, String rideId, RideType rideType) {
        Intent intent = new Intent(context, RideDetailsActivity.class);
        intent.putExtra(RIDE_ID_EXTRA, rideId);
        if (rideType != null) {
            // Stored as the ordinal, so the reader must map the int back through RideType's
            // values.
            intent.putExtra(RIDE_TYPE_EXTRA, rideType.ordinal());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_details);
        // Must come before any use of the @BindView fields below, which stay null until bound.
        ButterKnife.bind(this);

        // Supplies mRidesDataSource and the other injected members that the rate, favourite and
        // fetch calls depend on.
        getMyRideApp().getApplicationComponent()
                .newRidesSubComponent(new RidesModule())
                .inject(this);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is turned off at once; the reload itself runs through fetchRide.
            mSwipeRefreshLayout.setRefreshing(false);
            fetchRide(mRideId);
        });
        mStar.setOnClickListener(v -> toggleFavourite());
        // Only onStopTrackingTouch acts, so dragging the bar from 1 to 5 sends a single rating of
        // 5 when the finger lifts, not one request per step.
        mRatingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A progress of 0 reaches rateRide too, where it is dropped.
                rateRide(seekBar.getProgress());
            }
        });
        mExportContainer.setOnClickListener(v -> askExportLocation());
        // Both entry points go through the permissions dispatcher, which calls rideThisRoute only
        // once fine location is granted.
        mRideRouteContainer.setOnClickListener(v -> RideDetailsActivityPermissionsDispatcher.rideThisRouteWithPermissionCheck(this));
        mRideRouteFullMapBtn.setOnClickListener(v -> RideDetailsActivityPermissionsDispatcher.rideThisRouteWithPermissionCheck(this));
        // Photos scroll as one horizontal strip.
        mRecyclerViewPictures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // CarouselView asks for each page by position, and that position indexes mHighlightTexts,
        // so the page count set in showHighlights must equal the list size.
        mHighlightsCarouselView.setViewListener(position -> {
            View highlightView = getLayoutInflater().inflate(R.layout.achievements, null);
            ((TextView) highlightView.findViewById(R.id.achievements_titleTV)).setText(showString(APP_NEW_RECORD));
            ((TextView) highlightView.findViewById(R.id.achievements_recordTypeTV)).setText(mHighlightTexts.get(position));
            return highlightView;
        });
    }

    @Override
    protected void presetStrings() {
        super.presetStrings();
        ((TextView) findViewById(R.id.layout_ride_stats_speedTitleTV)).setText(showString(APP_SPEED));
        ((TextView) findViewById(R.id.layout_ride_stats_accelerationTitleTV)).setText(showString(APP_ACCELERATION));
        ((TextView) findViewById(R.id.layout_ride_stats_leanAngleTitleTV)).setText(showString(APP_LEAN_ANGLE));
        ((TextView) findViewById(R.id.layout_ride_highlights_titleTV)).setText(showString(APP_RIDE_HIGHLIGHTS));
        ((TextView) findViewById(R.id.activity_ride_details_photosTitleTV)).setText(showString(APP_PHOTOS));
        ((TextView) findViewById(R.id.activity_ride_details_notesTitleTV)).setText(showString(APP_NOTES));
        ((TextView) findViewById(R.id.activity_ride_details_exportTitleTV)).setText(showString(APP_EXPORT_THIS_ROUTE));
        ((TextView) findViewById(R.id.activity_ride_details_exportInfoTV)).setText(showString(APP_EXPORT_GPX_INFO));
        ((TextView) findViewById(R.id.activity_ride_details_rideRouteTitleTV)).setText(showString(APP_RIDE_THIS_ROUTE));
        ((TextView) findViewById(R.id.activity_ride_details_rideRouteInfoTV)).setText(showString(APP_RIDE_THIS_ROUTE_DESCRIPTION));
        mCoRiderTitle.setText(showString(APP_CO_RIDERS));
        mRatingTitleTV.setText(showString(APP_RATE_THIS_RIDE));
        mRideRouteFullMapBtn.setText(showString(APP_RIDE_THIS_ROUTE));
        editText.setText(showString(APP_EDITED));
        // The bike arrow is hidden because the bike row here only displays the bike; the edit
        // screen's binding is where that row gets a click.
        findViewById(R.id.layout_ride_stats_bikeArrowIV).setVisibility(View.GONE);
    }

    @Override
    protected void setupAbstractView() {
        // Hands the parent the views it works with; mCoordinator is also the anchor for every
        // showError message in this class.
        mCoordinator = findViewById(R.id.activity_ride_details_coordinator);
        mMapViewHolderRL = findViewById(R.id.layout_ride_details_map_mapViewHolderRL);
        mScrollView = findViewById(R.id.activity_ride_details_lockableScrollView);
    }

    @Override
    protected void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(APP_RIDE_DETAILS));
    }

    @Override
    protected ProgressBar getProgressBar() {
        return findViewById(R.id.activity_ride_details_progressBar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Share and edit need the full ride; only the rider may edit it.
        if (mRide != null && mRide.isValid() && mRide.hasDetails()) {
            getMenuInflater().inflate(R.menu.menu_ride_details, menu);
            menu.findItem(R.id.menu_ride_details_share).setTitle(showString(APP_SHARE));
            // For someone else's ride the edit item is inflated but hidden, while share stays
            // visible.
            menu.findItem(R.id.menu_ride_details_edit).setTitle(showString(APP_TITLE_EDIT_RIDE))
                    .setVisible(mRide.isUsersRide(getConfigPreferences()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ride_details_share) {
            shareRide();
            return true;
        } else if (item.getItemId() == R.id.menu_ride_details_edit) {
            // The result returns to onActivityResult under EDIT_RESULT, either as a deletion or as
            // a reason to reload.
            startActivityForResult(RideEditActivity.getIntent(this, mRideId, mRideType), RideEditActivity.EDIT_RESULT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a cancelled picker leaves the screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RideEditActivity.EDIT_RESULT) {
            if (data != null && data.getBooleanExtra(RideEditActivity.RIDE_DELETED, false)) {
                // The ride is gone: the caller learns it through the same extra.
                setResult(RESULT_OK, data);
                finish();
            } else {
                // The edit may have changed the track: decode it again with the saved ride.
                mLatLngs = null;
                mEditedLatLngs = null;
                mTrackingPoints = null;
                mEditedTrackingPoints = null;
                fetchRide(mRideId);
            }
        } else if (requestCode == EXPORT_REQUEST && data != null && data.getData() != null) {
            exportRide(data.getData());
        }
    }

    @Override
    protected void showRide() {
        // With no ride, or one that is no longer valid, the views are left untouched.
        if (mRide == null || !mRide.isValid()) {
            return;
        }
        mNameTripTV.setText(mRide.getName());
        mUserNameTextView.setText(mRide.getRiderUserName(this));
        showRiderPicture();
        // While a favourite request runs, the icon already shows the expected outcome; redrawing
        // from the ride here would briefly flip it back to the old state.
        if (!mFavouriteRequestRunning) {
            mStar.setImageResource(mRide.isFavouritedByCurrentUser() ? R.drawable.ic_bookmark_active : R.drawable.ic_bookmark);
        }
        editText.setVisibility(mRide.getTripEdited() == null ? View.GONE : View.VISIBLE);

        mNotesHolderLL.setVisibility(TextUtils.isEmpty(mRide.getNotes()) ? View.GONE : View.VISIBLE);
        mNotesTV.setText(mRide.getNotes());

        // A null image list becomes an empty one, which hides the photos section; otherwise the
        // URLs come from getImageUrls.
        List<String> imageUrls = mRide.getImages() == null ? new ArrayList<>() : mRide.getImageUrls();
        mPhotosHolderLL.setVisibility(imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter is set on each show, so a refresh replaces the whole photo list.
        mRecyclerViewPictures.setAdapter(new PhotosAdapter(imageUrls));

        showFieldStats();
        showHighlights();
        showRating();
    }

    private void showRiderPicture() {
        if (TextUtils.isEmpty(mRide.getRiderProfilePicture())) {
            userPictureView.setImageResource(R.drawable.ic_profile_pic_placeholder);
        } else {
            Glide.with(this).load(mRide.getRiderProfilePicture())
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_profile_pic_placeholder))
                    .into(userPictureView);
        }
    }

    /**
     * Speed, acceleration and lean angle show for the rider's own ride, and for others' rides only
     * where the rider made them public.
     */
    private void showFieldStats() {
        boolean usersRide = mRide.isUsersRide(getConfigPreferences());

        boolean showSpeed = usersRide || mRide.isSpeedPublic();
        mSpeedContainer.setVisibility(showSpeed ? View.VISIBLE : View.GONE);
        mSpeedDivider.setVisibility(showSpeed ? View.VISIBLE : View.GONE);
        // A minimum size of 8 lets the text shrink until both values fit on the line.
        mSpeedTV.setMinTextSize(8f);
        // Two values share one line through the double_ride_values format, average first, then
        // top.
        mSpeedTV.setText(getString(R.string.double_ride_values,
                showString(APP_AVERAGE_VALUE, getConversionUtils().getSpeed(mRide.getAvgSpeed(), true)),
                showString(APP_TOP_VALUE, getConversionUtils().getSpeed(mRide.getMaxSpeed(), true))));

        boolean showAcceleration = usersRide || mRide.isAccelerationPublic();
        mAccelerationContainer.setVisibility(showAcceleration ? View.VISIBLE : View.GONE);
        mAccelerationDivider.setVisibility(showAcceleration ? View.VISIBLE : View.GONE);
        mAccelerationTV.setMinTextSize(8f);
        // Deceleration is shown as returned, while acceleration gets a leading "+" to set the two
        // apart.
        mAccelerationTV.setText(getString(R.string.double_ride_values,
                getConversionUtils().getAcceleration(mRide.getBestDeceleration(), true),
                "+" + getConversionUtils().getAcceleration(mRide.getBestAcceleration(), true)));

        // Lean angle never shows in the boat build, not even for the rider's own ride.
        boolean showLeanAngle = !BuildType.isMyBoat() && (usersRide || mRide.isLeanAnglePublic());
        mLeanAngleContainer.setVisibility(showLeanAngle ? View.VISIBLE : View.GONE);
        mLeanAngleDivider.setVisibility(showLeanAngle ? View.VISIBLE : View.GONE);
        mLeanAngleTV.setMinTextSize(8f);
        mLeanAngleTV.setText(getString(R.string.double_ride_values,
                showString(APP_LEFT_VALUE, getConversionUtils().getAngle(mRide.getMaxLeanAngleLeft())),
                showString(APP_RIGHT_VALUE, getConversionUtils().getAngle(mRide.getMaxLeanAngleRight()))));
    }

    /**
     * One carousel page per record this ride set.
     */
    private void showHighlights() {
        // Cleared first so that repeated calls to showRide do not stack duplicate pages.
        mHighlightTexts.clear();
        if (mRide.getAchievements() != null) {
            for (RideAchievement achievement : mRide.getAchievements()) {
                if (!achievement.isRecord()) {
                    continue;
                }
                switch (achievement.getAchievementType()) {
                    case LONGEST_RIDE:
                        mHighlightTexts.add(showString(APP_LONGEST_RIDE_VALUE, getConversionUtils().getDistance(achievement.getValue(), true, false)));
                        break;
                    case TOP_SPEED:
                        mHighlightTexts.add(showString(APP_TOP_SPEED_VALUE, getConversionUtils().getSpeed(achievement.getValue(), true)));
                        break;
                    case LOWEST_ANGLE:
                        mHighlightTexts.add(showString(APP_LEAN_ANGLE_VALUE, getConversionUtils().getAngle(achievement.getValue())));
                        break;
                    case FASTEST_ACCELERATION:
                        mHighlightTexts.add(showString(APP_TOP_ACCELERATION_VALUE, getConversionUtils().getAcceleration(achievement.getValue(), true)));
                        break;
                    // Achievement types not listed above add no page.
                    default:
                        break;
                }
            }
        }
        // For example, two records give a visible holder with 2 pages, and no records hide the
        // holder and set 0 pages.
        mHighlightsHolder.setVisibility(mHighlightTexts.isEmpty() ? View.GONE : View.VISIBLE);
        mHighlightsCarouselView.setPageCount(mHighlightTexts.size());
    }

    /**
     * Riders rate other riders' rides; the bar starts at the user's own earlier rating.
     */
    private void showRating() {
        Rating rating = mRide.getRating();
        // Without a Rating object the average falls back to the ride's own stored average.
        mAverageRatingTV.setText(showString(APP_AVERAGE) + " " + (rating == null ? mRide.getAverageRating() : rating.getAverageRating()));
        mNumberOfRatingsTV.setText(rating == null ? "0" : String.valueOf(rating.getTotalRatings()));
        // The bar starts at the user's own earlier rating, or at 0 when there is none.
        mRatingSeekBar.setProgress(rating == null ? 0 : rating.getMyRating());
        // Riders cannot rate their own rides, so the section is hidden for them.
        mRateContainer.setVisibility(mRide.isUsersRide(getConfigPreferences()) ? View.GONE : View.VISIBLE);
    }

    private void rateRide(int rating) {
        // A rating of 0 is the bar's unrated position and sends nothing; an invalid ride is
        // skipped as well.
        if (rating < 1 || mRide == null || !mRide.isValid()) {
            return;
        }
        mRidesDataSource.rateRide(mRide, rating, new DataSource.DataSourceSyncCallback() {
            @Override
            public void onOk() {
                // The views are redrawn here only for an unmanaged ride; for a managed ride this
                // callback leaves them as they are.
                if (!mRide.isManaged()) {
                    showRide();
                }
            }

            @Override
            public void onError(String message) {
                showError(message, mCoordinator, null);
            }
        });
    }

    @Override
    protected void showBike() {
        mNameBikeTV.setText(mRide.getBikeName());
    }

    @Override
    protected void showCoRiders() {
        // Old rows are removed first so a refresh does not append a second copy.
        mCoRiderLinearLayout.removeAllViews();
        List<ListUser> coRiders = mRide.getCoRiders();
        // A null or empty list hides the whole section.
        mCoRidersLayout.setVisibility(coRiders == null || coRiders.isEmpty() ? View.GONE : View.VISIBLE);
        if (coRiders == null) {
            return;
        }
        for (ListUser coRider : coRiders) {
            View row = getLayoutInflater().inflate(R.layout.layout_rider_list_view, mCoRiderLinearLayout, false);
            ((TextView) row.findViewById(R.id.layout_rider_list_view_nameTV)).setText(coRider.getDisplayName());
            ImageView picture = row.findViewById(R.id.layout_rider_list_view_profileIV);
            if (TextUtils.isEmpty(coRider.getProfileImageUrl())) {
                picture.setImageResource(R.drawable.ic_profile_pic_placeholder);
            } else {
                Glide.with(this).load(coRider.getProfileImageUrl()).apply(RequestOptions.circleCropTransform()).into(picture);
            }
            // The id is copied into a local variable per row so that each click listener opens its
            // own rider.
            String coRiderId = coRider.getId();
            row.setOnClickListener(v -> startActivity(RiderProfileActivity.getIntent(this, coRiderId, false)));
            mCoRiderLinearLayout.addView(row);
        }
    }

    /**
     * The edited track is the one others see, so it is drawn, exported and ridden when present.
     */
    private List<LatLng> getRoute() {
        // An empty edited list counts as absent, so the original track is used instead.
        return mEditedLatLngs != null && !mEditedLatLngs.isEmpty() ? mEditedLatLngs : mLatLngs;
    }

    private String getRouteDescription() {
        return showString(APP_VALUE_BY_VALUE, mRide.getName(), mRide.getRiderUserName(this));
    }

    @Override
    protected void updateMapContents() {
        List<LatLng> latLngs = getRoute();
        // With no track at all, the export and ride-route sections keep whatever visibility they
        // had.
        if (latLngs == null || latLngs.isEmpty()) {
            return;
        }
        mExportContainer.setVisibility(View.VISIBLE);
        mRideRouteContainer.setVisibility(View.VISIBLE);
        if (mGoogleMap != null) {
            CameraUpdate cameraUpdate = MapHelper.setupMapAndCreateCameraUpdate(this, mGoogleMap, latLngs, this,
                    getRouteDescription(), false);
            // The camera update is computed now but applied only once the map reports that it has
            // loaded.
            mGoogleMap.setOnMapLoadedCallback(() -> mGoogleMap.moveCamera(cameraUpdate));
        }
    }

    @Override
    protected void enableSwipeToRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    @Override
    protected void handleRideThisRouteButton() {
        // The full-map button shows only when the map is expanded and a route exists; the
        // minimized content is shown in the opposite case.
        mRideRouteFullMapBtn.setVisibility(mExpanded && getRoute() != null ? View.VISIBLE : View.GONE);
        mMinimizedMapContentView.setVisibility(mExpanded ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.layout_ride_details_map_profileView)
    void onProfileClicked() {
        if (mRide != null && mRide.isValid() && !TextUtils.isEmpty(mRide.getRiderId())) {
            startActivity(RiderProfileActivity.getIntent(this, mRide.getRiderId(), false));
        }
    }

    // ---- favourite ----

    private void toggleFavourite() {
        // Taps during a running request are ignored, so requests never overlap.
        if (mRide == null || !mRide.isValid() || mFavouriteRequestRunning) {
            return;
        }
        mFavouriteRequestRunning = true;
        // The spinner replaces the star until favouriteRequestDone restores it.
        mStar.setVisibility(View.INVISIBLE);
        mStarProgressBar.setVisibility(View.VISIBLE);
        // The icon flips at once; a failure flips it back. A ride held in no list store is changed
        // in place by the data source, so no store is named for it.
        RideType storedIn = mRide.isManaged() ? mRideType : null;
        // The current state picks the direction: an already favourited ride gets an unfollow and
        // an empty icon at once.
        if (mRide.isFavouritedByCurrentUser()) {
            mStar.setImageResource(R.drawable.ic_bookmark);
            mRidesDataSource.requestToUnFollowTrip(mRide, storedIn, this);
        } else {
            mStar.setImageResource(R.drawable.ic_bookmark_active);
            mRidesDataSource.requestToFollowTrip(mRide, storedIn, this);
        }
    }

    private void favouriteRequestDone(boolean favourited) {
        // Clears the guard and sets the icon to the state the callback reports. On failure that
        // undoes the early flip: a failed follow passes false, and a failed unfollow passes true.
        mFavouriteRequestRunning = false;
        mStar.setVisibility(View.VISIBLE);
        mStarProgressBar.setVisibility(View.INVISIBLE);
        mStar.setImageResource(favourited ? R.drawable.ic_bookmark_active : R.drawable.ic_bookmark);
    }

    @Override
    public void successfullyFollowing(String rideId) {
        favouriteRequestDone(true);
    }

    @Override
    public void failedToFollow(String rideId, String errorMessage, String errorCode) {
        favouriteRequestDone(false);
        showError(errorMessage, mCoordinator, null);
    }

    @Override
    public void successfullyUnFollowed(String rideId) {
        favouriteRequestDone(false);
    }

    @Override
    public void failedToUnFollow(String rideId, String errorMessage, String errorCode) {
        favouriteRequestDone(true);
        showError(errorMessage, mCoordinator, null);
    }

    // ---- GPX export ----

    private void askExportLocation() {
        // Until the track points are decoded there is nothing to export, so no picker is opened.
        if (mTrackingPoints == null || mRide == null || !mRide.isValid()) {
            return;
        }
        // The user chooses the target through the system's create-document picker; the chosen Uri
        // comes back under EXPORT_REQUEST.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/gpx+xml");
        // Suggests a file name built from the ride name, for example "Evening loop.gpx".
        intent.putExtra(Intent.EXTRA_TITLE, mRide.getName() + ".gpx");
        startActivityForResult(intent, EXPORT_REQUEST);
    }

    private void exportRide(Uri exportLocation) {
        // Uses the same rule as getRoute, applied to the timed points: edited points when there
        // are any, otherwise the original ones.
        List<TrackPoint> trackPoints = mEditedTrackingPoints != null && !mEditedTrackingPoints.isEmpty()
                ? mEditedTrackingPoints : mTrackingPoints;
        GPX_helper.exportRide(exportLocation, this, mRide.getLocalStartTime(), trackPoints, mRide.getGeoDataVersion(),
                mRide.getName(), new GPX_helper.ExportListener() {
                    @Override
                    public void onSuccess(File file) {
                        // showError also carries the success message, so both outcomes appear in
                        // the same place.
                        showError(showString(APP_RIDE_SUCCESSFULLY_EXPORTED), mCoordinator, null);
                    }

                    @Override
                    public void onExportError(String message) {
                        showError(message, mCoordinator, null);
                    }
                });
    }

    // ---- ride this route ----

    /**
     * Stores the route where the tracking map reads its planned route, then starts tracking.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void rideThisRoute() {
        List<LatLng> route = getRoute();
        // With no route, or an invalid ride, nothing is written and tracking is not started.
        if (route == null || mRide == null || !mRide.isValid()) {
            return;
        }
        // MODE_PRIVATE replaces any route stored earlier, and the file name comes from a string
        // resource so the writer and the reader use the same name.
        try (FileOutputStream fos = openFileOutput(getString(R.string.ride_route_coordinates), Context.MODE_PRIVATE)) {
            // The route is written as a Gson JSON array of LatLng objects.
            fos.write(new Gson().toJson(route).getBytes());
        } catch (IOException e) {
            // On a write failure the method returns before tracking starts, so no ride begins
            // without its planned route.
            Timber.e(e, "Could not store the route");
            showError(showString(APP_SOMETHING_WENT_WRONG), mCoordinator, null);
            return;
        }
        // As from the Go button: the tracking service's start makes the new ride that the screen shows.
        if (!GPSTrackingService.isServiceRunning(this)) {
            // The service is started only when it is not already running, so an ongoing session is
            // not started a second time.
            ContextCompat.startForegroundService(this, new Intent(this, GPSTrackingService.class));
        }
        startActivity(RideTrackingActivity.createIntent(this, true, getRouteDescription()));
    }

    void showRationaleForFineLocation(PermissionRequest request) {
        // Fine-location prompts reuse the go-ride helper's dialogs.
        GoRideScreenHelper.showRationaleForFineLocationForGoRide(this, this, request);
    }

    void showNeverAskForFineLocation() {
        GoRideScreenHelper.showNeverAskForFineLocationForGoRide(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls rideThisRoute when the permission was
        // granted.
        RideDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // ---- share ----

    /**
     * The map snapshot becomes one of the share backgrounds.
     */
    private void shareRide() {
        if (mGoogleMap == null) {
            // With no map there is no snapshot, so the share screen gets a null image path.
            startActivity(RideShareActivity.createIntent(this, null, mRideId, mRideType));
            return;
        }
        // The snapshot arrives asynchronously; the bitmap is saved to internal storage and its
        // path is handed to the share screen.
        mGoogleMap.snapshot(bitmap -> startActivity(RideShareActivity.createIntent(this,
                MediaUtils.saveBitmapToInternalStorage(this, bitmap), mRideId, mRideType)));
    }

    @Override
    public String getScreenName() {
        return "RideDetails";
    }

    /**
     * A read-only photo strip: it shows the given URLs in order and offers no delete.
     */
    private static class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> mUrls;

        PhotosAdapter(List<String> urls) {
            mUrls = urls;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pictures, parent, false);
            // The delete button in the shared item layout is hidden because photos cannot be
            // removed from this screen.
            view.findViewById(R.id.item_view_pictures_deleteIB).setVisibility(View.GONE);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; the
            // image view is looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView.getContext()).load(mUrls.get(position))
                    .into((ImageView) holder.itemView.findViewById(R.id.item_view_pictures_imageView));
        }

        @Override
        public int getItemCount() {
            return mUrls.size();
        }
    }
}
