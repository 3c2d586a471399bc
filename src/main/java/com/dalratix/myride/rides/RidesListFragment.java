/*
 * Ride list for a single rider, built on AbstractRidesListFragment, with rideType RIDERS_RIDES and
 * the rider id taken from its arguments. Unlike the tabbed lists, it keeps the search query and
 * sort choice in its own fields, and getRidesFilter turns them into the request object. Search
 * text arrives through the SearchView that RidesListActivity hands over. The sorting screen
 * returns its choice as enum ordinals through onActivityResult, which stores them and reloads. The
 * shared sort and filter header is hidden.
 */
package com.dalratix.myride.rides;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.model.ISigningRequest;
import com.dalratix.myride.model.filter.Filter;
import com.dalratix.myride.model.filter.RideOrderObject;
import com.dalratix.myride.model.filter.RideSort;
import com.dalratix.myride.model.filter.SearchFilter;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.rides.filter.RideSortingActivity;
import com.dalratix.myride.string_resources.StringKey;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RidesListFragment extends AbstractRidesListFragment {

    /**
     * Null until the first query event; getRidesFilter treats null and empty the same way.
     */
    private String mQuery;
    /**
     * The default sort is proximity, descending; the same pair is also used in getRidesFilter if
     * either field is null.
     */
    private RideSort.SortBy mSortBy = RideSort.SortBy.Proximity;
    private RideSort.SortOrder mSortDirection = RideSort.SortOrder.Descending;

    public static RidesListFragment newInstance(String riderId) {
        RidesListFragment fragment = new RidesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RidesListActivity.RIDER_ID_EXTRA, riderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; riderId and rideType are fields inherited
        // from the base class.
        riderId = getArguments().getString(RidesListActivity.RIDER_ID_EXTRA);
        rideType = RideType.RIDERS_RIDES;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The shared sort and filter header is hidden for a single rider's list.
        sortAndFilterCollapsingLayout.setVisibility(View.GONE);

        return view;
    }

    protected void addSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                mQuery = query;

                Timber.d("Submitted query: %s", mQuery);
                // Any submitted query shorter than three characters, including an empty one, shows
                // the hint in the empty-list text instead of searching.
                if (mQuery.length() > 2) {
                    noRidesTV.setVisibility(View.GONE);
                    reloadRides();
                } else {
                    noRidesTV.setText(showString(StringKey.APP_AT_LEAST_3_CHARACTERS_TO_SEARCH));
                    displayNoRides();
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Stored before the length check, so even a rejected one- or two-character query
                // becomes the mQuery used by the next reload, such as one after a sort result.
                mQuery = newText;

                Timber.d("Query changed: %s", mQuery);

                // While typing, three or more characters search, empty text reloads the full list,
                // and one or two characters show the hint and hide the list; e.g. "ab" shows the
                // hint and "" shows all rides.
                if (mQuery.length() > 2) {
                    noRidesTV.setVisibility(View.GONE);
                    reloadRides();
                } else if (mQuery.isEmpty()) {
                    noRidesTV.setVisibility(View.GONE);
                    reloadRides();
                } else {
                    noRidesTV.setText(showString(StringKey.APP_AT_LEAST_3_CHARACTERS_TO_SEARCH));
                    displayNoRides();
                }

                return false;
            }
        });
    }

    @Override
    protected RideOrderObject getRidesFilter() {
        RideOrderObject rideOrderObject = new RideOrderObject();

        List<Filter> filters = new ArrayList<>();
        // The search filter is added only for a non-empty query; the filter list is always set,
        // even when it is empty.
        if (!TextUtils.isEmpty(mQuery)) {
            filters.add(new SearchFilter(mQuery));
        }

        rideOrderObject.setFilters(filters);

        if (mSortBy != null && mSortDirection != null) {
            rideOrderObject.setSort(new RideSort(mSortBy, mSortDirection));
        }else{
            rideOrderObject.setSort(new RideSort(RideSort.SortBy.Proximity, RideSort.SortOrder.Descending));
        }

        return rideOrderObject;
    }

    public void goToSorting() {
        // Passes the current sort so the sorting screen can start from it, with flag false where
        // the host passes true.
        Intent sort = RideSortingActivity.createIntent(getContext(), false, mSortBy, mSortDirection);
        // Reuses the host's request code, which onActivityResult below checks.
        startActivityForResult(sort, RidesHostFragment.SORTING_REQUEST);
    }

    @Override
    public void getSignedStaticMapsRequest(Ride ride, ISigningRequest request, DataSource.DataSourceListener<String> listener) {
        ridesDataSource.getSignedStaticMapsRequest(ride, rideType, request, listener);
    }

    @Override
    protected void displayRides() {
        noRidesTV.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void displayNoRides() {
        noRidesTV.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == RidesHostFragment.SORTING_REQUEST) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey(RideSortingActivity.SORT_BY_EXTRA) && extras.containsKey(RideSortingActivity.SORT_DIRECTION_EXTRA)) {

                // The extras hold ordinals that are mapped back with values()[i], so both sides
                // rely on the same constant order; e.g. 0 is the first declared constant.
                mSortBy = RideSort.SortBy.values()[extras.getInt(RideSortingActivity.SORT_BY_EXTRA)];
                mSortDirection = RideSort.SortOrder.values()[extras.getInt(RideSortingActivity.SORT_DIRECTION_EXTRA)];
                reloadRides();
            }
        }

        // Super runs in every case, including after a sort result has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void presetStrings(View view) {

    }
}
