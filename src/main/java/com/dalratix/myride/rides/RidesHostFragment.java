/*
 * Hosts three ride lists (explore, own rides, favourites) as tabs in a ViewPager and sends search,
 * sort and filter actions to all of them. Search text is not passed to the lists directly: it is
 * written as a preference through getPreferences().setSearchFilter, and then each RidesFragment is
 * asked to reload. Sorting and filtering open separate activities for a result, and an OK result
 * for either request code reloads every tab in the same way. The stored search filter is cleared
 * when the menu is built and again on destroy. Child fragments get this host attached as their
 * listener both at setup and whenever the pager instantiates them.
 */
package com.dalratix.myride.rides;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.rides.filter.RideFilterActivity;
import com.dalratix.myride.rides.filter.RideSortingActivity;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedTabLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RidesHostFragment extends BaseFragment implements RidesFragment.RidesHostListener {

    /**
     * Positions of the tabs both in mRidesFragments and in the pager; getFragmentScreenName maps
     * the same indices to screen names.
     */
    private static final int ALL_RIDES_INDEX = 0;
    private static final int MY_RIDES_INDEX = 1;
    private static final int FAVORITE_RIDES_INDEX = 2;

    /**
     * Public request codes; RidesListFragment reuses SORTING_REQUEST for its own sorting screen.
     */
    public static final int SORTING_REQUEST = 1;
    public static final int FILTER_REQUEST = 2;

    @BindView(R.id.fragment_viewpager_tabLayout)
    ThemedTabLayout tabLayout;

    @BindView(R.id.fm_feed_host_viewpager)
    ViewPager mViewPager;
    /**
     * Survives view recreation: setupViewPager only builds the three fragments when this is null,
     * and instantiateItem overwrites entries with the instances the pager actually hands out.
     */
    private ArrayList<RidesFragment> mRidesFragments;
    private SearchManager mSearchManager;
    /**
     * Kept so the search listener can show its error against the fragment's root view.
     */
    private View mRootView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_and_options, menu);

        final MenuItem sort = menu.findItem(R.id.sort);
        // The sort and filter titles are tinted with the accent colour across their full length.
        SpannableString s = new SpannableString(showString(StringKey.APP_SORT));
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), 0, s.length(), 0);
        sort.setTitle(s);

        SpannableString sF = new SpannableString(showString(StringKey.APP_FILTER));
        sF.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), 0, sF.length(), 0);
        menu.findItem(R.id.filter).setTitle(sF);
        // Clears any stored search before the SearchView is wired, so the lists start unfiltered
        // each time the menu is created.
        resetSearch();
        // Associate searchable configuration with the SearchView
        mSearchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Links the SearchView to the searchable configuration of the hosting activity's
        // component.
        searchView.setSearchableInfo(mSearchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Timber.d("Submitted query: " + query);
                // On submit, three or more characters search, an empty query clears the filter by
                // passing null, and one or two characters show an error; e.g. "ab" errors, "abc"
                // searches, "" resets.
                if (query.length() > 2) {
                    searchRides(query);
                } else if (query.isEmpty()) {
                    searchRides(null);
                } else {
                    showError(showString(StringKey.APP_AT_LEAST_3_CHARACTERS_TO_SEARCH), mRootView, null);
                }
                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Timber.d("Query changed: " + newText);

                // Same thresholds as submit, but one or two characters are ignored without an
                // error, so the previous filter stays while the user is still typing.
                if (newText.length() > 2) {
                    searchRides(newText);
                }else if(newText.isEmpty()){
                    searchRides(null);
                }
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The filter is stored before the reload because the lists are reloaded without it as an
     * argument; null means no search.
     */
    private void searchRides(String newText) {
        getPreferences().setSearchFilter(newText);
        reloadAllRides();
    }

    @Override
    public void reloadAllRides() {
        for (RidesFragment fragment : mRidesFragments) {
            // Fragments with no context are skipped; strings are re-applied only to fragments that
            // already have a view.
            if (fragment.getContext() != null) {
                fragment.reloadRides();
                if(fragment.getView() != null) fragment.presetStrings(fragment.getView());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort:
                goToSorting();
                break;
            case R.id.filter:
                Intent filter = new Intent(getContext(), RideFilterActivity.class);
                startActivityForResult(filter, FILTER_REQUEST);
                break;
        }
        // Both handled and unhandled items still go to super, whose return value is used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void goToSorting() {
        // Unlike RidesListFragment, no current sort values are passed; the sorting activity is
        // started with flag true.
        Intent sort = RideSortingActivity.createIntent(getContext(), true);
        startActivityForResult(sort, SORTING_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned Intent is not read here; only a result code of OK together with a known
        // request code triggers a reload, and everything else goes to super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SORTING_REQUEST) {
                Timber.d("Got sorting result");
                reloadAllRides();
                return;
            }

            if (requestCode == FILTER_REQUEST) {
                Timber.d("Got filter result");
                reloadAllRides();
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_viewpager, container, false);
        ButterKnife.bind(this, mRootView);
        // Required for onCreateOptionsMenu to be called on this fragment.
        setHasOptionsMenu(true);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();
    }


    private void setupViewPager() {

        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        if (mRidesFragments == null) {
            mRidesFragments = new ArrayList<>(3);
            // Each list is told which kind it is by the RideType ordinal; insertion order matches
            // the index constants.
            mRidesFragments.add(ALL_RIDES_INDEX, RidesFragment.newInstance(RideType.ALL_RIDES.ordinal()));
            mRidesFragments.add(MY_RIDES_INDEX, RidesFragment.newInstance(RideType.MY_RIDES.ordinal()));
            mRidesFragments.add(FAVORITE_RIDES_INDEX, RidesFragment.newInstance(RideType.FAVORITE_RIDES.ordinal()));
        }

        // Re-attached on every view creation because the list may outlive an earlier view of this
        // host.
        for (RidesFragment ridesFragment: mRidesFragments) {
            ridesFragment.attachRidesHostListener(this);
        }

        adapter.addFragment(mRidesFragments.get(ALL_RIDES_INDEX), showString(StringKey.APP_EXPLORE));
        adapter.addFragment(mRidesFragments.get(MY_RIDES_INDEX), showString(StringKey.APP_MY_RIDES));
        adapter.addFragment(mRidesFragments.get(FAVORITE_RIDES_INDEX), showString(StringKey.APP_FAVORITES));

        // With three tabs, a limit of 2 keeps every page created from any position, so
        // reloadAllRides can reach all of them.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(adapter);
        // Opens on the own-rides tab, index 1 (MY_RIDES_INDEX).
        mViewPager.setCurrentItem(1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports a screen name on each tab change; the initial tab is not reported here
                // because the listener is added after setCurrentItem.
                sendScreenName(getFragmentScreenName(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the current tab on every start, including the first page, which the page listener
        // does not report.
        sendScreenName(getFragmentScreenName(mViewPager.getCurrentItem()));
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and clears the stored search so the query does not persist after
        // this host is gone.
        mViewPager.setAdapter(null);
        Timber.d("onDestroy: ");
        resetSearch();
    }

    private void resetSearch() {
        getPreferences().setSearchFilter(null);
    }

    /**
     * Fixed-size adapter: fragments and titles are kept in parallel lists, so index i in both
     * describes the same tab.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base adapter may return a fragment restored by the FragmentManager instead of
            // calling getItem; copying it into mRidesFragments keeps reloadAllRides aimed at the
            // live instance and re-links its listener.
            Object item = super.instantiateItem(container, position);
            if (item instanceof RidesFragment) {
                RidesFragment ridesFragment = (RidesFragment) item;
                ridesFragment.attachRidesHostListener(RidesHostFragment.this);
                mRidesFragments.set(position, ridesFragment);
            }
            return item;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Index 2 and any other index outside 0 and 1 both map to the favourites name.
     */
    private String getFragmentScreenName(int tabIndex) {
        switch (tabIndex) {
            case ALL_RIDES_INDEX:
                return "Rides_Explore";
            case MY_RIDES_INDEX:
                return "Rides_My Rides";
            case FAVORITE_RIDES_INDEX:
                return "Rides_Favorites";
            default:
                return "Rides_Favorites";
        }
    }

    /**
     * Returns null; screen names are sent per tab through sendScreenName.
     */
    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void presetStrings(View view) {

    }
}
