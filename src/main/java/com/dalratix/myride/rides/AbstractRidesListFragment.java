/*
 * Base fragment for a list of rides. It injects dependencies in onCreate and binds the
 * fragment_rides views. For ALL_RIDES it first obtains location permission and the last known
 * location; other ride types set up the RecyclerView at once. Setup creates or reuses an adapter
 * backed by a live RealmResults query from RidesDataSource, and the result callbacks and a Realm
 * change listener choose between the subclass's displayRides and displayNoRides. Swipe reloads and
 * endless-scroll pagination ask for more data, and each success updates allRidesLoaded and the
 * adapter's has-more flag.
 */
package com.dalratix.myride.rides;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.EndlessScrollListener;
import com.dalratix.myride.model.ISigningRequest;
import com.dalratix.myride.model.filter.RideOrderObject;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.profile.RiderProfileActivity;

import io.realm.RealmResults;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Subclasses set rideType and riderId and supply the filter and both display hooks. The adapter's
 * item callbacks are forwarded to ridesDataSource together with the current rideType.
 */
public abstract class AbstractRidesListFragment extends BaseFragment implements RidesAdapter.RidesListListener {

    protected static final int SORTING_REQUEST = 1;
    protected static final int PERMISSIONS_REQUEST_LOCATION_FOR_INIT_ALL_RIDES = 1;
    protected static final int PERMISSIONS_REQUEST_LOCATION_FOR_RELOADING_ALL_RIDES = 2;
    /**
     * Page size that getPage uses to turn the count of loaded rides into the next page number.
     */
    protected static final int RIDES_PER_REQUEST = 10;

    @BindView(R.id.fm_rides_recyclerView) protected RecyclerView recyclerView;
    @BindView(R.id.fm_rides_swipeContainer) protected SwipeRefreshLayout swipeContainer;
    @BindView(R.id.fm_rides_progressBar) protected ProgressBar progressBar;
    @BindView(R.id.fm_rides_noRidesTV) protected TextView noRidesTV;
    @BindView(R.id.fragment_rides_filtersClearAllTV) protected TextView filtersAllReset;

    @BindView(R.id.fragment_rides_sortAndFilterContainer) protected AppBarLayout sortAndFilterContainer;
    @BindView(R.id.fragment_rides_sortContainer) protected View sortContainer;
    @BindView(R.id.fragment_rides_filtersDivider) protected View filtersDivider;
    @BindView(R.id.fragment_rides_filterContainer) protected View filterContainer;
    @BindView(R.id.fragment_rides_filtersLayout) protected LinearLayout filtersLayout;
    /**
     * True once the last load reported that no further rides remain; the endless scroll listener
     * reads it to stop paging.
     */
    private boolean allRidesLoaded;

