/*
 * Lets the user pick which field rides are sorted by, using four radio buttons, and flip each
 * field's direction by tapping its row. The activity has two modes, chosen by the boolean extra.
 * In global mode, the chosen field and all four directions are read from and written to the config
 * preferences. In local mode, the current sort arrives as enum ordinals in the intent, and the
 * choice goes back to the caller in the result intent. onCreate reads the extras and preselects a
 * button, presetStrings fills the labels and direction state, and both back and up go through
 * goBack, which always finishes with RESULT_OK.
 */
package com.dalratix.myride.rides.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.configuration.preferences.BoolPreference;
import com.dalratix.myride.configuration.preferences.StringPreference;
import com.dalratix.myride.model.filter.RideSort;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedRadioButton;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

/**
 * Activity to select a sorting property and direction for rides.
 */

public class RideSortingActivity extends UserAwareBaseActivity {

    /**
     * The keys are prefixed with the class's simple name. The two public keys are also read by
     * callers to decode the result intent in local mode.
     */
    private static final String IS_GLOBAL_EXTRA = RideSortingActivity.class.getSimpleName() + "IS_GLOBAL_EXTRA";
    public static final String SORT_BY_EXTRA = RideSortingActivity.class.getSimpleName() + "SORT_BY_EXTRA";
    public static final String SORT_DIRECTION_EXTRA = RideSortingActivity.class.getSimpleName() + "SORT_DIRECTION_EXTRA";

    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.menu_toolbar_title)
    ThemedToolbarTitleTextView mToolbarTitle;

    @BindView(R.id.activity_ride_sorting_radioGroup)
    RadioGroup mRadioGroup;

    @BindView(R.id.activity_ride_sorting_proximityRB)
    ThemedRadioButton mProximityRB;

    @BindView(R.id.activity_ride_sorting_ratingRB)
    ThemedRadioButton mRatingRB;

    @BindView(R.id.activity_ride_sorting_dateRB)
    ThemedRadioButton mDateRB;

    @BindView(R.id.activity_ride_sorting_distanceRB)
    ThemedRadioButton mDistanceRB;

    @BindView(R.id.activity_ride_sorting_proximityTV)
    TextView mProximityTV;

    @BindView(R.id.activity_ride_sorting_ratingTV)
    TextView mRatingTV;

    @BindView(R.id.activity_ride_sorting_dateTV)
    TextView mDateTV;

    @BindView(R.id.activity_ride_sorting_distanceTV)
    TextView mDistanceTV;

    /**
     * These are direction preferences used only in global mode. They are assigned only in
     * presetStrings when mIsGlobal is true, so the direction labels and click handlers rely on
     * presetStrings having run first, and in local mode these fields stay null.
     */
    private BoolPreference
            mProximityClosestPref,
            mRatingHighestPrefs,
            mDateNewestPrefs,
            mDistanceLongestPrefs;

    /**
     * These are the local-mode direction flags, where true means Descending, as mapped in
     * getSortDirection. mIsGlobal stays false when the launching intent lacks the extra.
     */
    private boolean mIsGlobal,
            mProximitySortDirection,
            mRatingSortDirection,
            mDateSortDirection,
            mDistanceSortDirection;

    /**
     * These hold the incoming sort from the intent extras, and either one stays null when its
     * extra is absent.
     */
    private RideSort.SortBy mSortBy;
    private RideSort.SortOrder mSortDirection;

    /**
     * Creates new intent from a context
     * @param context Parent context
     * @param isGlobal Defines if this activity is launched as a global option
     * @return Created activity intent
     */
    public static Intent createIntent(Context context, boolean isGlobal) {

        Intent intent = new Intent(context, RideSortingActivity.class);
        // Only the mode flag is set here, so in local mode the screen starts with no incoming sort
        // and presetSorting checks Proximity.
        intent.putExtra(IS_GLOBAL_EXTRA, isGlobal);

        return intent;
    }

    /**
     * Creates new intent from a context
     * @param context Parent context
     * @param isGlobal Defines if this activity is launched as a global option
     * @param sorting Current sorting selection
     * @param sortOrder Current sort direction
     * @return Created activity intent
     */
    public static Intent createIntent(Context context, boolean isGlobal, RideSort.SortBy sorting, RideSort.SortOrder sortOrder) {

        Intent intent = createIntent(context, isGlobal);
        // Both extras are written only when both values are non-null, so the activity never
        // receives just one of them. The ordinals are decoded with values() on the other side, so
        // both sides must share the same enum order.
        if(sorting != null && sortOrder != null) {

            intent.putExtra(SORT_BY_EXTRA, sorting.ordinal());
            intent.putExtra(SORT_DIRECTION_EXTRA, sortOrder.ordinal());
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ride_sorting);

        ButterKnife.bind(this);

        setupActionBar();

        // With no extras at all, the activity runs in local mode with no incoming sort.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {

            if(extras.containsKey(IS_GLOBAL_EXTRA)) {

                mIsGlobal = extras.getBoolean(IS_GLOBAL_EXTRA);
            }

            if (extras.containsKey(SORT_BY_EXTRA)) {

                // The int is used directly as an index into values(), so a value outside the
                // enum's range throws ArrayIndexOutOfBoundsException.
                mSortBy = RideSort.SortBy.values()[extras.getInt(SORT_BY_EXTRA)];
            }

            if (extras.containsKey(SORT_DIRECTION_EXTRA)) {

                mSortDirection = RideSort.SortOrder.values()[extras.getInt(SORT_DIRECTION_EXTRA)];
            }
        }

        // This runs after the extras are parsed, because presetSorting branches on mIsGlobal,
        // mSortBy and mSortDirection.
        presetSorting();
    }

    private void setupActionBar() {

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden, and the custom title view below shows the localized
            // text instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }
        mToolbarTitle.setText(showString(StringKey.APP_SORT_RIDES_BY));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow takes the same path as back, so a result is set in both cases.
            case android.R.id.home:

                goBack();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {

        // super is not called, because goBack sets the result and calls finish itself.
        goBack();
    }

    /**
     * Sets current sorting option to the preferences object
     */
    private void setSorting() {

        // Get preferences instance
        StringPreference sortingPref = getConfigPreferences().rideSorting();

        // Get currently selected radio button
        int checkedId = mRadioGroup.getCheckedRadioButtonId();

        // Set sorting preferences
        if (checkedId == mProximityRB.getId()) {

            // Only the field name is stored here. In global mode, the direction preferences were
            // already written on each row tap.
            sortingPref.set(RideSort.SortBy.Proximity.toString());

        } else if (checkedId == mRatingRB.getId()) {

            sortingPref.set(RideSort.SortBy.Rating.toString());

        } else if (checkedId == mDateRB.getId()) {

            sortingPref.set(RideSort.SortBy.TripDate.toString());

        } else  {

            // This else branch also runs when no button is checked, because
            // getCheckedRadioButtonId then returns -1, which matches no id.
            sortingPref.set(RideSort.SortBy.Distance.toString());
        }
    }

    /**
     * Updates sorting option and returns back to caller
     */
    private void goBack() {

        // In global mode, the result carries no data and the caller reads the preferences. In
        // local mode, the field and direction travel back as ordinals under the public extra keys.
        if(mIsGlobal) {
            setSorting();
            setResult(RESULT_OK);

        } else {

            Intent data = new Intent();
            data.putExtra(SORT_BY_EXTRA, getSortBy().ordinal());
            data.putExtra(SORT_DIRECTION_EXTRA, getSortDirection().ordinal());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Preselects the current sorting option
     */
    private void presetSorting() {

        // Local mode without a complete incoming sort defaults to Proximity. For example,
        // createIntent(ctx, false) lands here.
        if (!mIsGlobal && (mSortBy == null || mSortDirection == null)) {

            // Set local sorting preferences
            mProximityRB.setChecked(true);

        } else {

            String sorting;

            // Global mode compares the stored preference string, while local mode compares the
            // incoming enum's name against each field's toString.
            if(mIsGlobal) {

                // Get saved sorting preferences
                sorting = getConfigPreferences().rideSorting().get();

            } else {
                sorting = mSortBy.name();
            }

            // Preselect last saved option
            if (sorting.equals(RideSort.SortBy.Proximity.toString())) {

                mProximityRB.setChecked(true);

            } else if (sorting.equals(RideSort.SortBy.Rating.toString())) {

                mRatingRB.setChecked(true);

            } else if (sorting.equals(RideSort.SortBy.TripDate.toString())) {

                mDateRB.setChecked(true);

            } else if (sorting.equals(RideSort.SortBy.Distance.toString())) {

                // If the string matches none of the four fields, no button is checked, and
                // getSortBy then falls back to Proximity.
                mDistanceRB.setChecked(true);
            }
        }
    }

    @Override
    protected void presetStrings() {

        // Set radio group labels
        mProximityRB.setText(showString(StringKey.APP_DISTANCE_FROM_POSITION));
        // These label texts come from showString string keys rather than from the layout.
        mRatingRB.setText(showString(StringKey.APP_RATING));
        mDateRB.setText(showString(StringKey.APP_DATE));
        mDistanceRB.setText(showString(StringKey.APP_LENGTH));

        if(mIsGlobal) {

            // Only the preference handles are cached here. The stored booleans are read again on
            // every label refresh and written on every toggle.
            ConfigPreferences prefs = getConfigPreferences();

            // Obtain sorting stored state needed to lazily edit/load
            mProximityClosestPref = prefs.proximityDirectionClosest();
            mRatingHighestPrefs = prefs.ratingDirectionHighest();
            mDateNewestPrefs = prefs.dateDirectionNewest();
            mDistanceLongestPrefs = prefs.distanceDirectionLongest();

        } else {

            // Default values - true desc, false asc
            mProximitySortDirection = true;
            // Every field starts as descending, and only the incoming field takes the passed
            // direction. For example, Rating with Ascending sets mRatingSortDirection to false and
            // leaves the other three true.
            mRatingSortDirection = true;
            mDateSortDirection = true;
            mDistanceSortDirection = true;

            if(mSortBy != null && mSortDirection != null) {

                switch (mSortBy) {

                    case Proximity:
                        mProximitySortDirection = mSortDirection == RideSort.SortOrder.Descending;
                        break;

                    case Rating:
                        mRatingSortDirection = mSortDirection == RideSort.SortOrder.Descending;
                        break;

                    case TripDate:
                        mDateSortDirection = mSortDirection == RideSort.SortOrder.Descending;
                        break;

                    case Distance:
                        mDistanceSortDirection = mSortDirection == RideSort.SortOrder.Descending;
                        break;
                }
            }
        }

        // Set sorting labels to current directions
        setProximityDirectionText();
        // All four labels are refreshed so that each row shows its current direction, not only the
        // selected field's.
        setRatingDirectionText();
        setDateDirectionText();
        setDistanceDirectionText();
    }

    private void setProximityDirectionText() {

        // RideSort maps the field and its boolean direction to the string key shown under that
        // row.
        StringKey key = mIsGlobal ? RideSort.getSortDirectionKey(RideSort.SortBy.Proximity, mProximityClosestPref.get()) :
                RideSort.getSortDirectionKey(RideSort.SortBy.Proximity, mProximitySortDirection);
        mProximityTV.setText(showString(key));
    }

    private void setRatingDirectionText() {

        StringKey key = mIsGlobal ? RideSort.getSortDirectionKey(RideSort.SortBy.Rating, mRatingHighestPrefs.get()) :
                RideSort.getSortDirectionKey(RideSort.SortBy.Rating, mRatingSortDirection);
        mRatingTV.setText(showString(key));
    }

    private void setDateDirectionText() {

        StringKey key = mIsGlobal ? RideSort.getSortDirectionKey(RideSort.SortBy.TripDate, mDateNewestPrefs.get()) :
                RideSort.getSortDirectionKey(RideSort.SortBy.TripDate, mDateSortDirection);
        mDateTV.setText(showString(key));
    }

    private void setDistanceDirectionText() {

        StringKey key = mIsGlobal ? RideSort.getSortDirectionKey(RideSort.SortBy.Distance, mDistanceLongestPrefs.get()) :
                RideSort.getSortDirectionKey(RideSort.SortBy.Distance, mDistanceSortDirection);
        mDistanceTV.setText(showString(key));
    }

    @OnClick(R.id.activity_ride_sorting_proximityContainer)
    public void setProximitySortingDirection() {

        // Get current direction and change it
        if(mIsGlobal) {

            // In global mode, the flipped value is written to the preference right at tap time,
            // not in goBack.
            mProximityClosestPref.set(!mProximityClosestPref.get());
        } else {

            // In local mode, the flip stays in memory until goBack reads it through
            // getSortDirection.
            mProximitySortDirection = !mProximitySortDirection;
        }

        // Update label text
        setProximityDirectionText();
    }

    @OnClick(R.id.activity_ride_sorting_ratingContainer)
    public void setRatingSortingDirection() {

        // Get current direction and change it
        if(mIsGlobal) {

            mRatingHighestPrefs.set(!mRatingHighestPrefs.get());
        } else {

            mRatingSortDirection = !mRatingSortDirection;
        }

        // Update label text
        setRatingDirectionText();
    }

    @OnClick(R.id.activity_ride_sorting_dateContainer)
    public void setDateSortingDirection() {

        // Get current direction and change it
        if(mIsGlobal) {

            mDateNewestPrefs.set(!mDateNewestPrefs.get());
        } else {

            mDateSortDirection = !mDateSortDirection;
        }

        // Update label text
        setDateDirectionText();
    }

    @OnClick(R.id.activity_ride_sorting_distanceContainer)
    public void setDistanceSortingDirection() {

        // Get current direction and change it
        if(mIsGlobal) {

            mDistanceLongestPrefs.set(!mDistanceLongestPrefs.get());
        } else {

            mDistanceSortDirection = !mDistanceSortDirection;
        }

        // Update label text
        setDistanceDirectionText();
    }

    /**
     * The buttons are checked in the order Distance, Date, Rating, and Proximity is returned when
     * none of those is checked, including when no button is checked at all.
     */
    public RideSort.SortBy getSortBy() {

        if (mDistanceRB.isChecked()) {

            return RideSort.SortBy.Distance;
        }

        if (mDateRB.isChecked()) {

            return RideSort.SortBy.TripDate;
        }

        if (mRatingRB.isChecked()) {

            return RideSort.SortBy.Rating;
        }

        return RideSort.SortBy.Proximity;
    }

    public RideSort.SortOrder getSortDirection() {

        boolean direction;
        switch (getSortBy()) {

            case Rating:
                direction = mRatingSortDirection;
                break;

            case TripDate:
                direction = mDateSortDirection;
                break;

            case Distance:
                direction = mDistanceSortDirection;
                break;

            default:
                direction = mProximitySortDirection;
                break;
        }

        // A true flag maps to Descending and false to Ascending. This reads only the local-mode
        // flags.
        return direction ? RideSort.SortOrder.Descending : RideSort.SortOrder.Ascending;
    }

    @Override
    public String getScreenName() {
        // This is a fixed screen name string returned to the base class.
        return "RideSorting";
    }
}
