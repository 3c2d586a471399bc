/*
 * Shows a paged list of a rider's followers or followed riders; on the signed-in user's own
 * followers list it also shows pending follow requests that can be accepted or declined.
 * fetchRiders resets to page 1, and the scroll listener calls fetchNextBatch for later pages. The
 * success actions fill mRiders and mFollowerRequests, and showRiders rebuilds the adapter from
 * them. The adapter lays its positions over an optional requests header, the requests, an optional
 * followers header and then the riders. An accept or decline answer moves or removes rows in
 * place, and swipe refresh is held off until every such answer has arrived.
 */
package com.dalratix.myride.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.R;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.helper.EndlessRecyclerViewScrollListener;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.profile.RidersListActivity.RiderType;
import com.dalratix.myride.string_resources.StringKey;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import static com.dalratix.myride.profile.RidersListActivity.RiderType.FOLLOWERS;
import static com.dalratix.myride.profile.RidersListActivity.RiderType.FOLLOWING;
import static com.dalratix.myride.string_resources.StringKey.APP_FOLLOWERS;
import static com.dalratix.myride.string_resources.StringKey.APP_REQUESTS;

public class RidersListFragment extends BaseFragment {

    public static final String RIDERS_RESULT = "RIDERS_RESULT";

    private static final String RIDER_TYPE_EXTRA = "RIDER_TYPE_EXTRA";
    private static final String RIDER_ID_EXTRA = "RIDER_ID_EXTRA";
    private static final String RIDER_USERNAME_EXTRA = "RIDER_USERNAME_EXTRA";

    /**
     * Used only for profiles opened from the FOLLOWING list; onActivityResult checks it before
     * removing an unfollowed rider.
     */
    private static final int RIDER_PROFILE_REQUEST_CODE = 1;

    /**
     * Page size for every followers and following call; the total count from the response decides
     * whether more pages exist.
     */
    private static final int RIDERS_COUNT_PER_REQUEST = 10;

    @BindView(R.id.fragment_riders_list_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_riders_list_progressBar) ProgressBar mLoadingProgressBar;
    @BindView(R.id.fragment_riders_list_noRiders) TextView mNoRidersTV;
    @BindView(R.id.fragment_riders_list_swipeToRefresh) SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject UserProfileDataSource mUserProfileDataSource;
    @Inject MyRideService mMyRideService;

    private View mRootView;

    /**
     * Next page to request. It is set to 1 by fetchRiders and incremented only after a successful
     * page, so the retry handlers read 1 as "no page loaded since the reset" and choose
     * fetchRiders over fetchNextBatch.
     */
    private int mPage;

    private RiderType mRiderType;
    private String mRiderId;
    private String mRiderUserName;

    /**
     * Ids of riders whose accept or decline call has not answered yet. While it is non-empty,
     * swipe refresh stays off, and a second tap on the same rider is ignored.
     */
    private List<String> mRequestResponses;

    private RidersAdapter mRidersAdapter;
    private List<ListUser> mRiders;
    private List<ListUser> mFollowerRequests;

    /**
     * Each flag adds one position to getRidersCount. showRiders sets them, and
     * updateHeadersBeforeRemovingRequest clears them when the last request goes.
     */
    private boolean mHasRequestsHeader;
    private boolean mHasFollowersHeader;

    private LinearLayoutManager mLinearLayoutManager;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;

    private Subscription mRidersSubscription;

    /**
     * Set when an accept or decline tap cancels a running list fetch; updateSwipeToRefresh
     * restarts that fetch once the last pending answer arrives.
     */
    private boolean mFetchCancelled;

    /**
     * True while the total count reported by the server is above the number of riders loaded;
     * onLoadMore fetches nothing once it is false.
     */
    private boolean mHasMore;