    protected RideType rideType;
    protected String riderId;
    /**
     * Live Realm result stored by initiateRides. It stays null until the list is set up, which for
     * ALL_RIDES waits on the location step.
     */
    protected RealmResults<Ride> rides;
    protected RidesAdapter ridesAdapter;
    @Inject protected RidesDataSource ridesDataSource;
    @Inject protected ConfigPreferences configPreferences;
    @Inject protected MyRideService myRideService;
    protected  EndlessScrollListener endlessScrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to finish here, before onViewCreated reads ridesDataSource and
        // configPreferences.
        getAppComponent()
                .newRidesSubComponent(new RidesModule())
                .inject(this);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; ButterKnife then fills every @BindView
        // field from this view, so the layout must contain all of those ids.
        View view = inflater.inflate(R.layout.fragment_rides, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner appears only when no adapter exists yet. A recreated view with a kept
        // adapter shows its data at once through getRidesAdapter.
        if (ridesAdapter == null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (rideType == RideType.ALL_RIDES) {
            initiateAllRides();
        }
        else {
            setupRecyclerView();
        }

        // The swipe spinner stops at once, and the fragment's own progress bar shows the reload
        // instead.
        swipeContainer.setOnRefreshListener(() -> {
            swipeContainer.setRefreshing(false);
            reloadRides();
        });
    }

    protected abstract void displayNoRides();

    protected abstract void displayRides();

    protected abstract RideOrderObject getRidesFilter();

    /**
     * Rereads the rides for the current filter, using the configured user's id unless riderId is
     * set. Does nothing before rideType is set or while the fragment is detached.
     */
    void reloadRides() {
        if (rideType == null || getContext() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Timber.d("Reloading rides: %s", rideType);
        String userOrRiderId = (riderId == null ? configPreferences.getUserId() : riderId);
        ridesDataSource.reloadRides(rideType, userOrRiderId, getRidesFilter(), new DataSource.DataSourceListener<Boolean>() {
            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                Timber.e(error);
                // Retrying from the error view runs the whole reload again; the error is shown
                // only while the fragment is visible.
                View.OnClickListener clickListener = view -> reloadRides();
                if (isVisible()) {
                    showError(error, getView(), clickListener);
                }
            }

            @Override
            public void onSuccess(Boolean loaded) {
                progressBar.setVisibility(View.GONE);
                // The Boolean is treated as whether more rides remain; when it is true, the scroll
                // listener's state is reset so paging starts over for the new data.
                setHasMoreRides(loaded);
                if (loaded) {
                    endlessScrollListener.resetState();
                }
                // isValid guards against invalidated results before the emptiness check.
                if (rides.isValid() && !rides.isEmpty()) {
                    displayRides();
                }
                else {
                    displayNoRides();
                }
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        RidesAdapter adapter = getRidesAdapter();
        recyclerView.setAdapter(adapter);

        endlessScrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount) {
                Timber.d("On load more totalItemsCount = %s", totalItemsCount);
                loadMoreRides();
            }

            @Override
            public boolean hasMoreToLoad() {
                return !hasLoadedAllRides();
            }
        };
        // Old scroll listeners are cleared first, so repeated setup does not leave several paging
        // listeners that each call loadMoreRides.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Requests the page computed by getPage. On success it only updates the has-more state and
     * makes no display call; an error offers a retry of the same call.
     */
    private void loadMoreRides() {
        Timber.d("Loading more rides. Page: %s", getPage());
        String userOrRiderId = (riderId == null ? configPreferences.getUserId() : riderId);
        ridesDataSource.loadWithPagination(getPage(), rideType, userOrRiderId, getRidesFilter(), new DataSource.DataSourceListener<Boolean>() {
            @Override
            public void onError(String error) {
                Timber.e(error);
                View.OnClickListener clickListener = view -> loadMoreRides();
                if (isVisible()) {
                    showError(error, getView(), clickListener);
                }
            }

            @Override
            public void onSuccess(Boolean hasMoreRides) {
                setHasMoreRides(hasMoreRides);
            }
        });
    }

    private boolean hasLoadedAllRides() {
        return allRidesLoaded;
    }

    /**
     * Creates the adapter once and starts the initial query through initiateRides. The ad-layout
     * flag is set for ALL_RIDES and FAVORITE_RIDES, the favorites flag only for FAVORITE_RIDES. If
     * an adapter already exists, the list or empty view is refreshed from the current rides
     * instead.
     */
    private RidesAdapter getRidesAdapter() {
        String userOrRiderId = (riderId == null ? configPreferences.getUserId() : riderId);
        if (ridesAdapter == null) {
            boolean showAdLayout = rideType == RideType.ALL_RIDES || rideType == RideType.FAVORITE_RIDES;
            ridesAdapter = new RidesAdapter(showAdLayout, rideType == RideType.FAVORITE_RIDES, userOrRiderId, initiateRides(), this, getConversionUtils(), this);
        }
        else {
            // A null or invalid rides falls into the displayRides branch; only a valid empty
            // result shows the empty state.
            if (rides != null && rides.isValid() && rides.isEmpty()) {
                displayNoRides();
            }
            else {
                displayRides();
            }
        }
        return ridesAdapter;
    }

    private RealmResults<Ride> initiateRides() {
        String userOrRiderId = (riderId == null ? configPreferences.getUserId() : riderId);
        // The result is stored in rides before it is returned, so the callbacks, the change
        // listener and getPage can reach it.
        rides = ridesDataSource.getRides(rideType, userOrRiderId, getRidesFilter(), new DataSource.DataSourceListener<Boolean>() {
            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                Timber.e(error);
                View.OnClickListener clickListener = view -> initiateRides();
                if (isVisible()) {
                    showError(error, getView(), clickListener);
                }
            }

            @Override
            public void onSuccess(Boolean hasMoreRides) {
                progressBar.setVisibility(View.GONE);
                setHasMoreRides(hasMoreRides);
                if (rides.isValid() && !rides.isEmpty()) {
                    displayRides();
                }
                else {
                    displayNoRides();
                }
            }
        });
        // Later Realm changes redraw the view only once the spinner is GONE, so changes during the
        // first load do not override the onSuccess decision.
        rides.addChangeListener(results -> {
            if (results.isValid()) {
                if (progressBar.getVisibility() == View.GONE) {
                    if (results.isEmpty()) {
                        displayNoRides();
                    }
                    else {
                        displayRides();
                    }
                }
            }
        });
        return rides;
    }

    /**
     * Computes the next page from the loaded count: 0 rides gives 0/10+1 = 1, and 20 gives 3. A
     * partial page adds one more, so 25 gives 2+1+1 = 4.
     */
    private int getPage() {
        int currentPage = rides.size() / RIDES_PER_REQUEST + 1;
        if (rides.size() % RIDES_PER_REQUEST != 0) {
            currentPage++;
        }
        return currentPage;
    }

    private void initiateAllRides() {
        if (getContext() == null) {
            return;
        }
        // Permission is requested, for fine location only, when neither fine nor coarse is
        // granted. The answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSIONS_REQUEST_LOCATION_FOR_INIT_ALL_RIDES);
        }
        else {
            getLocationForInitAllRides();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (rides == null) {
            return;
        }

        // Counts the rides whose rider is not the configured user; the number is only logged.
        int count = 0;
        for (Ride ride : rides) {
            if (!configPreferences.getUserId().equals(ride.getRiderId())) {
                count++;
            }
        }
        Timber.d("R count: %d", count);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both location codes continue to their location step, which checks permission again, so a
        // denial still ends in a setup or reload without location.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION_FOR_INIT_ALL_RIDES:
                getLocationForInitAllRides();
                break;

            case PERMISSIONS_REQUEST_LOCATION_FOR_RELOADING_ALL_RIDES:
                getLocationForReloadAllRides();
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Created on the first location request and reused afterwards.
     */
    protected FusedLocationProviderClient locationClient;

    /**
     * Without permission the list is set up directly. Otherwise the last known location is read
     * and saved to preferences when one is returned. The list is set up on success, with or
     * without a location, and on failure.
     */
    private void getLocationForInitAllRides() {
        if (getContext() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            setupRecyclerView();
        }
        else {
            if (locationClient == null) {
                locationClient = LocationServices.getFusedLocationProviderClient(getContext());
            }
            locationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            getPreferences().setRidesLocation(location);
                        }
                        setupRecyclerView();
                    })
                    .addOnFailureListener(e -> setupRecyclerView());
        }
    }

