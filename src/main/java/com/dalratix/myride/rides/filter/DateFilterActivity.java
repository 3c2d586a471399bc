/*
 * Lets the user pick an optional start and end date for filtering rides, and saves the choice to
 * the config preferences when the screen is left. Each bound has a checkbox that turns it on and a
 * calendar view that holds its day. onCreate restores the stored filter into these views, then
 * attaches listeners so that later checkbox and date changes keep the two calendars bounded
 * against each other and refresh the text labels through showCalendars. The back button and the
 * toolbar up button both go through goBack, which writes the result and finishes.
 */
package com.dalratix.myride.rides.filter;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.model.filter.DateFilter;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedCalendarView;
import com.dalratix.myride.views.themed.ThemedCheckBox;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.Date;

import org.joda.time.format.DateTimeFormat;

public class DateFilterActivity extends UserAwareBaseActivity {

    /**
     * Joda pattern for the labels: abbreviated month name, two-digit day, four-digit year.
     */
    private static final String DATE_FORMAT = "MMM dd, yyyy";

    @BindView(R.id.activity_date_filter_fromTV) TextView mFromTV;
    @BindView(R.id.activity_date_filter_toTV) TextView mToTV;

    @BindView(R.id.activity_date_filter_fromCheckBox) ThemedCheckBox mFromCheckBox;
    @BindView(R.id.activity_date_filter_toCheckBox) ThemedCheckBox mToCheckBox;

    @BindView(R.id.activity_date_filter_calendarContainer) LinearLayout mCalendarContainer;

