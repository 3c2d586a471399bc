/*
 * Shows another rider's profile: it loads the rider's details together with their top ride, then
 * draws either the full profile or a private placeholder, a follow button and a one-ride preview.
 * fetchProfile zips two service calls into one RiderProfile on an IO thread. Back on the main
 * thread it stores mUserDetails, mRide and mNumberOfRides, which showProfile, showFollowButton and
 * showRides then read. The rider id is read from the arguments bundle in onCreateView, so the
 * fragment needs a bundle like the one newInstance builds before onStart starts the first fetch.
 * Follow taps go through mRidesDataSource, update the cached counts on success and redraw through
 * showProfile.
 */
package com.dalratix.myride.profile;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.R;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.QueryException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.model.ISigningRequest;
import com.dalratix.myride.model.filter.RideOrderObject;
import com.dalratix.myride.model.filter.RideSort;
import com.dalratix.myride.model.profile.FollowResponse;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.rides.RideDetailsActivity;
import com.dalratix.myride.rides.RideViewHolder;
import com.dalratix.myride.rides.RidesDataSource;
import com.dalratix.myride.rides.RidesFavoriteCallback;
import com.dalratix.myride.rides.RidesListActivity;
import com.dalratix.myride.rides.RidesModule;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.MyRideDialog;
import com.dalratix.myride.views.themed.ThemedBorderLayout;
import com.dalratix.myride.views.themed.ThemedTextView;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RiderProfileFragment extends AbstractProfileFragment {

    /**
     * Bundle key under which newInstance stores the rider id and onCreateView reads it back.
     */
    private static final String RIDER_ID_EXTRA = "RIDER_ID_EXTRA";

    /**
     * The pending zipped profile request; it is passed to unSubscribe before fetchProfile stores a
     * new one, and again in onDestroyView.
     */
    private Subscription mProfileSubscription;

    /**
     * Supplies both requests zipped in fetchProfile; it is set by the injection in onCreateView,
     * which must run before onStart calls fetchProfile.
     */
    @Inject
    MyRideService mMyRideService;

    /**
     * Handles following the rider and the ride preview's follow, coordinate and signed map
     * requests.
     */
    @Inject
    RidesDataSource mRidesDataSource;

    /**
     * Receives the logged-in user's own follower and following counts after a follow change.
     */
    @Inject
    UserProfileDataSource mUserProfileDataSource;

    @BindView(R.id.fragment_rider_profile_swipeToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fragment_rider_profile_mainProgressBar)
    ProgressBar mProgressBar;

    /**
     * Hidden in onCreateView and made visible only by showProfile, so nothing shows until a load
     * succeeds.
     */
    @BindView(R.id.fragment_rider_profile_content)
    View mContentView;

    @BindView(R.id.layout_profile_followLayout)
    ThemedBorderLayout mFollowLayout;

    @BindView(R.id.layout_profile_followTV)
    ThemedTextView mFollowTV;

    @BindView(R.id.layout_profile_followProgressBar)
    ProgressBar mFollowProgressBar;

    /**
     * showProfile shows either this container or mPrivateContainer, never both.
     */
    @BindView(R.id.layout_profile_statsAndHighlightsContainer)
    View mStatsAndHighlightsContainer;

    @BindView(R.id.layout_profile_privateContainer)
    LinearLayout mPrivateContainer;

    @BindView(R.id.layout_profile_privateTitleTV)
    TextView mPrivateTitleTV;

    @BindView(R.id.layout_profile_privateInfoTV)
    TextView mPrivateInfoTV;

    @BindView(R.id.layout_profile_rides_rideLayout)
    View mRideLayout;

    /**
     * Visible only when the rider has at least two rides, because the first one is already
     * previewed above it.
     */
    @BindView(R.id.layout_profile_rides_showAllLayout)
    View mShowAllRidesLayout;

    /**
     * Inflated root, also used as the anchor view for every showError call.
     */
    private View mRootView;
    /**
     * Highest-scored ride, or null when the rider has none or rides are withheld; showRides hides
     * the rides section on null.
     */
    private Ride mRide;
    /**
     * Total ride count from the rides response, narrowed to int; it is 0 when rides are withheld.
     */
    private int mNumberOfRides;
    private String mRiderId;

    /**
     * Puts the rider id into the arguments bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static RiderProfileFragment newInstance(final String riderId) {
        RiderProfileFragment riderProfileFragment = new RiderProfileFragment();
        Bundle args = new Bundle();
        args.putString(RIDER_ID_EXTRA, riderId);
        riderProfileFragment.setArguments(args);

        return riderProfileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_rider_profile, container, false);
        ButterKnife.bind(this, mRootView);
        // Fills the three @Inject fields from a subcomponent built with the rides and user profile
        // modules.
        getAppComponent().newRidersSubComponent(new RidesModule(), new UserProfileModule()).inject(this);
        // The shared profile layout includes a logout button, which this screen hides.
        mRootView.findViewById(R.id.layout_profile_logoutButton).setVisibility(View.GONE);

        mContentView.setVisibility(View.GONE);
        mRiderId = getArguments().getString(RIDER_ID_EXTRA);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is stopped at once because fetchProfile shows its own mProgressBar
            // instead.
            mSwipeRefreshLayout.setRefreshing(false);
            fetchProfile();
        });

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches every time the fragment starts, so follow state and counts are current when
        // the screen comes back.
        fetchProfile();
    }

    @Override
    protected void presetStrings(final View itemView) {
        // The base labels are set first, then the records, private-title, rides and show-all
        // labels are set here, with the records title in its other-user wording.
        super.presetStrings(itemView);

        ((TextView) itemView.findViewById(R.id.layout_profile_records_titleTV)).setText(showString(StringKey.APP_OTHER_USER_RECORDS));
        mPrivateTitleTV.setText(showString(StringKey.APP_PRIVATE_USER_TITLE));

        ((TextView) itemView.findViewById(R.id.layout_profile_rides_titleTV)).setText(showString(StringKey.APP_RIDES));
        ((TextView) itemView.findViewById(R.id.layout_profile_rides_showAllTV)).setText(showString(StringKey.APP_SHOW_ALL_RIDES));
    }

    private void fetchProfile() {
        // Hidden again in both the result and the error callback.
        mProgressBar.setVisibility(View.VISIBLE);
        // Cancels any earlier request so an older response cannot overwrite the fields after this
        // one.
        unSubscribe(mProfileSubscription);

        final RideOrderObject rideOrderObject = new RideOrderObject();
        rideOrderObject.setFilters(new ArrayList<>());
        // No filters and TripScore descending, so the first item in the rides response is the
        // rider's highest-scored ride.
        rideOrderObject.setSort(new RideSort(RideSort.SortBy.TripScore, RideSort.SortOrder.Descending));

        // zip emits only when both responses have arrived; if either observable fails, the error
        // callback runs instead of the combiner.
        mProfileSubscription = Observable.zip(mMyRideService.getRiderProfile(mRiderId),
                mMyRideService.getRidersRides(mRiderId, 1, 1, rideOrderObject),
                (profileResponse, ridesResponse) -> {
                    // Profile failure is checked first, because without profile data nothing can
                    // be shown even if the rides succeeded.
                    if (!profileResponse.isSuccess() || !ridesResponse.isSuccess()) {

                        if (!profileResponse.isSuccess()) {
                            Timber.e("Not successful in getting the profile");
                            // Failure result with no details and no ride, carrying the profile's
                            // error code and message.
                            return new RiderProfile(null, null, 0, false, profileResponse.getErrorCode(), profileResponse.getErrorMessage());
                        }
                        // User's details can be available, even if the rides request returns an error

                        // if the user is private and not being followed by the logged in
                        // user, then you are not allowed to view rides data
                        if (!profileResponse.getData().isPublic() && !profileResponse.getData().isIAmFollowingRider()
                                && ridesResponse.getErrorCode().equals("NOT_ALLOWED")) {

                            // Counted as a success: the details are kept with no ride and a count
                            // of 0, so showProfile takes the private branch and showRides hides
                            // the rides section.
                            return new RiderProfile(profileResponse.getData(), null, 0, true, null, null);
                        }

                        //if not successful
                        Timber.e("Not successful in getting the last ride");
                        // Any other rides failure fails the whole load, even though the profile
                        // details arrived.
                        return new RiderProfile(null, null, 0, false, ridesResponse.getErrorCode(), ridesResponse.getErrorMessage());
                    }

                    // success
                    Ride ride = ridesResponse.getTotalCount() > 0 ? ridesResponse.getData().get(0) : null;
                    // For example a total count of 5 gives the first listed ride and numberOfRides
                    // 5, which later shows the show-all row; a count of 0 gives a null ride.
                    return new RiderProfile(profileResponse.getData(), ride, (int) ridesResponse.getTotalCount(), true, null, null);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    // Runs for success and failure alike so the spinner never stays on.
                    mProgressBar.setVisibility(View.GONE);
                    if (profile.isSuccess) {
                        // mUserDetails belongs to the base class, whose showProfile also reads it.
                        mUserDetails = profile.userDetails;
                        mRide = profile.ride;
                        mNumberOfRides = profile.numberOfRides;
                        // The data is stored even when the fragment is off screen, but drawing
                        // happens only while it is visible.
                        if (isVisible()) {
                            showProfile();
                        }
                    } else {
                        // if the fragment is currently on screen
                        if (isVisible()) {
                            // Turns the code and message into display text and a flag saying
                            // whether to report the error.
                            RequestError requestError = getErrorUtil().getErrorMessageFromRequest(profile.errorCode, profile.errorMessage);
                            showError(requestError.errorMessage, mRootView, mRetryFetch);
                            if (requestError.collectAnalytics) {
                                // The report nests three exceptions: the endpoint wrapper, then
                                // the error code, with the rider id as the root cause.
                                final Throwable cause = new QueryException("riderId: " + mRiderId);
                                final CodeException codeException = new CodeException(profile.errorCode, cause);
                                final Throwable unsuccessfulEndpointException = new UnsuccessfulEndPointException("v1.30/user/details", codeException);
                                FirebaseCrashlytics.getInstance().recordException(unsuccessfulEndpointException);
                            }
                        }
                    }
                }, throwable -> {
                    Timber.e("Failed to get profile");
                    // This path is guarded by isRemoving, while the result path is guarded by
                    // isVisible.
                    if (!isRemoving()) {
                        mProgressBar.setVisibility(View.GONE);

                        RequestError requestError = getErrorUtil().getErrorText(throwable);
                        showError(requestError.errorMessage, mRootView, mRetryFetch);
                        if (requestError.collectAnalytics) {
                            // The original throwable is kept as the cause beneath the rider id.
                            final Throwable cause = new QueryException("riderId: " + mRiderId, throwable);
                            final Throwable onErrorException = new OnErrorException("v1.30/user/details", cause);
                            FirebaseCrashlytics.getInstance().recordException(onErrorException);
                        }
                    }
                });
    }

    @Override
    protected void showProfile() {
        mContentView.setVisibility(View.VISIBLE);
        // A public rider or one the user already follows gets the full profile; anyone else gets
        // the private view.
        if (mUserDetails.isPublic() || mUserDetails.isIAmFollowingRider()) {
            // show public profile
            mStatsAndHighlightsContainer.setVisibility(View.VISIBLE);
            mPrivateContainer.setVisibility(View.GONE);
            // The base class draws the stats and highlights.
            super.showProfile();
        } else {
            // show private view
            mStatsAndHighlightsContainer.setVisibility(View.GONE);
            mPrivateContainer.setVisibility(View.VISIBLE);
            // The private view shows only name, picture and follow counts.
            showRiderDetails(mUserDetails.getDisplayName(), mUserDetails.getHighResProfileImageUrl());
            showFollowCount(mUserDetails.getFollowersCount(), mUserDetails.getFollowingCount());
        }

        // The completion ring is updated in both branches.
        mCompletionRing.setProgress(mUserDetails.getCompletionPercentage(), false);

        // showFollowButton also makes mFollowTV visible again after followRider hid it.
        showFollowButton();
        showRides();
    }

    private void showFollowButton() {
        mFollowTV.setVisibility(View.VISIBLE);

        Drawable checkIcon;
        // Before Lollipop the vector icon is built through VectorDrawableCompat; later versions
        // load it through AppCompatResources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_checked_24dp);
        } else {
            checkIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_checked_24dp, null);
        }

        // The status must be non-null, since switching on a null String throws
        // NullPointerException.
        switch (mUserDetails.getMyFollowingStatusOnRider()) {
            case "RejectedRequest":
            case "NotFollowing":
            case "Unfollowed":
                // Any status that allows a new request gets an enabled Follow button in the
                // bike-type theme.
                mFollowTV.setText(showString(StringKey.APP_FOLLOW_VALUE, mUserDetails.getFirstName()));
                mFollowTV.setBikeType(getPreferences().getBikeType());
                mFollowLayout.setBikeType(getPreferences().getBikeType());
                mFollowLayout.setEnabled(true);
                mPrivateInfoTV.setText(showString(StringKey.APP_PRIVATE_USER_MESSAGE, mUserDetails.getDisplayName()));

                // Removes the followed check icon from the name.
                mProfileNameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;

            case "PendingRequest":
                //button is forced to resemble a disabled state
                mFollowTV.setText(showString(StringKey.APP_REQUEST_SENT));
                // Gray text and a disabled border make the button look disabled as well as being
                // disabled.
                mFollowTV.overrideBikeTextColor(android.R.color.darker_gray);
                mFollowLayout.setEnabled(false);
                mFollowLayout.setBackgroundDrawable(R.drawable.disabled_border_button);
                mPrivateInfoTV.setText(showString(StringKey.APP_PRIVATE_USER_MESSAGE_REQUEST_SENT, mUserDetails.getDisplayName()));

                mProfileNameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;

            case "Following":
            // Following and any unknown status are both shown as followed, with Unfollow text and
            // the check icon next to the name.
            default:
                mFollowTV.setText(showString(StringKey.APP_UNFOLLOW_VALUE, mUserDetails.getFirstName()));
                mFollowTV.setBikeType(getPreferences().getBikeType());
                mFollowLayout.setBikeType(getPreferences().getBikeType());
                mFollowLayout.setEnabled(true);
                mProfileNameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);
                break;
        }
    }

    @OnClick(R.id.layout_profile_followLayout)
    public void followRider() {
        // The tap asks for the opposite of the current flag; the status in the server's response
        // decides the new state, so a request can end as PendingRequest rather than Following.
        final boolean newFollowingStatus = !mUserDetails.isIAmFollowingRider();

        // The button is disabled and its text swapped for a spinner while the request runs, so
        // repeated taps send nothing more.
        mFollowLayout.setEnabled(false);
        mFollowTV.setVisibility(View.INVISIBLE);
        mFollowProgressBar.setVisibility(View.VISIBLE);

        mRidesDataSource.followRider(mUserDetails.getUserId(), newFollowingStatus,
                new DataSource.DataSourceListener<FollowResponse>() {
                    @Override
                    public void onSuccess(FollowResponse result) {
                        if (isVisible()) {
                            mFollowLayout.setEnabled(true);
                            mFollowProgressBar.setVisibility(View.GONE);
                            // The local model is updated from the response rather than from
                            // newFollowingStatus.
                            mUserDetails.setMyFollowingStatusOnRider(result.getFollowingStatus());
                            mUserDetails.setFollowersCount(result.getRiderFollowersCount());
                            mUserDetails.setFollowingCount(result.getRiderFollowingCount());

                            //update the logged in user profile with the followers/followings count
                            mUserProfileDataSource.updateFollowingCount(result.getMyFollowingsCount());
                            mUserProfileDataSource.updateFollowersCount(result.getMyFollowersCount());

                            // update the view
                            showProfile();
                            // A pending request gets an extra dialog explaining that the request
                            // was sent.
                            if (result.getFollowingStatus().equals("PendingRequest")) {
                                MyRideDialog requestSentDialog = new MyRideDialog(getContext(),
                                        showString(StringKey.APP_REQUEST_SENT),
                                        showString(StringKey.APP_REQUEST_SENT_INFO, mUserDetails.getDisplayName()));
                                requestSentDialog.setPositiveButton(showString(StringKey.APP_OK), null);
                                requestSentDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (isVisible()) {
                            mFollowLayout.setEnabled(true);
                            mFollowProgressBar.setVisibility(View.GONE);
                            // No retry listener is passed here, unlike the profile fetch.
                            showError(errorMessage, mRootView, null);
                            // Redraws with the unchanged details so the button text comes back
                            // after the failure.
                            showProfile();
                        }
                    }
                });
    }

    private void showRides() {
        // mRidesLayout belongs to the base class and wraps the whole rides section.
        if (mRide == null) {
            mRidesLayout.setVisibility(View.GONE);
        } else {
            mRidesLayout.setVisibility(View.VISIBLE);

            // The listener sends the preview's requests to mRidesDataSource, always with null as
            // the second argument.
            RideViewHolder rideViewHolder = new RideViewHolder(mRideLayout, new RideViewHolder.RidesAdapterListener() {
                @Override
                public StringResources.StringSupplier getStringSupplier() {
                    return RiderProfileFragment.this;
                }

                @Override
                public Subscription followRide(final Ride ride, final RidesFavoriteCallback callback) {
                    return mRidesDataSource.requestToFollowTrip(ride, null, callback);
                }

                @Override
                public Subscription unFollowRide(final Ride ride, final RidesFavoriteCallback callback) {
                    return mRidesDataSource.requestToUnFollowTrip(ride, null, callback);
                }

                @Override
                public Subscription getCoordinates(final Ride ride, final DataSource.DataSourceListener<GeoData> listener) {
                    return mRidesDataSource.getCoordinates(ride, null, listener);
                }

                @Override
                public void getSignedStaticMapsRequest(Ride ride, ISigningRequest signingRequest, DataSource.DataSourceListener<String> listener) {
                    mRidesDataSource.getSignedStaticMapsRequest(ride, null, signingRequest, listener);
                }

                @Override
                public boolean isActivityActive() {
                    // True only while an activity is attached and not finishing.
                    return getActivity() != null && !getActivity().isFinishing();
                }

                @Override
                public void onRiderProfileClicked(String riderId) {
                    // do nothing
                }
            }, getConversionUtils());

            rideViewHolder.onBindView(mRide, false, false);
            rideViewHolder.unsetProfileClickListener();

            // The listener reads mRide when clicked, so it opens whatever ride the latest fetch
            // stored.
            mRideLayout.setOnClickListener(v -> {
                startActivity(RideDetailsActivity.getIntent(getContext(), mRide.getId(), null));
            });

            // For example 1 ride hides the show-all row and 2 or more shows it.
            if (mNumberOfRides < 2) {
                mShowAllRidesLayout.setVisibility(View.GONE);
            } else {
                mShowAllRidesLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.layout_profile_rides_showAllLayout)
    public void onShowAllRidesClicked() {
        // Opens the rider's full ride list only when the details are valid.
        if (mUserDetails.isValid()) {
            startActivity(RidesListActivity.createIntent(
                    getContext(), mUserDetails.getUserId(), mUserDetails.getDisplayName()));
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending fetch before the base class tears the view down.
        unSubscribe(mProfileSubscription);
        super.onDestroyView();
    }

    public boolean isFollowing() {
        // Returns true while details are not loaded yet; for example null details give true.
        return mUserDetails == null || mUserDetails.isIAmFollowingRider();
    }

    @Override
    protected String getScreenName() {
        return "RiderProfile";
    }

    /**
     * Retry action passed to showError for failed profile loads; it simply refetches.
     */
    private View.OnClickListener mRetryFetch = view -> fetchProfile();

}
