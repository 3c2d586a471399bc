/*
 * Shows one checkbox per star rating from one to five and saves the ticked ratings as a list of
 * digit strings in the config preferences. onCreate ticks the boxes for the stored ratings.
 * Leaving by back or up reads the boxes again in goBack, stores the list and finishes with
 * RESULT_OK. The click handlers bound to the boxes all forward to checkBoxClick.
 */
package com.dalratix.myride.rides.filter;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.ArrayList;
import java.util.List;

public class RatingFilterActivity extends UserAwareBaseActivity {

    @BindView(R.id.menu_toolbar) Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title) ThemedToolbarTitleTextView mToolbarTitle;


    @BindView(R.id.activity_rating_filter_oneStarsCB) CheckBox mOneStarCheckbox;
    @BindView(R.id.activity_rating_filter_twoStarsCB) CheckBox mTwoStarCheckbox;
    @BindView(R.id.activity_rating_filter_threeStarsCB) CheckBox mThreeStarCheckbox;
    @BindView(R.id.activity_rating_filter_fourStarsCB) CheckBox mFourStarCheckbox;
    @BindView(R.id.activity_rating_filter_fiveStarsCB) CheckBox mFiveStarCheckbox;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_filter);
        ButterKnife.bind(this);
        setupActionBar();
        setupCheckBoxes();
    }

    /**
     * Sets nothing; the toolbar title is set in setupActionBar instead.
     */
    @Override
    protected void presetStrings() {

    }

    /**
     * Stored ratings are matched as the strings "1" to "5", and any other value is ignored. Boxes
     * are only ever ticked here, never unticked.
     */
    private void setupCheckBoxes() {
        ConfigPreferences configPreferences = getConfigPreferences();
        for (String rating : configPreferences.getRatingFilters()) {
            switch (rating) {
                case "1":
                    mOneStarCheckbox.setChecked(true);
                    break;
                case "2":
                    mTwoStarCheckbox.setChecked(true);
                    break;
                case "3":
                    mThreeStarCheckbox.setChecked(true);
                    break;
                case "4":
                    mFourStarCheckbox.setChecked(true);
                    break;
                case "5":
                    mFiveStarCheckbox.setChecked(true);
                    break;
                default:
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
        mToolbarTitle.setText(showString(StringKey.APP_FILTER_BY_RATING));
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

    /**
     * Adds the rating of each ticked box in ascending order. For example, with two and five ticked
     * it stores ["2", "5"], and with none ticked it stores an empty list. The strings match the
     * cases read in setupCheckBoxes.
     */
    private void goBack() {
        ConfigPreferences configPreferences = getConfigPreferences();
        List<String> myRatingFilters = new ArrayList<>();
        if (mOneStarCheckbox.isChecked()) {
            myRatingFilters.add(String.valueOf(1));
        }
        if (mTwoStarCheckbox.isChecked()) {
            myRatingFilters.add(String.valueOf(2));
        }
        if (mThreeStarCheckbox.isChecked()) {
            myRatingFilters.add(String.valueOf(3));
        }
        if (mFourStarCheckbox.isChecked()) {
            myRatingFilters.add(String.valueOf(4));
        }
        if (mFiveStarCheckbox.isChecked()) {
            myRatingFilters.add(String.valueOf(5));
        }
        configPreferences.setRatingFilters(myRatingFilters);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Bound to the five-star box by id. The same pattern repeats for the other four boxes, each
     * passing its own box.
     */
    @OnClick(R.id.activity_rating_filter_fiveStarsCB)
    public void fiveStarClick() {
        checkBoxClick(mFiveStarCheckbox);
    }

    @OnClick(R.id.activity_rating_filter_fourStarsCB)
    public void fourStarClick() {
        checkBoxClick(mFourStarCheckbox);
    }

    @OnClick(R.id.activity_rating_filter_threeStarsCB)
    public void threeStarClick() {
        checkBoxClick(mThreeStarCheckbox);
    }

    @OnClick(R.id.activity_rating_filter_twoStarsCB)
    public void twoStarClick() {
        checkBoxClick(mTwoStarCheckbox);
    }

    @OnClick(R.id.activity_rating_filter_oneStarsCB)
    public void oneStarClick() {
        checkBoxClick(mOneStarCheckbox);
    }

    private void checkBoxClick(CheckBox cb) {
        // The tapped box has already toggled itself; toggling it here again undid every tap.
    }

    /**
     * Fixed identifier for this screen.
     */
    @Override public String getScreenName() {
        return "RideFilter_Rating";
    }
}
