/*
 * Lets the user pick co-riders from a list of recent co-riders, alongside the inherited rider
 * search. The caller passes riders already chosen through getIntent; those are filtered out of the
 * recent list and reported through isPreSelected. Riders switched on here collect in mNewCoRiders
 * and go back as the result on back press. The recent list comes from CoRiderDataSource as live
 * Realm results, and their listener copies them and shows them only when no search results are on
 * screen; RidersAdapter serves both that list, with a header row, and the search results.
 */
package com.dalratix.myride.go_ride;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.profile.AbstractRiderSearchActivity;
import com.dalratix.myride.string_resources.StringKey;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class CoRiderSearchActivity extends AbstractRiderSearchActivity implements CoRiderViewHolder.RiderListener {

    private static final String PRE_SELECTED_RIDERS = "PRE_SELECTED_RIDERS";
    public static final String SELECTED_NEW_RIDERS = "SELECTED_NEW_RIDERS";
    private List<ListUser> mPreSelectedRiders;
    private List<ListUser> mRecentCoRiders;
    @Inject
    CoRiderDataSource mCoRiderDataSource;
    /**
     * Kept in a field because Realm delivers change notifications only while the results object is
     * strongly referenced; onDestroy also uses it to remove the listener.
     */
    private RealmResults<ListUser> mRecentCoRiderManager;
    private RecyclerView.Adapter mRecentRidersAdapter;
    private ArrayList<ListUser> mNewCoRiders = new ArrayList<>();

    /**
     * Copies the set into an ArrayList because the parcelable list extra needs one, so the set's
     * iteration order becomes the list order.
     */
    public static Intent getIntent(Context context, Set<ListUser> preSelectedRiders) {
        ArrayList<ListUser> riderList = new ArrayList<>();
        riderList.addAll(preSelectedRiders);
        Intent intent = new Intent(context, CoRiderSearchActivity.class);
        intent.putParcelableArrayListExtra(PRE_SELECTED_RIDERS, riderList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before getRecentCoRiders, which uses mCoRiderDataSource.
        getMyRideApp()
                .getApplicationComponent()
                .newCoRiderSubComponent(new CoRiderModule())
                .inject(this);


        // Read before the listener is registered, because that listener removes these riders from
        // the recent list.
        this.mPreSelectedRiders = getIntent().getParcelableArrayListExtra(PRE_SELECTED_RIDERS);
        getRecentCoRiders();
        showSelectionText();
        mToolbarTitle.setText(showString(StringKey.APP_SELECT_CO_RIDERS));
    }

    private void getRecentCoRiders() {

        mRecentCoRiderManager = mCoRiderDataSource.getRecentCoRiders(new DataSource.DataSourceSyncCallback() {
            @Override
            public void onError(String error) {
                showError(error, mRootView, v -> getRecentCoRiders());
            }

            @Override
            public void onOk() {
                // nothing to do
            }
        });

        mRecentCoRiderManager
            .addChangeListener(recentCoRiders -> {
                if (recentCoRiders != null && recentCoRiders.isValid()) {
                    this.mRecentCoRiders = mCoRiderDataSource.getUnmangedRiders(recentCoRiders);
                    // Removal relies on ListUser equality; with recent riders A, B and C and B
                    // pre-selected, the list becomes A and C.
                    for (ListUser riderToRemove : mPreSelectedRiders) {
                        mRecentCoRiders.remove(riderToRemove);
                    }

                    // Skips showing the recent list while search results or the empty-state
                    // container are on screen, so a late Realm update does not replace them.
                    if ((mRiders == null || mRiders.isEmpty()) && mNoRidersContainer.getVisibility() == View.GONE) {
                        showRecentCoRiders();
                    }
                }
            });
    }

    private void showRecentCoRiders() {

        mRecyclerView.setVisibility(View.VISIBLE);
        mNoRidersContainer.setVisibility(View.GONE);

        // Setup happens only once, because adding the divider and scroll listener again would
        // stack duplicates on the RecyclerView.
        if (mRecentRidersAdapter == null) {
            mRecentRidersAdapter = new RidersAdapter(true);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.divider_line);
            if (dividerDrawable != null) {
                mDividerItemDecoration.setDrawable(dividerDrawable);
            }
            mRecyclerView.addItemDecoration(mDividerItemDecoration);
            mRecyclerView.addOnScrollListener(mEndlessScrollListener);
        } else {
            mRecentRidersAdapter.notifyDataSetChanged();
            mEndlessScrollListener.resetState();
        }

        // Set every time so the list switches back from the search adapter to the recent riders.
        mRecyclerView.setAdapter(mRecentRidersAdapter);
    }

    @Override
    protected void presetStrings() {
        super.presetStrings();

    }

    @Override
    protected RecyclerView.Adapter createRidesAdapter() {
        return new RidersAdapter(false);
    }

    @Override
    protected void ridersUpdated() {
        mRidersAdapter.notifyDataSetChanged();
    }

    @Override
    public void goToRiderProfile(String userId) {
        super.goToRiderProfile(userId);
    }

    @Override
    public void onSwitchChecked(ListUser riderProfile, boolean isChecked) {
        if (isChecked) {
            // Checking a rider who is already listed is ignored, which keeps each rider in the
            // list at most once.
            if (!isSelected(riderProfile)) {
                mNewCoRiders.add(riderProfile);
                showSelectionText();
            }
        } else {
            mNewCoRiders.remove(riderProfile);
            showSelectionText();
        }
    }

    private void showSelectionText() {
        // Exactly 1 uses the singular string; 0, 2 and higher counts use the plural string with
        // the count.
        if (mNewCoRiders.size() == 1) {
            mSelectionTV.setText(showString(StringKey.APP_SINGLE_SELECTION, 1));
        } else {
            mSelectionTV.setText(showString(StringKey.APP_MULTIPLE_SELECTION, mNewCoRiders.size()));
        }
        mSelectionTV.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isPreSelected(ListUser riderProfile) {
        return mPreSelectedRiders.contains(riderProfile);
    }

    @Override
    public boolean isSelected(ListUser riderProfile) {
        return mNewCoRiders.contains(riderProfile);
    }

    @Override
    public boolean isCurrentUser(String userId) {
        return userId.equals(getConfigPreferences().getUserId());
    }



    @Override
    protected void showNoSearch() {
        showRecentCoRiders();
    }


    private class RidersAdapter extends RecyclerView.Adapter<CoRiderViewHolder> {

        private final boolean mIsRecentCoRiders;

        public RidersAdapter(boolean isRecentCoRiders) {
            this.mIsRecentCoRiders = isRecentCoRiders;
        }

        @Override
        public CoRiderViewHolder onCreateViewHolder(ViewGroup viewGroup, int variable) {
            View view = LayoutInflater.from(CoRiderSearchActivity.this).inflate(R.layout.item_co_rider, viewGroup, false);
            return new CoRiderViewHolder(view, CoRiderSearchActivity.this);
        }

        @Override
        public void onBindViewHolder(CoRiderViewHolder viewHolder, int position) {

            // In recent mode row 0 is a header and row n shows rider n-1; with three recent
            // riders, getItemCount gives 4 and position 2 binds mRecentCoRiders.get(1).
            if (mIsRecentCoRiders) {
                if (position == 0) {
                    viewHolder.onBindHeader(showString(StringKey.APP_RECENT_CO_RIDERS).toUpperCase());
                } else {
                    viewHolder.onBindView(mRecentCoRiders.get(position - 1));
                }
            } else {
                viewHolder.onBindView(mRiders.get(position));
            }
        }

        @Override
        public int getItemCount() {
            if (mIsRecentCoRiders) {
                // The extra row is the header, so an empty recent list still shows the header
                // alone.
                return mRecentCoRiders.size() + 1;
            } else {
                return mRiders.size();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always ends the screen with RESULT_OK and the newly chosen riders; an empty list
        // means none were added.
        Intent intent = new Intent();
        intent.putExtra(SELECTED_NEW_RIDERS, mNewCoRiders);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before cleanUp passes the Realm to closeRealm.
        if (mRecentCoRiderManager != null) {
            mRecentCoRiderManager.removeAllChangeListeners();
        }
        mCoRiderDataSource.cleanUp();
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return "GoRideAddCoRider";
    }

}