    /**
     * Same flow as getLocationForInitAllRides, ending in reloadRides instead of setupRecyclerView.
     */
    private void getLocationForReloadAllRides() {
        if (getContext() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            reloadRides();
        }
        else {
            if (locationClient == null) {
                locationClient = LocationServices.getFusedLocationProviderClient(getContext());
            }
            locationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            getPreferences().setRidesLocation(location);
                        }
                        reloadRides();
                    })
                    .addOnFailureListener(e -> reloadRides());
        }
    }

    @BindView(R.id.fragment_rides_coordinator)
    protected CoordinatorLayout coordinator;

    @BindView(R.id.fragment_rides_collapsing_toolbar_layout)
    protected CollapsingToolbarLayout sortAndFilterCollapsingLayout;

    /**
     * Keeps allRidesLoaded and the adapter's has-more flag in step; ridesAdapter must already be
     * non-null.
     */
    private void setHasMoreRides(Boolean hasMoreRides) {
        allRidesLoaded = !hasMoreRides;
        ridesAdapter.setHasMoreRides(hasMoreRides);
    }

    @Override
    public void onRideClick(Ride ride) {
        // A Realm object that is no longer valid is ignored instead of being opened.
        if(ride.isValid()) {
            startActivity(RideDetailsActivity.getIntent(getContext(), ride.getId(), rideType));
        }
    }

    @Override
    public Subscription followRide(Ride ride, RidesFavoriteCallback callback) {
        // These adapter requests are forwarded with this list's rideType; the returned
        // Subscription lets the caller unsubscribe.
        return ridesDataSource.requestToFollowTrip(ride, rideType, callback);
    }

    @Override
    public Subscription unFollowRide(Ride ride, RidesFavoriteCallback callback) {
        return ridesDataSource.requestToUnFollowTrip(ride, rideType, callback);
    }

    @Override
    public Subscription getCoordinates(Ride ride, DataSource.DataSourceListener<GeoData> callback) {
        return ridesDataSource.getCoordinates(ride, rideType, callback);
    }

    @Override
    public void onRiderProfileClicked(String riderId) {
        startActivity(RiderProfileActivity.getIntent(getActivity(), riderId, false));
    }

    @Override
    public void getSignedStaticMapsRequest(Ride ride, ISigningRequest signingRequest,
                                           DataSource.DataSourceListener<String> callback) {
        ridesDataSource.getSignedStaticMapsRequest(ride, rideType, signingRequest, callback);
    }

    @Override
    public boolean isActivityActive() {
        // False when the fragment is detached or its activity is finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroy() {
        // The data source's rider rides are cleared before the base class teardown runs.
        ridesDataSource.clearRidersRides();
        super.onDestroy();
    }

}
