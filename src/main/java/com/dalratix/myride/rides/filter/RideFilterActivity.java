/*
 * Shows a summary of four ride filters (country, length, rating and date) read from
 * ConfigPreferences, opens a separate screen to edit each one, and redraws the summary when an
 * edit screen reports success. Taps on the rows start the sub-screens with one shared request
 * code, and onActivityResult re-reads every filter rather than only the one that changed.
 * showFilters is the single refresh path: the presetStrings override, Clear and returning results
 * all go through it, and it also rebuilds the menu so the Clear item appears only while some
 * filter is set. Leaving the screen always reports RESULT_OK.
 */
package com.dalratix.myride.rides.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.model.filter.DateFilter;
import com.dalratix.myride.model.filter.DistanceFilters;
import com.dalratix.myride.model.filter.RatingFilters;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import timber.log.Timber;

public class RideFilterActivity extends UserAwareBaseActivity {

    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title)
    ThemedToolbarTitleTextView mToolbarTitle;

    @BindView(R.id.activity_ride_filter_countryTitleTV)
    TextView mCountryTitleTV;
    @BindView(R.id.activity_ride_filter_countryValueTV)
    TextView mCountryValueTV;

    @BindView(R.id.activity_ride_filter_distanceTitleTV)
    TextView mDistanceTitleTV;
    @BindView(R.id.activity_ride_filter_distanceValueTV)
    TextView mDistanceValueTV;
    @BindView(R.id.activity_ride_filter_ratingTitleTV)
    TextView mRatingTitleTV;
    @BindView(R.id.activity_ride_filter_ratingValueTV)
    TextView mRatingValueTV;
    @BindView(R.id.activity_ride_filter_dateTitleTV)
    TextView mDateTitleTV;
    @BindView(R.id.activity_ride_filter_dateValueTV)
    TextView mDateValueTV;

    /**
     * One code is used for all four filter screens, so a returning result cannot tell which filter
     * was edited; the redraw covers all of them.
     */
    private static final int SET_FILTER_REQUEST = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_filter);
        // Must come after setContentView so the bound views exist, and before setupActionBar,
        // which uses mToolbar.
        ButterKnife.bind(this);
        setupActionBar();
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar may return null, hence the check before changing it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because mToolbarTitle shows the localized title
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(StringKey.APP_FILTER_RIDES));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clear is inflated only when some ride filter is set; for example, after Clear empties
        // the filters, invalidateOptionsMenu in showFilters reruns this method and the item is no
        // longer added.
        if (!getConfigPreferences().getRideFilters().isEmpty()) {
            getMenuInflater().inflate(R.menu.menu_clear, menu);
            menu.findItem(R.id.menu_clear).setTitle(showString(StringKey.APP_CLEAR));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow is handled like Back, so the caller gets the same RESULT_OK.
            case android.R.id.home:
                goBack();
                return true;
            case R.id.menu_clear:
                // Clears the stored filters and then redraws, which also removes the Clear item
                // through showFilters.
                getConfigPreferences().clearAllRideFilters();
                showFilters();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public String getScreenName() {
        return "RideFilter";
    }

    private void showFilters()
    {
        // Called first so that the Clear item always matches the filters being displayed.
        invalidateOptionsMenu();
        ConfigPreferences configPreferences = getConfigPreferences();

        // The country summary gets no ConversionUtils, unlike the other three; an empty or null
        // summary is shown as "not set".
        String countryValue = configPreferences.getCountryFilter().getFilterInfo(this, null);
        if (TextUtils.isEmpty(countryValue))
        {
            countryValue = showString(StringKey.APP_NOT_SET);
        }
        mCountryValueTV.setText(countryValue);

        ConversionUtils conversionUtils = getConversionUtils();

        DistanceFilters distanceFilters = configPreferences.getDistanceFilters();
        // Length and rating count as unset when their collection is empty, but the date counts as
        // unset only when it is null.
        if (!distanceFilters.isEmpty())
        {
            mDistanceValueTV.setText(distanceFilters.getFilterInfo(this, conversionUtils));
        } else {
            mDistanceValueTV.setText(showString(StringKey.APP_NOT_SET));
        }

        RatingFilters ratingFilters = configPreferences.getRatingsFilter();
        if (!ratingFilters.isEmpty())
        {
            mRatingValueTV.setText(ratingFilters.getFilterInfo(this, conversionUtils));
        } else {
            mRatingValueTV.setText(showString(StringKey.APP_NOT_SET));
        }

        DateFilter dateFilter = configPreferences.getDateFilter();
        if (dateFilter != null)
        {
            mDateValueTV.setText(dateFilter.getFilterInfo(this, conversionUtils));
        } else {
            mDateValueTV.setText(showString(StringKey.APP_NOT_SET));
        }
    }

    private void goBack() {
        // Always OK, even if nothing was changed, so the caller cannot use the result code to
        // detect a change.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void presetStrings() {
        mCountryTitleTV.setText(showString(StringKey.APP_COUNTRY));
        mDistanceTitleTV.setText(showString(StringKey.APP_LENGTH));
        mRatingTitleTV.setText(showString(StringKey.APP_RATING));
        mDateTitleTV.setText(showString(StringKey.APP_DATE));
        // The filter values are first filled in here, after the titles, not in onCreate.
        showFilters();
    }

    @OnClick(R.id.activity_ride_filter_countryView)
    public void goToFilterCountryActivity() {
        Intent intent = new Intent(this, CountryFilterActivity.class);
        startActivityForResult(intent, SET_FILTER_REQUEST);
    }

    @OnClick(R.id.activity_ride_filter_distanceView)
    public void goToFilterDistanceActivity() {
        Intent intent = new Intent(this, DistanceFilterActivity.class);
        startActivityForResult(intent, SET_FILTER_REQUEST);
    }

    @OnClick(R.id.activity_ride_filter_ratingView)
    public void goToFilterRatingActivity() {
        Intent intent = new Intent(this, RatingFilterActivity.class);
        startActivityForResult(intent, SET_FILTER_REQUEST);
    }


    @OnClick(R.id.activity_ride_filter_dateView)
    public void goToFilterDateActivity() {
        Intent intent = new Intent(this, DateFilterActivity.class);
        startActivityForResult(intent, SET_FILTER_REQUEST);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful result from a filter screen triggers a redraw; a cancelled screen
        // leaves the summary as it was, and other results are passed to the base class.
        if (resultCode == RESULT_OK && requestCode == SET_FILTER_REQUEST) {
            Timber.d("New Filter");
            showFilters();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

}