    @BindView(R.id.menu_toolbar) Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title) ThemedToolbarTitleTextView mToolbarTitle;

    @BindView(R.id.activity_date_filter_fromCalendarView) ThemedCalendarView mFromCalendarView;
    @BindView(R.id.activity_date_filter_toCalendarView) ThemedCalendarView mToCalendarView;

    /**
     * Order matters here: the views must be bound before setupActionBar and setupCalendarViews
     * touch the fields.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_filter);
        ButterKnife.bind(this);
        setupActionBar();
        setupCalendarViews();
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(StringKey.APP_FILTER_BY_DATE));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does not call super, so leaving by back always saves the current selection through goBack.
     */
    @Override public void onBackPressed() {
        goBack();
    }

    /**
     * An unchecked box stores null for that bound, so the filter can be open on either side. A
     * checked box stores the calendar's current day, which is read in milliseconds and wrapped in
     * a Date. RESULT_OK is set on every exit, even when nothing changed.
     */
    private void goBack() {
        Date from = mFromCheckBox.isChecked() ? new Date(mFromCalendarView.getDate()) : null;
        Date to = mToCheckBox.isChecked() ? new Date(mToCalendarView.getDate()) : null;
        getConfigPreferences().setDateFilter(from, to);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override protected void presetStrings() {
        mFromCheckBox.setText(showString(StringKey.APP_FROM));
        mToCheckBox.setText(showString(StringKey.APP_TO));
    }

    /**
     * When no filter is stored, both bounds stay null and both boxes start unchecked. The
     * listeners are attached only after the initial setChecked calls, so restoring the state does
     * not fire the listeners that adjust the bounds.
     */
    private void setupCalendarViews() {
        DateFilter dateFilter = getConfigPreferences().getDateFilter();
        Date from = null, to = null;
        if (dateFilter != null) {
            from = dateFilter.getFromDate();
            to = dateFilter.getToDate();
        }
        setupCalendarView(from, mFromCheckBox, mFromCalendarView);
        setupCalendarView(to, mToCheckBox, mToCalendarView);
        showCalendars();
        setOnDateChangeListener();
        setOnCheckboxChangeListeners();
    }

    /**
     * A non-null date selects that day and ticks the box. A null date unticks the box and disables
     * the calendar.
     */
    private void setupCalendarView(Date date, ThemedCheckBox checkBox, ThemedCalendarView calendarView) {
        if (date != null) {
            calendarView.setDate(date.getTime());
            checkBox.setChecked(true);
            calendarView.setEnabled(true);
        } else {
            checkBox.setChecked(false);
            calendarView.setEnabled(false);
        }
        showCalendars();
    }

    private void setOnDateChangeListener() {
        // Picking a from day raises the to calendar's minimum to that day, but only while the to
        // bound is active.
        mFromCalendarView.setOnDateChangeListener(new ThemedCalendarView.OnDateChangeListener() {
            @Override public void onDateSelected(long date) {
                if (mToCheckBox.isChecked()) {
                    mToCalendarView.setMinDate(date);
                }
                showCalendars();
            }
        });
        // Picking a to day caps the from calendar's maximum at that day, but only while the from
        // bound is active.
        mToCalendarView.setOnDateChangeListener(new ThemedCalendarView.OnDateChangeListener() {
            @Override public void onDateSelected(long date) {
                if (mFromCheckBox.isChecked()) {
                    mFromCalendarView.recreateViewWithNewMaxDate(date);
                }
                showCalendars();
            }
        });
    }

    /**
     * When a change leaves both boxes ticked, both bounds are applied again from the calendars'
     * current days so that from cannot pass to. The two listeners apply the bounds in opposite
     * order.
     */
    private void setOnCheckboxChangeListeners() {
        mToCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mToCheckBox.isChecked() && mFromCheckBox.isChecked()) {
                    mToCalendarView.setMinDate(mFromCalendarView.getDate());
                    mFromCalendarView.recreateViewWithNewMaxDate(mToCalendarView.getDate());
                }
                showCalendars();
            }
        });
        mFromCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mToCheckBox.isChecked() && mFromCheckBox.isChecked()) {
                    mFromCalendarView.recreateViewWithNewMaxDate(mToCalendarView.getDate());
                    mToCalendarView.setMinDate(mFromCalendarView.getDate());
                }
                showCalendars();
            }
        });
    }

    /**
     * Formats a millisecond value with DATE_FORMAT in Joda's default time zone.
     */
    private void setText(TextView tv, long date) {
        tv.setText(DateTimeFormat.forPattern(DATE_FORMAT).print(date));
    }

    /**
     * Handles four cases, one for each combination of the two boxes. When only one bound is
     * active, the other calendar's limit on it is dropped: setMinDate(0L) moves the to minimum
     * back to the epoch, and recreateViewWithNoMaxDate clears the from maximum. The labels of
     * inactive bounds are blanked. When both bounds are active, the limits are not changed here
     * because the listeners set them.
     */
    private void showCalendars() {

        if (mToCheckBox.isChecked() && mFromCheckBox.isChecked()) {
            mFromCalendarView.setCalendarEnabled(true);
            mToCalendarView.setCalendarEnabled(true);
            setText(mToTV, mToCalendarView.getDate());
            setText(mFromTV, mFromCalendarView.getDate());
        } else if (mToCheckBox.isChecked()) {
            mFromCalendarView.setCalendarEnabled(false);
            mToCalendarView.setCalendarEnabled(true);
            mToCalendarView.setMinDate(0L);
            mFromTV.setText("");
            setText(mToTV, mToCalendarView.getDate());
        } else if (mFromCheckBox.isChecked()) {
            mFromCalendarView.setCalendarEnabled(true);
            mToCalendarView.setCalendarEnabled(false);
            mFromCalendarView.recreateViewWithNoMaxDate();
            setText(mFromTV, mFromCalendarView.getDate());
            mToTV.setText("");
        } else {
            mFromCalendarView.setCalendarEnabled(false);
            mToCalendarView.setCalendarEnabled(false);
            mFromTV.setText("");
            mToTV.setText("");
        }
    }

    /**
     * Fixed identifier for this screen, returned to the base activity.
     */
    @Override public String getScreenName() {
        return "RideFilter_Date";
    }
}
