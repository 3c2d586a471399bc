/*
 * Drives a ViewPager whose adapter makes one BikesFragment per entry of BIKE_STATUSES, titled from
 * TITLES and linked to the tab layout. The screen name of the visible page is sent on each page
 * change, and again in onStart for the page already current. onDestroyView detaches the adapter
 * before the view goes.
 */
package com.dalratix.myride.bikes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.data.Constants;
import com.dalratix.myride.string_resources.ScreenNames;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedTabLayout;

/**
 * The Bikes tab: current, previous and tested bikes, one BikesFragment page each.
 */
public class BikesHostFragment extends BaseFragment {

    /**
     * Page order; the screen names and titles below follow it.
     */
    private static final String[] BIKE_STATUSES = {Constants.BIKE_STATUS_CURRENT, Constants.BIKE_STATUS_PREVIOUS, Constants.BIKE_STATUS_TESTED};
    /**
     * Same length and order as BIKE_STATUSES, since one position indexes all three arrays.
     */
    private static final StringKey[] TITLES = {StringKey.APP_CURRENT, StringKey.APP_PREVIOUS, StringKey.APP_TESTED};
    private static final String[] SCREEN_NAMES = {ScreenNames.CURRENT_BIKES_LIST, ScreenNames.PREVIOUS_BIKES_LIST, ScreenNames.TESTED_BIKES_LIST};

    @BindView(R.id.fragment_viewpager_tabLayout)
    ThemedTabLayout tabLayout;

    @BindView(R.id.fm_feed_host_viewpager)
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_viewpager, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three pages stay alive, so each keeps its list while another tab is shown.
        mViewPager.setOffscreenPageLimit(BIKE_STATUSES.length - 1);
        // The pages belong to the child fragment manager, so they are saved and restored with this
        // fragment.
        mViewPager.setAdapter(new BikesPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sendScreenName(SCREEN_NAMES[position]);
            }
        });
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onPageSelected is not called for the page shown first, so this sends its name, and does
        // so again whenever the fragment restarts.
        sendScreenName(SCREEN_NAMES[mViewPager.getCurrentItem()]);
    }

    @Override
    public void onDestroyView() {
        // Detached while the view still exists, so the pager no longer holds the adapter once the
        // view is destroyed.
        mViewPager.setAdapter(null);
        super.onDestroyView();
    }

    private class BikesPagerAdapter extends FragmentPagerAdapter {

        BikesPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager has no page for the
            // position yet, so restored pages keep their own arguments.
            return BikesFragment.newInstance(BIKE_STATUSES[position]);
        }

        @Override
        public int getCount() {
            return BIKE_STATUSES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the host's showString, and setupWithViewPager shows them on the
            // tabs.
            return showString(TITLES[position]);
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void presetStrings(View view) {

    }
}
