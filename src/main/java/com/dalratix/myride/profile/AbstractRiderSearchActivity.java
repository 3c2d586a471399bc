/*
 * Base screen for searching riders by name. A toolbar SearchView sends each typed or submitted
 * query of three or more characters to the injected data source. The first page of results
 * replaces the rider list, and later pages, requested by an endless-scroll listener, are appended
 * to that same list. The rider list, the adapter (built by the subclass on the first non-empty
 * result) and a has-more flag taken from the reported total are shared by these callbacks.
 * onCreate must bind views and inject before the menu or any search runs, because both use those
 * fields.
 */
package com.dalratix.myride.profile;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.helper.EndlessRecyclerViewScrollListener;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class AbstractRiderSearchActivity extends UserAwareBaseActivity {

    /**
     * Assigned by the members injector called in onCreate, used for first-page and next-page
     * searches, and released in onDestroy.
     */
    @Inject
    RidersProfileDataSource mRidersProfileDataSource;

    @BindView(R.id.activity_rider_search_rootView)
    protected RelativeLayout mRootView;

    @BindView(R.id.activity_rider_search_selectionTV)
    protected TextView mSelectionTV;

    @BindView(R.id.activity_rider_search_recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.activity_rider_search_notEnoughCharactersTV)
    protected TextView mNotEnoughCharactersTV;

    @BindView(R.id.activity_rider_search_noRidersContainer)
    protected View mNoRidersContainer;

    @BindView(R.id.activity_rider_search_noRidersTV)
    protected TextView mNoRidersTV;

    @BindView(R.id.activity_rider_search_noRidersButton)
    protected Button mRiderInviteButton;

    @BindView(R.id.activity_rider_search_progressBar)
    protected ProgressBar mProgressBar;

    @BindView(R.id.menu_toolbar)
    protected Toolbar mToolbar;

    protected LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.menu_toolbar_title)
    protected ThemedToolbarTitleTextView mToolbarTitle;

    protected EndlessRecyclerViewScrollListener mEndlessScrollListener;

    /**
     * Null until the first successful search. Each new search replaces it, and fetchNextBatch
     * appends to the same list, so the adapter sees both changes.
     */
    protected List<ListUser> mRiders;

    /**
     * Created once, on the first non-empty result, and kept for later searches. Those searches
     * call ridersUpdated instead of creating a new adapter.
     */
    protected RecyclerView.Adapter mRidersAdapter;

    /**
     * True while fewer riders are loaded than the total the data source reports, e.g. 20 of 45
     * gives true and 45 of 45 gives false. It starts false, so no paging happens before a search
     * succeeds.
     */
    private boolean mHasMore;

    /**
     * Fills the labels of the empty-result and too-short-query views from the string table.
     */
    @Override
    protected void presetStrings() {
        mNoRidersTV.setText(showString(StringKey.APP_USER_NOT_FOUND_SEND_INVITE));
        mRiderInviteButton.setText(showString(StringKey.APP_SEND_INVITATION));
        mNotEnoughCharactersTV.setText(showString(StringKey.APP_AT_LEAST_3_CHARACTERS_TO_SEARCH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_search);
        // Views must be bound before setupToolbar, which writes to mToolbar and mToolbarTitle.
        ButterKnife.bind(this);
        getMyRideApp().getApplicationComponent().inject(this);
        setupToolbar();

        //linear layout manager for recycler view
        mLinearLayoutManager = new LinearLayoutManager(this);

        // Built here but only attached to the RecyclerView in showRiders, once an adapter exists.
        // Until then no page request can reach fetchNextBatch with a null list or adapter. The
        // page and count arguments are ignored.
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if(mHasMore) {
                    fetchNextBatch();
                }
            }
        };
    }

    /**
     * The built-in title is hidden because the custom title view shows the text instead. Up
     * navigation is turned on.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(StringKey.APP_RIDER_SEARCH));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.menu_search_search);
        SearchView searchView = (SearchView) item.getActionView();

        // The SearchView's inner text field is looked up by the appcompat id so its hint colour
        // can be changed. If it is not found, the default colour stays.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        if (searchEditText != null) {
            searchEditText.setHintTextColor(getResources().getColor(R.color.light_grey, null));
        }

        // Opens the search field at once and hides the custom title so the two do not overlap. The
        // close listener brings the title back.
        searchView.setIconified(false);
        mToolbarTitle.setVisibility(View.GONE);

        searchView.setQueryHint(showString(StringKey.APP_SEARCH_RIDER_SEARCH));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Timber.d("Submitted query: %s", query);
                // At least three characters are needed: "ab" shows an error and hides the list,
                // while "abc" starts a search.
                if (query.length() > 2) {
                    searchRiders(query);
                } else {
                    showError(showString(StringKey.APP_AT_LEAST_3_CHARACTERS_TO_SEARCH), mRootView, null);
                    mRecyclerView.setVisibility(View.GONE);
                }
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Timber.d("Query changed: %s", query);
                // Every change that leaves three or more characters starts a fresh search, which
                // resets paging.
                if (query.length() > 2) {
                    mNotEnoughCharactersTV.setVisibility(View.GONE);
                    searchRiders(query);
                } else if (query.isEmpty()) {
                    mNotEnoughCharactersTV.setVisibility(View.GONE);
                    showNoSearch();
                } else {
                    mNotEnoughCharactersTV.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Closing restores the title, hides the hint and lets the subclass show its no-search
        // state. Returning false lets the SearchView finish closing.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mToolbarTitle.setVisibility(View.VISIBLE);
                mNotEnoughCharactersTV.setVisibility(View.GONE);
                showNoSearch();
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarTitle.setVisibility(View.GONE);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shares a plain-text invitation, with the download link formatted into the message, through
     * the system chooser.
     */
    @OnClick(R.id.activity_rider_search_noRidersButton)
    public void onInviteClicked() {
        String link = getString(R.string.download_app_link);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, showString(StringKey.APP_INVITE_SUBJECT));
        sendIntent.putExtra(Intent.EXTRA_TEXT, showString(StringKey.APP_INVITE_MESSAGE, link));
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent, showString(StringKey.APP_CHOOSE_HOW_YOU_WANT_TO_INVITE)));
    }

    /**
     * Resets the scroll listener so its page count starts again for the new query. The progress
     * bar stays until either callback hides it.
     */
    private void searchRiders(String query) {
        if(mEndlessScrollListener != null) {
            mEndlessScrollListener.resetState();
        }

        mProgressBar.setVisibility(View.VISIBLE);
        mRidersProfileDataSource.initialSearchForRiders(query, new RidersProfileDataSource.SearchListener() {
            @Override
            public void onSuccess(List<ListUser> result, long total) {
                mProgressBar.setVisibility(View.GONE);
                mRiders = result;
                Timber.d("Got users: %s", mRiders.size());
                showRiders();
                // Set after showRiders, so it reflects the new result. Example: 20 received with
                // total 45 gives true.
                mHasMore = mRiders.size() < total;
            }

            @Override
            public void onError(String message) {
                mProgressBar.setVisibility(View.GONE);
                showError(message, mRootView, null);
            }
        });
    }

    /**
     * Requests the next page with no query or page number, so the data source supplies the
     * position. The new rows are appended and only they are announced to the adapter.
     */
    private void fetchNextBatch() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRidersProfileDataSource.searchForRiders(new RidersProfileDataSource.SearchListener() {
            @Override
            public void onSuccess(List<ListUser> result, long total) {
                mProgressBar.setVisibility(View.GONE);

                Toast.makeText(AbstractRiderSearchActivity.this, "Got users: " + result.size(), Toast.LENGTH_LONG).show();

                // The old size is where the new rows begin: 20 existing plus 20 received means
                // rows 20 to 39 are inserted.
                int countBeforeAdd = mRiders.size();
                int mNewUsersSize = result.size();
                mRiders.addAll(result);
                mHasMore = mRiders.size() < total;

                mRidersAdapter.notifyItemRangeInserted(countBeforeAdd, mNewUsersSize);
            }

            @Override
            public void onError(String message) {
                mProgressBar.setVisibility(View.GONE);
                showError(message, mRootView, null);
            }
        });
    }

    /**
     * A null or empty list shows the no-riders container with the invite button. Otherwise the
     * list is shown. The layout manager, divider and scroll listener are set up only with the
     * first adapter, so they are never added twice.
     */
    protected void showRiders() {
        if (mRiders != null && !mRiders.isEmpty()) {
            Timber.d("Showing riders: %s", mRiders.size());
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoRidersContainer.setVisibility(View.GONE);
            if (mRidersAdapter == null) {
                mRidersAdapter = createRidesAdapter();
                mRecyclerView.setLayoutManager(mLinearLayoutManager);

                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
                Drawable dividerLine = ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.divider_line);
                // If the divider drawable cannot be loaded, the decoration keeps its default
                // divider.
                if (dividerLine != null) {
                    dividerItemDecoration.setDrawable(dividerLine);
                }

                mRecyclerView.addItemDecoration(dividerItemDecoration);

                mRecyclerView.addOnScrollListener(mEndlessScrollListener);
            } else {
                // The subclass refreshes the existing adapter for the new list, then paging
                // restarts from the top.
                ridersUpdated();
                mEndlessScrollListener.resetState();
            }

            // Reattaching the adapter on each call makes the RecyclerView rebind every row from
            // the current list.
            mRecyclerView.setAdapter(mRidersAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoRidersContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the profile of the rider with this uid, passing false as the third argument.
     */
    protected void goToRiderProfile(String uid) {
        startActivity(RiderProfileActivity.getIntent(this, uid, false));
    }

    /**
     * Called only once, the first time a non-empty result arrives. The adapter is then reused.
     */
    protected abstract RecyclerView.Adapter createRidesAdapter();

    /**
     * Called when the query becomes empty or the search view is closed.
     */
    protected abstract void showNoSearch();

    /**
     * Called when a new result set arrives and an adapter already exists, before paging is reset.
     */
    protected abstract void ridersUpdated();

    /**
     * The data source is released before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        mRidersProfileDataSource.cleanUp();
        super.onDestroy();
    }
}