    public static RidersListFragment newInstance(RiderType riderType, String riderId, String riderUserName) {
        RidersListFragment fragment = new RidersListFragment();

        Bundle bundle = new Bundle();
        // The type travels as its ordinal and is turned back into the enum by index in onCreate.
        bundle.putInt(RIDER_TYPE_EXTRA, riderType.ordinal());
        bundle.putString(RIDER_ID_EXTRA, riderId);
        bundle.putString(RIDER_USERNAME_EXTRA, riderUserName);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before anything here reads mMyRideService or mUserProfileDataSource.
        getAppComponent()
                .newUserSubComponent(new UserProfileModule())
                .inject(this);

        // Arguments without a type fall back to FOLLOWERS.
        int riderTypeValue = getArguments().getInt(RIDER_TYPE_EXTRA, RiderType.FOLLOWERS.ordinal());
        mRiderType = RiderType.values()[riderTypeValue];

        mRiderId = getArguments().getString(RIDER_ID_EXTRA);
        mRiderUserName = getArguments().getString(RIDER_USERNAME_EXTRA);

        mRiders = new ArrayList<>();
        mFollowerRequests = new ArrayList<>();

        mRequestResponses = new ArrayList<>();

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        // Created once per fragment and reused by every view the fragment creates. The page number
        // it passes in is ignored; paging follows mPage.
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if(mHasMore) {
                    fetchNextBatch();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_riders_list, container, false);

        ButterKnife.bind(this, mRootView);

        // The refresh spinner is dropped at once; the fragment's own progress bar shows the reload
        // instead.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
            fetchRiders();
        });

        // Each new view starts again from page 1, because the lists held before it are replaced
        // when the fetch succeeds.
        fetchRiders();

        return mRootView;
    }

    // Swipe to refresh stays disabled while any follower request is still pending
    private void updateSwipeToRefresh(String riderId, boolean disable) {
        // disable is true when an answer has arrived: the id is dropped, and with none left
        // refresh comes back and a cancelled fetch restarts at its page. For example, after taps
        // on A and B the list is [A, B]; A's answer leaves [B] and refresh stays off, and B's
        // answer empties it.
        if(disable) {
            mRequestResponses.remove(riderId);

            if(mRequestResponses.isEmpty()) {
                mSwipeRefreshLayout.setEnabled(true);
                if(mFetchCancelled) {
                    mFetchCancelled = false;
                    if(mPage == 1) {
                        fetchRiders();
                    } else {
                        fetchNextBatch();
                    }
                }
            }
        } else {
            mRequestResponses.add(riderId);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void fetchRiders() {
        // Cancels an earlier page request, so its result cannot land after this reset.
        unSubscribe(mRidersSubscription);

        mLoadingProgressBar.setVisibility(View.VISIBLE);

        mPage = 1;
        mHasMore = true;
        // Makes the scroll listener count from the first page again; otherwise it could skip
        // load-more calls for the fresh list.
        if (mEndlessScrollListener != null)
            mEndlessScrollListener.resetState();
        if(mRiderType == FOLLOWERS) {
            // Only the user's own followers list loads pending requests. combineLatest calls the
            // success action once both calls have emitted, passing the latest value of each as a
            // Pair.
            if(mRiderId.equals(getPreferences().getUserId())) {
                mRidersSubscription = Observable.combineLatest(
                        mMyRideService.getFollowers(mRiderId, mPage, RIDERS_COUNT_PER_REQUEST),
                        mMyRideService.getFollowersRequests(),
                        Pair::new
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mUserRiderListSuccessAction, mRiderListFailAction);
            } else {
                mRidersSubscription = mMyRideService.getFollowers(mRiderId, mPage, RIDERS_COUNT_PER_REQUEST)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mRiderListSuccessAction, mRiderListFailAction);
            }
        } else {
            mRidersSubscription = mMyRideService.getFollowing(mRiderId, mPage, RIDERS_COUNT_PER_REQUEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mRiderListSuccessAction, mRiderListFailAction);
        }
    }

    /**
     * Requests the current mPage without resetting it. Requests are never reloaded here, so the
     * ones from page 1 stay in place.
     */
    public void fetchNextBatch(){
        unSubscribe(mRidersSubscription);

        mLoadingProgressBar.setVisibility(View.VISIBLE);

        if(mRiderType == FOLLOWERS) {
            mRidersSubscription = mMyRideService.getFollowers(mRiderId, mPage, RIDERS_COUNT_PER_REQUEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mRiderListSuccessAction, mRiderListFailAction);
        } else {
            mRidersSubscription = mMyRideService.getFollowing(mRiderId, mPage, RIDERS_COUNT_PER_REQUEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mRiderListSuccessAction, mRiderListFailAction);
        }
    }

    /**
     * Each half of the pair is checked on its own, so a failed requests call still shows the
     * followers, and the other way round. A failed half keeps the list it held before. showRiders
     * runs in every case.
     */
    private Action1<? super Pair<MyRideResponseModel<List<ListUser>>, MyRideResponseModel<List<ListUser>>>> mUserRiderListSuccessAction = riderListResultsPair -> {
        mLoadingProgressBar.setVisibility(View.GONE);

        MyRideResponseModel<List<ListUser>> followers = riderListResultsPair.first;
        MyRideResponseModel<List<ListUser>> followersRequests = riderListResultsPair.second;

        if (followers.isSuccess()) {
            // Page 1 replaces the list. For example, 10 riders loaded of 25 in total sets mHasMore
            // to true and mPage to 2.
            mRiders = followers.getData();
            mHasMore = mRiders.size() < followers.getTotalCount();
            mPage++;
        } else {
            RequestError requestError = getErrorUtil().getErrorMessageFromRequest(followers);

            showError(requestError.errorMessage, mRootView, v -> fetchRiders());

            if(requestError.collectAnalytics) {
                CodeException codeException = new CodeException(followers.getErrorCode());
                FirebaseCrashlytics.getInstance().recordException(new UnsuccessfulEndPointException("v1.30/user/followers", codeException));
            }
        }

        if (followersRequests.isSuccess()) {
            mFollowerRequests = followersRequests.getData();
        } else {
            RequestError requestError = getErrorUtil().getErrorMessageFromRequest(followersRequests);

            showError(requestError.errorMessage, mRootView, v -> fetchRiders());

            if(requestError.collectAnalytics) {
                CodeException codeException = new CodeException(followersRequests.getErrorCode());
                FirebaseCrashlytics.getInstance().recordException(new UnsuccessfulEndPointException("v1.30/followuser/followingrequests", codeException));
            }
        }

        showRiders();
    };

    /**
     * Page 1 rebuilds the list through showRiders. Later pages append and report only the new
     * range at the end of the adapter, after any header and request rows.
     */
    private Action1<? super MyRideResponseModel<List<ListUser>>> mRiderListSuccessAction = rider -> {
        mLoadingProgressBar.setVisibility(View.GONE);

        if(rider.isSuccess()) {
            List<ListUser> items = rider.getData();
            // Page 1 comes from fetchRiders, so the old list is thrown away and the adapter is
            // rebuilt.
            if (mPage == 1) {
                mRiders = new ArrayList<>();
                mRiders.addAll(items);
                showRiders();
            } else {
                mRiders.addAll(items);
                // The start is the count after appending minus the new items. With a requests
                // header, 2 requests, a followers header and 20 riders, the count is 24, so 10 new
                // riders start at 14.
                mRidersAdapter.notifyItemRangeInserted(getRidersCount() - items.size(), items.size());
            }
            // For example, 20 loaded of 25 leaves mHasMore true, and 25 of 25 stops paging.
            mHasMore = mRiders.size() < rider.getTotalCount();
            mPage++;
        } else {
            RequestError requestError = getErrorUtil().getErrorMessageFromRequest(rider);

            showError(requestError.errorMessage, mRootView, v -> {
                if(mPage == 1) {
                    fetchRiders();
                } else {
                    fetchNextBatch();
                }
            });
            if(requestError.collectAnalytics) {
                CodeException codeException = new CodeException(rider.getErrorCode());
                FirebaseCrashlytics.getInstance().recordException(new UnsuccessfulEndPointException("Followers or Followings", codeException));
            }
        }
    };

    /**
     * Handles transport errors and exceptions. mPage is left as it was, so a retry asks for the
     * same page again.
     */
    private Action1<Throwable> mRiderListFailAction = throwable -> {
        mLoadingProgressBar.setVisibility(View.GONE);

        RequestError requestError = getErrorUtil().getErrorText(throwable);
        showError(requestError.errorMessage, mRootView, v -> {
            if(mPage == 1) {
                fetchRiders();
            } else {
                fetchNextBatch();
            }
        });
        if(requestError.collectAnalytics) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    };

    @Override
    protected void presetStrings(@NonNull View rootView) {

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public void onDestroyView() {

        // Stops pending accept or decline calls and the list fetch, so no callback touches the
        // released views. Detaching the shared mLinearLayoutManager matters because a
        // LayoutManager can be attached to only one RecyclerView; the next view's showRiders
        // attaches it again.
        mUserProfileDataSource.unSubscribeAll();
        unSubscribe(mRidersSubscription);
        mRecyclerView.setLayoutManager(null);

        super.onDestroyView();
    }

    public int getRidersCount() {
        // For example, 2 requests and 5 riders with both headers give 2 + 5 + 1 + 1 = 9 positions.
        return mRiders.size() + mFollowerRequests.size() + (mHasFollowersHeader ? 1 : 0) + (mHasRequestsHeader ? 1 : 0);
    }

    /**
     * Uses a single view type, so the same holder is rebound as a header, a request or a rider
     * row.
     */
    private class RidersAdapter extends RecyclerView.Adapter<RidersViewHolder> {

        @Override
        public RidersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.item_rider_viewholder, parent, false);

            return new RidersViewHolder(view);
        }

        // Layout: [requests header] requests... [followers header] riders...
        @Override
        public void onBindViewHolder(@NonNull RidersViewHolder holder, int position) {

            // Walks past each section in turn. With both headers and 2 requests, position 3
            // becomes 2 after the requests header, then 0 after the requests, and so binds the
            // followers header; position 4 binds mRiders[0].
            int ridersPosition = position;

            if(mHasRequestsHeader) {
                if (ridersPosition == 0) {
                    holder.showHeader(APP_REQUESTS);
                    return;
                }
                --ridersPosition;
            }

            if(!mFollowerRequests.isEmpty()) {
                if(ridersPosition < mFollowerRequests.size()) {
                    holder.onBindRequest(mFollowerRequests.get(ridersPosition));
                    return;
                }
                ridersPosition -= mFollowerRequests.size();
            }

            if(mHasFollowersHeader) {
                if (ridersPosition == 0) {
                    holder.showHeader(APP_FOLLOWERS);
                    return;
                }
                --ridersPosition;
            }

            if(ridersPosition < mRiders.size()) {
                holder.onBindRider(mRiders.get(ridersPosition));
            }
        }

        @Override
        public int getItemCount() {
            return getRidersCount();
        }
    }

    /**
     * mRider is null for header rows, so taps on a header open no profile.
     */
    public class RidersViewHolder extends AbstractRidersViewHolder {

        private ListUser mRider;

        public RidersViewHolder(View rootView) {
            super(rootView);
        }

        private void onBindRider(ListUser listUser) {

            mRider = listUser;

            showRider(mRider.getDisplayName(), mRider.getProfileImageUrl());
        }

        /**
         * Adds the accept and decline buttons to a plain rider row and hides the chevron.
         */
        public void onBindRequest(ListUser listUser) {

            onBindRider(listUser);

            mAcceptIV.setVisibility(View.VISIBLE);
            mDeclineIV.setVisibility(View.VISIBLE);

            mChevronIV.setVisibility(View.GONE);
        }

        @OnClick(R.id.item_rider_viewholder_rootView)
        public void onRiderClicked() {
            if(mRider != null)
                goToRiderProfile(mRider.getId());
        }

        @OnClick(R.id.item_rider_viewholder_acceptIV)
        public void onFollowerAccept() {
            handleFollowerRequest(true);
        }

        @OnClick(R.id.item_rider_viewholder_declineIV)
        public void onFollowerDecline() {
            handleFollowerRequest(false);
        }

        private void handleFollowerRequest(boolean accept) {
            // Cancels any list fetch in progress, so its result can't replace the lists while this
            // row is being moved or removed. A cancelled fetch is repeated once no request is pending.
            if(mRidersSubscription != null && !mRidersSubscription.isUnsubscribed()) {
                mLoadingProgressBar.setVisibility(View.GONE);
                mFetchCancelled = true;
            }
            unSubscribe(mRidersSubscription);

            // The id is taken at tap time, because mRider may change if the holder is rebound
            // before the answer arrives.
            String riderId = mRider.getId();

            // A tap on a rider whose answer is still pending is ignored here, but any running
            // fetch was still cancelled above.
            if(!mRequestResponses.contains(riderId)) {
                updateSwipeToRefresh(riderId, false);

                showProgressBar(true);
                mUserProfileDataSource.handleFollowerRequest(riderId, accept, new UserProfileDataSource.FollowRequestResponseListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // On error the row is left as it was; only the pending id is cleared.
                        showProgressBar(false);
                        showError(errorMessage, mRootView, null);

                        updateSwipeToRefresh(riderId, true);
                    }

                    @Override
                    public void onOk(String requestStatus) {
                        mRequestProgressBar.setVisibility(View.GONE);

                        // The holder may have been rebound to another rider meanwhile
                        if (mRider != null && mRider.getId().equals(riderId)) {
                            // "Following" moves the rider into the followers section,
                            // "PendingRequest" only rebinds the row, and any other status removes
                            // the request.
                            switch (requestStatus) {
                                case "Following":
                                    requestAccepted(mRider);
                                    break;

                                case "PendingRequest":
                                    // The +1 skips the requests header, so for example request
                                    // index 0 is position 1.
                                    mRidersAdapter.notifyItemChanged(mFollowerRequests.indexOf(mRider) + 1);
                                    break;

                                default:
                                    requestDeclined(mRider);
                            }
                        }

                        // Runs after the adapter has been updated, so a fetch restarted from here
                        // starts from the new lists.
                        updateSwipeToRefresh(riderId, true);
                    }
                });
            }
        }

        /**
         * Clears mRider so the header row opens no profile. The followers header is shown only
         * when both sections have items; otherwise the whole row is hidden.
         */
        public void showHeader(StringKey key) {
            mRider = null;
            if((key == APP_REQUESTS && mFollowerRequests.isEmpty()) || (key == APP_FOLLOWERS && (mFollowerRequests.isEmpty() || mRiders.isEmpty()))) {
                mViewHolderRootView.setVisibility(View.GONE);
            } else {
                mViewHolderRootView.setVisibility(View.VISIBLE);
                mRiderContainer.setVisibility(View.GONE);

                mHeaderTV.setVisibility(View.VISIBLE);

                mHeaderTV.setText(showString(key).toUpperCase());
            }
        }
    }

    /**
     * The request position is read before removal. Example: requests [A, B] and no riders, so the
     * positions are header 0, A 1, B 2. Accepting A gives toPosition 1 + 1 + 0 = 2 and moves row 1
     * to 2. The followers header is then inserted at 1 + 1 = 2, which leaves header, B, followers
     * header, A.
     */
    private void requestAccepted(ListUser rider) {
        int requestPosition = mFollowerRequests.indexOf(rider);

        updateHeadersBeforeRemovingRequest();

        mFollowerRequests.remove(rider);
        mRiders.add(0, rider);

        int toPosition = mFollowerRequests.size() + (mHasRequestsHeader ? 1 : 0) + (mHasFollowersHeader ? 1 : 0);

        requestPosition += mHasRequestsHeader? 1 : 0;

        // With no headers left and A as the only request, both positions are 0, so only the rebind
        // is needed.
        if(requestPosition != toPosition) {
            mRidersAdapter.notifyItemMoved(requestPosition, toPosition);
        }

        // Rebinds the moved row so it is drawn as a follower instead of as a request.
        mRidersAdapter.notifyItemChanged(toPosition);

        if(mHasRequestsHeader && !mHasFollowersHeader) {
            mHasFollowersHeader = true;
            mRidersAdapter.notifyItemInserted(mFollowerRequests.size() + 1);
        }
    }

    /**
     * The index is taken before removal, because the adapter position it gives belongs to the
     * layout that still holds the row.
     */
    private void requestDeclined(ListUser rider) {
        int requestPosition = mFollowerRequests.indexOf(rider);

        updateHeadersBeforeRemovingRequest();

        mFollowerRequests.remove(rider);

        requestPosition += mHasRequestsHeader? 1 : 0;

        mRidersAdapter.notifyItemRemoved(requestPosition);

        // After a decline the followers header row is added. showHeader keeps it hidden while
        // mRiders is empty.
        if(mHasRequestsHeader && !mHasFollowersHeader) {
            mHasFollowersHeader = true;
            mRidersAdapter.notifyItemInserted(mFollowerRequests.size() + 1);
        }
    }

    // Removing the last request also drops both section headers
    private void updateHeadersBeforeRemovingRequest() {
        // Runs before the removal, so size 1 means the last request is about to go. With one
        // request, the followers header sits at 2 (header 0, request 1, header 2). Removing it
        // before position 0 keeps that index valid.
        if(mFollowerRequests.size() == 1) {
            if(mHasFollowersHeader) {
                mHasFollowersHeader = false;
                mRidersAdapter.notifyItemRemoved(2);
            }
            mHasRequestsHeader = false;
            mRidersAdapter.notifyItemRemoved(0);
        }
    }

    private void goToRiderProfile(String userId) {
        Intent riderProfileIntent = RiderProfileActivity.getIntent(getContext(), userId, mRiderType.equals(FOLLOWING));

        // Only FOLLOWING profiles return a result, which onActivityResult uses to drop an
        // unfollowed rider.
        if(mRiderType.equals(FOLLOWING))
            startActivityForResult(riderProfileIntent, RIDER_PROFILE_REQUEST_CODE);
        else
            startActivity(riderProfileIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Applies only to the user's own list. A missing IS_FOLLOWING_EXTRA counts as still
        // following, so nothing is removed.
        if(resultCode == Activity.RESULT_OK && requestCode == RIDER_PROFILE_REQUEST_CODE && mRiderId.equals(getPreferences().getUserId()) && data != null) {

            if(!data.getBooleanExtra("IS_FOLLOWING_EXTRA", true)) {
                String removeRiderId = data.getStringExtra("REMOVE_RIDER_ID_EXTRA");

                // The index in mRiders can be used as the adapter position because requests and
                // headers exist only on a FOLLOWERS list, and only FOLLOWING profiles return this
                // result. Only the first matching rider is removed.
                for(int i = 0; i < mRiders.size(); i++) {
                    if(mRiders.get(i).getId().equals(removeRiderId)) {
                        mRiders.remove(i);
                        mRidersAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
                // When the last rider goes, showRiders swaps the list for the empty-list message.
                if(mRiders.isEmpty()) {
                    showRiders();
                }
            }
        }
    }

    /**
     * Recomputes the header flags from the lists. An empty result shows a message worded for the
     * user's own list or for another rider's. The layout manager, divider and scroll listener are
     * attached only when the list view has no layout manager yet. Later calls refresh everything and reset
     * paging state.
     */
    private void showRiders() {
        if(mFollowerRequests.isEmpty() && mRiders.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mNoRidersTV.setVisibility(View.VISIBLE);
            if(mRiderId.equals(getPreferences().getUserId())) {
                mNoRidersTV.setText(showString(mRiderType.mNoRidersStringKey));
            } else {
                mNoRidersTV.setText(showString(mRiderType.mOtherRiderNoRidersKey, mRiderUserName));
            }
        } else {
            // For example, requests without riders give a requests header only, and riders without
            // requests give no header.
            mHasRequestsHeader = !mFollowerRequests.isEmpty();
            mHasFollowersHeader = !mFollowerRequests.isEmpty() && !mRiders.isEmpty();

            Timber.d("Showing riders: %s", getRidersCount());

            mRecyclerView.setVisibility(View.VISIBLE);
            mNoRidersTV.setVisibility(View.GONE);

            // The adapter is kept across refreshes. Later refreshes notify it, and the scroll
            // listener starts its paging from the first page again.
            if (mRidersAdapter == null) {
                mRidersAdapter = new RidersAdapter();
            } else {
                mRidersAdapter.notifyDataSetChanged();
                mEndlessScrollListener.resetState();
            }
            if (mRecyclerView.getLayoutManager() == null) {
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                DividerItemDecoration divider = new DividerItemDecoration(mRecyclerView.getContext(),
                        DividerItemDecoration.VERTICAL);
                Drawable drawable = ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.divider_line);
                if (drawable != null) {
                    divider.setDrawable(drawable);
                }
                mRecyclerView.addItemDecoration(divider);
                mRecyclerView.addOnScrollListener(mEndlessScrollListener);
            }
            // Set on every call, so the list view that onCreateView just made also gets the kept
            // adapter.
            mRecyclerView.setAdapter(mRidersAdapter);
        }
    }
}
