/*
 * Shows four distance ranges as checkboxes and saves the ticked ones as the ride distance filter.
 * presetStrings labels the boxes through DistanceFilters, using the activity's conversion helper.
 * It then ticks the boxes whose interval is in the stored list. Leaving by back or up collects the
 * ticked ranges into a list, stores it in the config preferences and finishes with RESULT_OK.
 */
package com.dalratix.myride.rides.filter;

import static com.dalratix.myride.model.filter.DistanceFilter.DistanceInterval.BETWEEN_100_300_KM;
import static com.dalratix.myride.model.filter.DistanceFilter.DistanceInterval.BETWEEN_300_1000_KM;
import static com.dalratix.myride.model.filter.DistanceFilter.DistanceInterval.LONGER_THAN_1000_KM;
import static com.dalratix.myride.model.filter.DistanceFilter.DistanceInterval.SHORTER_THAN_100_KM;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.model.filter.DistanceFilter.DistanceInterval;
import com.dalratix.myride.model.filter.DistanceFilters;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.ArrayList;
import java.util.List;

public class DistanceFilterActivity extends UserAwareBaseActivity {

    @BindView(R.id.menu_toolbar) Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title) ThemedToolbarTitleTextView mToolbarTitle;

    @BindView(R.id.activity_distance_filter_shorterThanCB) CheckBox mShorterThanCB;
    @BindView(R.id.activity_distance_filter_firstBetweenCB) CheckBox mFirstBetweenCB;
    @BindView(R.id.activity_distance_filter_secondBetweenCB) CheckBox mSecondBetweenCB;
    @BindView(R.id.activity_distance_filter_longerThanCB) CheckBox mLongerThanCB;

    /**
     * Unlike the date and rating screens, onCreate restores no state here; the boxes are labelled
     * and ticked in presetStrings.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_filter);
        ButterKnife.bind(this);
        setupActionBar();
    }

    @Override protected void presetStrings() {
        ConversionUtils conversionUtils = getConversionUtils();
        mShorterThanCB.setText(DistanceFilters.getDistanceDisplayText(SHORTER_THAN_100_KM, this, conversionUtils));
        mFirstBetweenCB.setText(DistanceFilters.getDistanceDisplayText(BETWEEN_100_300_KM, this, conversionUtils));
        mSecondBetweenCB.setText(DistanceFilters.getDistanceDisplayText(BETWEEN_300_1000_KM, this, conversionUtils));
        mLongerThanCB.setText(DistanceFilters.getDistanceDisplayText(LONGER_THAN_1000_KM, this, conversionUtils));

        // Boxes are only ever set to checked, never unchecked, so a range missing from the stored
        // list keeps the layout's initial state. Null entries in the stored list are skipped.
        for (DistanceInterval di : getConfigPreferences().getDistanceIntervals()) {
            if (di == null) { continue; }
            switch (di) {
                case SHORTER_THAN_100_KM:
                    mShorterThanCB.setChecked(true);
                    break;
                case BETWEEN_100_300_KM:
                    mFirstBetweenCB.setChecked(true);
                    break;
                case BETWEEN_300_1000_KM:
                    mSecondBetweenCB.setChecked(true);
                    break;
                // The default branch shares this case, so any other interval value ticks the
                // longer-than box.
                case LONGER_THAN_1000_KM:
                default:
                    mLongerThanCB.setChecked(true);
                    break;
            }
        }
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(StringKey.APP_FILTER_BY_RIDE_LENGTH));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack(); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does not call super, so back always saves through goBack.
     */
    @Override public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        updateDistanceFilter();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Builds the list in a fixed order, from the shortest range to the longest. For example, with
     * the second and fourth boxes ticked the list holds BETWEEN_300_1000_KM, then
     * LONGER_THAN_1000_KM. With no boxes ticked, an empty list is stored.
     */
    private void updateDistanceFilter() {
        List<DistanceInterval> distanceIntervals = new ArrayList<>();

        if (mShorterThanCB.isChecked()) {
            distanceIntervals.add(SHORTER_THAN_100_KM);
        }
        if (mFirstBetweenCB.isChecked()) {
            distanceIntervals.add(BETWEEN_100_300_KM);
        }
        if (mSecondBetweenCB.isChecked()) {
            distanceIntervals.add(BETWEEN_300_1000_KM);
        }
        if (mLongerThanCB.isChecked()) {
            distanceIntervals.add(LONGER_THAN_1000_KM);
        }
        getConfigPreferences().setDistanceFilter(distanceIntervals);
    }

    /**
     * Fixed identifier for this screen.
     */
    @Override public String getScreenName() {
        return "RideFilter_Distance";
    }
}
