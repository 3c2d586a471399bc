/*
 * Binds one ride to a list card: rider name, title, bookmark state, counts, date, weather,
 * distance, riding time, rider photo and a static map image of the route. The map follows a chain
 * of steps. A stored map URL is loaded directly. Otherwise edited or original track points are
 * decoded off the main thread, fetching geometry first if the ride has none. A map request sized
 * to the cached or measured image view is then signed through the listener, and the signed URL is
 * stored and loaded with Glide. Subscriptions, decoded points and listeners are per-holder state,
 * reset by unSubscribe when the holder is rebound to a different ride.
 */
package com.dalratix.myride.rides;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.m4b.maps.model.LatLng;
import com.dalratix.myride.R;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.model.ISigningRequest;
import com.dalratix.myride.model.StaticMapRequest;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.WeatherDisplay;
import com.dalratix.myride.views.themed.ThemedImageButton;
import com.dalratix.myride.views.themed.ThemedProgressBar;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements the favorite callback so follow and unfollow results come back to the holder that
 * started them, which then restores or reverts the bookmark icon.
 */
public class RideViewHolder extends RecyclerView.ViewHolder implements RidesFavoriteCallback {

    private final ConversionUtils mConversionUtils;
    @BindView(R.id.layout_card_ride_map_editedText)
    TextView mEditedTV;

    @BindView(R.id.layout_card_ride_map_progressBar)
    ProgressBar mMapProgress;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.layout_card_ride_map_imageView)
    ImageView mMapView;

    @BindView(R.id.layout_ride_map_view_retryIB)
    ThemedImageButton mReloadIB;

    @BindView(R.id.layout_map_stats_distanceTV)
    TextView mDistanceTV;
    @BindView(R.id.layout_card_ride_map_AreaTextView)
    TextView mRideNameTV;
    @BindView(R.id.layout_card_ride_map_UserNameTextView)
    TextView mUserNameTV;
    @BindView(R.id.layout_map_side_stats_amountImagesTV)
    TextView mAmountImagesTV;
    @BindView(R.id.layout_map_side_stats_amountAchievementsTV)
    TextView mAmountTrophiesTV;
    @BindView(R.id.layout_map_side_stats_amountStarsTV)
    TextView mAmountStarsTV;
    @BindView(R.id.layout_card_ride_map_starIB)
    ImageButton mStar;
    @BindView(R.id.layout_card_ride_map_starProgressBar)
    ThemedProgressBar mStarProgressBar;
    @BindView(R.id.layout_map_stats_dateTextView)
    TextView mDateRideTV;
    @BindView(R.id.layout_map_stats_weatherTV)
    TextView mWeatherTV;
    @BindView(R.id.layout_map_stats_weatherIV)
    ImageView mWeatherIV;
    @BindView(R.id.layout_map_stats_distanceLayout)
    View mDistanceLayout;
    @BindView(R.id.layout_map_stats_rideTimeTextView)
    TextView mRideTimeTV;
    @BindView(R.id.layout_map_stats_rideTimeLayout)
    View mRideTimeLayout;
    @BindView(R.id.layout_card_ride_map_profileInfoContainer)
    View mProfileContainer;
    @BindView(R.id.layout_card_ride_map_UserPictureImageView)
    ImageView mProfilePictureIV;
    @BindView(R.id.layout_map_side_stats_expandMapIB)
    View mExpandButton;

    /**
     * Handles to in-flight work. A non-null, still-subscribed handle means that step is running,
     * and the map steps check this so they do not start a second one.
     */
    private final RidesAdapterListener mRidesAdapterListener;
    private Subscription mFavoritesSubscription;
    private Subscription mCoordinatesSubscription;
    private Subscription mEditedCoordinatesSubscription;
    private Subscription mStaticMapSub;

    /**
     * Decoded points of the original track. Cleared once a signed map URL comes back, since the
     * map image then replaces them.
     */
    private List<LatLng> mLatLngs;
    /**
     * Decoded points of the edited trip, used in preference to the original points whenever
     * non-empty.
     */
    private List<LatLng> mEditedLatLngs;
    private Ride mRide;
    private RealmChangeListener<RealmModel> mRideChangeListener;
    /**
     * When true the "edited" label is hidden even if the ride has an edited trip.
     */
    private boolean isFavoriteRide = false;
    /**
     * When false the follow and coordinate callbacks update the views without checking the adapter
     * position or ride id.
     */
    private boolean mHasAdapter;

    /**
     * Pixel size passed to the static map request, taken from the SharedPref cache or measured at
     * the first layout.
     */
    private int mMapViewHeight;
    private int mMapViewWidth;
    /**
     * While true, updateMapContents does nothing; the layout listener clears it and then runs that
     * step itself.
     */
    private boolean mWaitingForSize;
    /**
     * Kept so unSubscribe can detach it if the holder is rebound before the map view is ever laid
     * out.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mMapLayoutListener;

    public RideViewHolder(View itemView, RidesAdapterListener ridesAdapterListener, ConversionUtils conversionUtils) {
        super(itemView);
        // ButterKnife binds the annotated views and the @OnClick methods; this must run before any
        // view field is touched.
        ButterKnife.bind(this, itemView);
        this.mRidesAdapterListener = ridesAdapterListener;
        this.mConversionUtils = conversionUtils;
    }

    /**
     * Called on every bind, including rebinds of the same ride after a data change. Only a change
     * of ride resets the map pipeline.
     */
    public void onBindView(Ride ride, boolean hasAdapter, boolean isFavoriteRide) {
        // Rebinding the same valid ride keeps in-flight work and decoded points. A new ride id, or
        // a deleted previous ride, cancels everything and starts fresh sizing, so the old track
        // cannot finish into this card.
        if (mRide == null || !mRide.isValid() || !ride.getId().equals(mRide.getId())) {
            unSubscribe();
            getMapViewDimensions();
        }
        // Removes the old listener even when the ride id is unchanged, so a same-ride rebind does
        // not stack a second listener on the object.
        if (mRide != null && mRide.isManaged() && mRide.isValid() && mRideChangeListener != null) {
            mRide.removeChangeListener(mRideChangeListener);
        }
        this.mRide = ride;
        this.isFavoriteRide = isFavoriteRide;
        this.mHasAdapter = hasAdapter;
        showRide();
        // Realm change listeners can only be attached to managed objects, so unmanaged rides are
        // drawn once and never refreshed this way.
        if (mRide.isManaged()) {
            mRideChangeListener = rideModel -> {
                if (mRide.isValid()) {
                    Timber.d("Ride has changed");
                    // Dropping the edited points makes the next map pass decode the edited trip
                    // again from the changed ride.
                    mEditedLatLngs = null;
                    showRide();
                }
            };
            mRide.addChangeListener(mRideChangeListener);
        }
        addProfileClickListener();
    }

    private void addProfileClickListener() {
        // The ride is re-checked at click time because a managed ride may have been deleted since
        // binding.
        mProfileContainer.setOnClickListener(v -> {
            if (!mRide.isManaged() || mRide.isValid()) {
                mRidesAdapterListener.onRiderProfileClicked(mRide.getRiderId());
            }
        });
    }

    /**
     * Used by hosts that must not open a profile from this card; disabling also drops the pressed
     * feedback.
     */
    public void unsetProfileClickListener() {
        mProfileContainer.setOnClickListener(null);
        mProfileContainer.setEnabled(false);
    }

    private void showRide() {
        // Nothing is drawn while the host activity is inactive; the ride fields stay set, so a
        // later rebind or change redraws.
        if (mRidesAdapterListener.isActivityActive()) {
            mUserNameTV.setText(mRide.getRiderUserName(mRidesAdapterListener.getStringSupplier()));
            // Example: a favorites listing passes isFavoriteRide true, so an edited ride still
            // shows no label there.
            mEditedTV.setVisibility(isFavoriteRide || mRide.getTripEdited() == null ? View.GONE : View.VISIBLE);
            mRideNameTV.setText(mRide.getName());
            mStar.setImageResource(mRide.isFavouritedByCurrentUser()
                    ? R.drawable.ic_bookmark_active : R.drawable.ic_bookmark);
            // Resets any spinner left from an earlier follow tap on a recycled card.
            mStar.setVisibility(View.VISIBLE);
            mStarProgressBar.setVisibility(View.INVISIBLE);
            mAmountImagesTV.setText(String.valueOf(mRide.getImagesCount()));
            mAmountTrophiesTV.setText(String.valueOf(mRide.getHighlightsCount()));
            mAmountStarsTV.setText(String.valueOf(mRide.getAverageRating()));
            mExpandButton.setVisibility(View.GONE);
            // Stats and photo are filled before the map, whose steps may finish asynchronously and
            // toggle only the map views.
            showMapStats();
            showRiderProfilePicture();
            showMap();
        }
    }

    @OnClick(R.id.layout_card_ride_map_starIB)
    void followRide() {
        mStar.setVisibility(View.INVISIBLE);
        mStarProgressBar.setVisibility(View.VISIBLE);
        if (!mRide.isManaged() || mRide.isValid()) {
            if (!mRide.isFavouritedByCurrentUser()) {
                // The returned subscription is kept so unSubscribe can cancel it if the card is
                // rebound before the request ends.
                mFavoritesSubscription = mRidesAdapterListener.followRide(mRide, this);
                setFollowed();
            } else {
                mFavoritesSubscription = mRidesAdapterListener.unFollowRide(mRide, this);
                setUnFollowed();
            }
        }
    }

    @Override
    public void successfullyFollowing(String rideId) {
        // && binds tighter than ||. Detached holders always update; in an adapter the result
        // applies only while the holder is still attached and shows the ride the result is for.
        // Example: after recycling to another ride, the ids differ and the result is ignored.
        if (!mHasAdapter || getAdapterPosition() != RecyclerView.NO_POSITION && mRide.getId().equals(rideId)) {
            mStar.setVisibility(View.VISIBLE);
            mStarProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void failedToFollow(String rideId, String response, String message) {
        if (!mHasAdapter || getAdapterPosition() != RecyclerView.NO_POSITION && mRide.getId().equals(rideId)) {
            mStar.setVisibility(View.VISIBLE);
            mStarProgressBar.setVisibility(View.INVISIBLE);
            // Reverts the optimistic bookmarked icon set by followRide.
            setUnFollowed();
        }
    }

    @Override
    public void successfullyUnFollowed(String rideId) {
        if (!mHasAdapter || getAdapterPosition() != RecyclerView.NO_POSITION && mRide.getId().equals(rideId)) {
            mStar.setVisibility(View.VISIBLE);
            mStarProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void failedToUnFollow(String rideId, String response, String message) {
        if (!mHasAdapter || getAdapterPosition() != RecyclerView.NO_POSITION && mRide.getId().equals(rideId)) {
            mStar.setVisibility(View.VISIBLE);
            mStarProgressBar.setVisibility(View.INVISIBLE);
            // Reverts the optimistic unbookmarked icon set by followRide.
            setFollowed();
        }
    }

    private void setFollowed() {
        mStar.setImageResource(R.drawable.ic_bookmark_active);
    }

    private void setUnFollowed() {
        mStar.setImageResource(R.drawable.ic_bookmark);
    }

    private void showMapStats() {
        if (mRide.getLocalStartTimeDate() != null) {
            mDateRideTV.setVisibility(View.VISIBLE);
            // Joda pattern gives a two-digit day, an abbreviated month name and the year.
            String rideDate = new DateTime(mRide.getLocalStartTimeDate()).toString("dd MMM YYYY");
            mDateRideTV.setText(rideDate);
        } else {
            // INVISIBLE rather than GONE keeps the row's space so the other stats do not shift.
            mDateRideTV.setVisibility(View.INVISIBLE);
        }
        // Weather starts hidden and is revealed only by the fit test below, so clipped text never
        // shows.
        mWeatherTV.setVisibility(View.INVISIBLE);
        mWeatherIV.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(mRide.getWeatherType())) {
            final String temperature = WeatherDisplay.getTemp(itemView.getContext(), mRide.getTemperatureInCelsius());
            mWeatherTV.setText(temperature);
            final int weatherImageId = WeatherDisplay.getWeatherImageId(mRide.getWeatherType());
            mWeatherIV.setImageResource(weatherImageId);

            // Show the weather only if the temperature text fits into its view
            mWeatherTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final Paint myPaint = new Paint();
                    myPaint.setTypeface(mWeatherTV.getTypeface());
                    myPaint.setTextSize(mWeatherTV.getTextSize());
                    Rect bounds = new Rect();
                    myPaint.getTextBounds(temperature, 0, temperature.length(), bounds);
                    // Measures with the view's own typeface and size. Example: text 120 px wide in
                    // a 100 px view keeps both weather views hidden; 80 px shows them.
                    if (bounds.width() <= mWeatherTV.getWidth()) {
                        mWeatherTV.setVisibility(View.VISIBLE);
                        mWeatherIV.setVisibility(View.VISIBLE);
                    }
                    mWeatherTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        mDistanceTV.setText(mConversionUtils.getDistance(mRide.getDistance(), true, false));
        mDistanceLayout.setVisibility(View.VISIBLE);
        mRideTimeTV.setText(ConversionUtils.getHourMinuteFormat(mRide.getTimeRiding()));
        mRideTimeLayout.setVisibility(View.VISIBLE);
    }

    private void showRiderProfilePicture() {
        if (mRidesAdapterListener.isActivityActive() && !TextUtils.isEmpty(mRide.getRiderProfilePicture())) {
            // The 0.5 thumbnail loads a half-size version first while the full image arrives; the
            // result is cropped to a circle.
            Glide.with(itemView.getContext())
                    .load(mRide.getRiderProfilePicture())
                    .thumbnail(0.5f)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mProfilePictureIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
                            // Returning true stops Glide's normal failure handling, so the
                            // placeholder set here directly stays.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded image into the view as
                            // usual.
                            return false;
                        }
                    })
                    .into(mProfilePictureIV);
        } else {
            // Shown when there is no picture URL or the activity is inactive, so a recycled card
            // never keeps another rider's photo.
            mProfilePictureIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
        }
    }

    private void getMapViewDimensions() {
        // A cached width of zero means no card has been measured yet, so this holder measures its
        // own map view.
        if (SharedPref.getMapViewWidth(itemView.getContext()) == 0) {
            mWaitingForSize = true;
            mMapLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Early layout passes can report a zero width; the listener stays attached
                    // until a positive width arrives.
                    if (mMapView.getWidth() > 0) {
                        mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        mMapViewWidth = mMapView.getWidth();
                        mMapViewHeight = mMapView.getHeight();
                        // Cached so later holders read the size directly and skip waiting for
                        // layout.
                        SharedPref.setMapViewDimensions(itemView.getContext(), mMapView.getWidth(), mMapView.getHeight());
                        Timber.d("Got map size: " + mMapView.getWidth());
                        mWaitingForSize = false;
                        // Runs the map step that was blocked while waiting, using any points
                        // decoded in the meantime.
                        updateMapContents();
                        mMapLayoutListener = null;
                    }
                }
            };
            mMapView.getViewTreeObserver().addOnGlobalLayoutListener(mMapLayoutListener);
        } else {
            mWaitingForSize = false;
            mMapViewWidth = SharedPref.getMapViewWidth(itemView.getContext());
            mMapViewHeight = SharedPref.getMapViewHeight(itemView.getContext());
        }
    }

    private void createEditedLatLngs() {
        // Avoids a second decode when a ride change re-runs the map pass while the first is still
        // working.
        if (mEditedCoordinatesSubscription != null && !mEditedCoordinatesSubscription.isUnsubscribed()) {
            // Already in progress
            return;
        }
        final String string = mRide.getTripEdited().getGeoData().getCoordinates();
        // The edited trip is decoded with the ride's own geo data version.
        final GeoDataVersion geoDataVersion = mRide.getGeoDataVersion();
        mEditedCoordinatesSubscription =
                // Decode the track points
                Observable.just(string)
                        .map(s -> {
                            try {
                                return new TrackPointEncoder().decode(s, geoDataVersion);
                            } catch (Exception e) {
                                // Exceptions.propagate wraps the checked exception as unchecked so
                                // it reaches the error callback below.
                                throw Exceptions.propagate(e);
                            }
                        })
                        .map(trackPoints -> new Pair<>(TrackPointEncoder.createUnfilteredLatLngs(trackPoints), trackPoints))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            mEditedCoordinatesSubscription = null;
                            mEditedLatLngs = pair.first;
                            // The original track is decoded as well when stored. updateMapContents
                            // prefers the edited points when they are non-empty.
                            if (mRide.getGeoData() != null) {
                                checkOriginalCoordinates();
                            } else {
                                updateMapContents();
                            }
                        }, e -> {
                            mEditedCoordinatesSubscription = null;
                            // A decode failure replaces the spinner with the retry button.
                            showImageReload();
                        });
    }

    /**
     * Picks the point source in priority order: edited trip first, then stored geometry, then a
     * fetch through the listener.
     */
    private void checkEditedCoordinates() {
        if (mRide == null || (mRide.isManaged() && !mRide.isValid())) {
            return;
        }

        showImageProgress();
        if (mRide.getTripEdited() != null) {
            createEditedLatLngs();
        } else if (mRide.getGeoData() != null) { // check if we have coordinates for the ride
            Timber.d("Trip: " + mRide.getName() + " has coordinates string. Creating RealmLatLng");
            checkOriginalCoordinates();
        } else {
            Timber.d("Trip: " + mRide.getName() + " has no coordinates. Fetching ...");
            // A pending fetch is not started twice; the spinner simply stays until it finishes.
            if (mCoordinatesSubscription == null || mCoordinatesSubscription.isUnsubscribed()) {
                mCoordinatesSubscription = mRidesAdapterListener.getCoordinates(mRide, new com.dalratix.myride.data.DataSource.DataSourceListener<GeoData>() {
                    @Override
                    public void onSuccess(GeoData geoData) {
                        mCoordinatesSubscription = null;
                        // Only an unmanaged ride gets the geometry assigned here; for a managed
                        // ride this callback changes nothing, and the map advances only if the
                        // ride's change listener re-runs showRide.
                        if (!mRide.isManaged()) {
                            mRide.setGeoData(geoData);
                            checkOriginalCoordinates();
                        }
                    }

                    @Override
                    public void onError(String rideId) {
                        mCoordinatesSubscription = null;
                        // Same attachment and ride-id test as the follow callbacks, so a recycled
                        // card does not show a retry for another ride's failure.
                        if (!mHasAdapter || getAdapterPosition() != RecyclerView.NO_POSITION && mRide.getId().equals(rideId)) {
                            showImageReload();
                        }
                    }
                });
            }
        }
    }

    /**
     * Entry point of the map pipeline, also used by the retry button. A deleted managed ride is
     * skipped so none of its fields are read.
     */
    private void showMap() {
        if (mRide == null || (mRide.isManaged() && !mRide.isValid())) {
            return;
        }

        showImageProgress();
        // A stored map URL skips decoding and signing entirely.
        if (mRide.getStaticMap() != null) {
            displayMap();
        } else {
            checkEditedCoordinates();
        }
    }

    private void checkOriginalCoordinates() {
        // Returns silently when the activity is inactive, a coordinate job is running or there is
        // no geometry; the spinner then remains.
        if (mRidesAdapterListener.isActivityActive()) {
            if (mCoordinatesSubscription == null || mCoordinatesSubscription.isUnsubscribed()) {
                if (mRide.getGeoData() != null) {
                    final String coordinates = mRide.getGeoData().getCoordinates();
                    mCoordinatesSubscription = Observable.just(mRide.getGeoDataVersion())
                            .map(version -> {
                                try {
                                    return TrackPointEncoder.createUnfilteredLatLngs(
                                            new TrackPointEncoder().decode(coordinates, version));
                                } catch (Exception e) {
                                    throw Exceptions.propagate(e);
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(latLngs -> {
                                mLatLngs = latLngs;
                                mCoordinatesSubscription = null;
                                updateMapContents();
                            }, e -> {
                                mCoordinatesSubscription = null;
                                showImageReload();
                            });
                }
            }
        }
    }

    /**
     * Builds and signs a static map only when points exist and the view size is known; otherwise
     * it waits to be called again by the decode or sizing step.
     */
    private void updateMapContents() {
        if (mRidesAdapterListener.isActivityActive() && !mWaitingForSize) {
            // An empty list counts as missing. Example: edited points empty and original points
            // holding 40 entries draws the original track.
            if ((mEditedLatLngs != null && !mEditedLatLngs.isEmpty()) || (mLatLngs != null && !mLatLngs.isEmpty())) {
                if (mStaticMapSub == null || mStaticMapSub.isUnsubscribed()) {
                    List<LatLng> latLngs = (mEditedLatLngs == null || mEditedLatLngs.isEmpty()) ? mLatLngs : mEditedLatLngs;
                    Timber.d("Creating map image with " + latLngs.size() + " coordinates.");
                    StaticMapRequest staticMapsRequest = new StaticMapRequest(mMapView.getContext(),
                            latLngs,
                            mMapViewWidth, mMapViewHeight);
                    Timber.d(staticMapsRequest.getUrl());
                    // Captured before the asynchronous call so a holder rebound to another ride
                    // can recognise and ignore a late result.
                    final String rideId = mRide.getId();
                    mRidesAdapterListener.getSignedStaticMapsRequest(mRide, staticMapsRequest, new com.dalratix.myride.data.DataSource.DataSourceListener<String>() {
                        @Override
                        public void onSuccess(String signedUrl) {
                            // The decoded points are no longer needed once a URL exists, and are
                            // dropped even if the result is ignored.
                            mLatLngs = null;
                            // The URL is stored only on an unmanaged ride that this holder still
                            // shows; managed rides are not written here.
                            if (!mRide.isManaged() && mRide.getId().equals(rideId)) {
                                mRide.setStaticMap(signedUrl);
                                displayMap();
                            }
                        }

                        @Override
                        public void onError(String rideId) {
                            // Signing failure leaves the card on the retry button.
                            showImageReload();
                        }
                    });
                }
            }
        }
    }

    private void displayMap() {
        // Every precondition is rechecked because this runs from asynchronous callbacks after the
        // card may have been recycled or the activity stopped.
        if (mRidesAdapterListener.isActivityActive() && (mRide != null && mRide.isValid()) && mRide.getStaticMap() != null && mMapView != null && mMapView.getContext() != null) {
            Glide.with(mMapView.getContext())
                    .load(mRide.getStaticMap())
                    .thumbnail(0.5f)
                    .listener(progressListener())
                    .into(mMapView);
            // The image view is shown as soon as the load starts; if Glide fails, progressListener
            // switches the card to the retry button.
            showImageView();
        }
    }

    private RequestListener<Drawable> progressListener() {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Timber.e("Failed to show image: %s", model);
                showImageReload();
                // Returning false still lets Glide run its own failure handling after the retry
                // button is shown.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

    /**
     * The three methods below keep exactly one of image, spinner and retry button visible.
     */
    private void showImageView() {
        mMapView.setVisibility(View.VISIBLE);
        mMapProgress.setVisibility(View.GONE);
        mReloadIB.setVisibility(View.GONE);
    }

    private void showImageReload() {
        // INVISIBLE keeps the map view laid out at full size, which getMapViewDimensions relies on
        // when it measures the width.
        mMapView.setVisibility(View.INVISIBLE);
        mMapProgress.setVisibility(View.GONE);
        mReloadIB.setVisibility(View.VISIBLE);
    }

    void showImageProgress() {
        mMapView.setVisibility(View.INVISIBLE);
        mMapProgress.setVisibility(View.VISIBLE);
        mReloadIB.setVisibility(View.GONE);
    }

    @OnClick(R.id.layout_ride_map_view_retryIB)
    public void reloadMap() {
        showMap();
    }

    /**
     * Called when the holder moves to a different ride. It clears decoded points so the new ride
     * never draws the previous track, and cancels every pending step.
     */
    void unSubscribe() {
        mLatLngs = null;
        mEditedLatLngs = null;
        if (mFavoritesSubscription != null && !mFavoritesSubscription.isUnsubscribed()) {
            mFavoritesSubscription.unsubscribe();
            mFavoritesSubscription = null;
        }
        if (mCoordinatesSubscription != null && !mCoordinatesSubscription.isUnsubscribed()) {
            mCoordinatesSubscription.unsubscribe();
            mCoordinatesSubscription = null;
        }
        if (mEditedCoordinatesSubscription != null && !mEditedCoordinatesSubscription.isUnsubscribed()) {
            mEditedCoordinatesSubscription.unsubscribe();
            mEditedCoordinatesSubscription = null;
        }
        if (mStaticMapSub != null && !mStaticMapSub.isUnsubscribed()) {
            mStaticMapSub.unsubscribe();
            mStaticMapSub = null;
        }
        // Detaches the Realm listener so changes to the old ride no longer redraw this card.
        if (mRide != null && mRide.isValid() && mRideChangeListener != null) {
            mRide.removeChangeListener(mRideChangeListener);
        }
        // A pending sizing listener is removed so it cannot fire for the old binding;
        // getMapViewDimensions installs a new one if still needed.
        if (mMapView != null && mMapLayoutListener != null) {
            mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(mMapLayoutListener);
        }
    }

    /**
     * Services the host provides; isActivityActive gates almost every drawing step in the holder.
     */
    public interface RidesAdapterListener {

        void onRiderProfileClicked(String riderId);

        /**
         * The returned subscription lets the holder cancel the request; the outcome arrives
         * through the callback.
         */
        Subscription followRide(Ride ride, RidesFavoriteCallback ridesFavoriteCallback);

        Subscription unFollowRide(Ride ride, RidesFavoriteCallback ridesFavoriteCallback);

        Subscription getCoordinates(Ride ride, com.dalratix.myride.data.DataSource.DataSourceListener<GeoData> loadGeoDataListener);

        /**
         * Signs the static map URL asynchronously; no handle is returned, so the holder cannot
         * cancel it.
         */
        void getSignedStaticMapsRequest(Ride ride, ISigningRequest staticMapsRequest, com.dalratix.myride.data.DataSource.DataSourceListener<String> signedStaticMapsRequestListener);

        StringResources.StringSupplier getStringSupplier();

        boolean isActivityActive();
    }
}
