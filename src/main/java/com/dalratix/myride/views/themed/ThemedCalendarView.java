/*
 * Wraps a framework CalendarView and an overlay view that covers it when disabled. Both are
 * inflated from a layout chosen by app type: a bike-type calendar layout for MyRide, the boat
 * calendar otherwise. Minimum, maximum and current dates live only in the inner CalendarView. The
 * recreate methods therefore read them before discarding the old views, rebuild the layout and
 * restore them. The stored listener is reattached after each rebuild and receives the selected
 * date in epoch milliseconds.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.shared.BuildType;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

public class ThemedCalendarView extends FrameLayout implements IThemedView {


    private CalendarView mCalendarView;
    private OnDateChangeListener mOnDateChangeListener;
    private View mDisabledView;

    public ThemedCalendarView(Context context) {
        super(context);
        // Unlike the other themed views, init also runs in the layout editor.
        init();
    }

    public ThemedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = BuildType.INSTANCE.getAppType() == BuildType.AppType.MyRide ? BikeType.fromBikeName(SharedPref.getDefaultVehicleType(getContext())).getCalendarLayoutResource() : R.layout.view_boat_calendar;

        // Inflating with this as root appends children, so calling init again without
        // removeAllViews would stack a second calendar on the first.
        View rootView = inflater.inflate(layout, this);
        mCalendarView = rootView.findViewById(R.id.calendarView);
        mDisabledView = rootView.findViewById(R.id.calendarView_overlay);
    }

    public void setDate(long dateInMillis){
        mCalendarView.setDate(dateInMillis);
    }

    /**
     * The date and minimum are read first because removeAllViews discards the view that holds
     * them. The date is then clamped to the new maximum: a current date one day past maxDate
     * becomes maxDate, and an earlier date is kept.
     */
    public void recreateViewWithNewMaxDate(long maxDate) {
        long currentDate = getDate();
        long minDate = mCalendarView.getMinDate();
        removeAllViews();
        init();
        // After a rebuild the calendar is always enabled, whatever state it had before.
        setCalendarEnabled(true);
        mCalendarView.setMinDate(minDate);
        mCalendarView.setMaxDate(maxDate);
        if(currentDate > maxDate){
            mCalendarView.setDate(maxDate);
        } else {
            mCalendarView.setDate(currentDate);
        }
        // The freshly inflated CalendarView has no listener, so the stored one must be attached
        // again.
        if (mOnDateChangeListener != null) {
            attachOnDateChangeListener();
        }
    }

    /**
     * Same rebuild as above, but the new view keeps its layout's default maximum and the current
     * date is restored unclamped.
     */
    public void recreateViewWithNoMaxDate() {
        long currentDate = getDate();
        long minDate = mCalendarView.getMinDate();
        removeAllViews();
        init();
        setCalendarEnabled(true);
        mCalendarView.setMinDate(minDate);
        mCalendarView.setDate(currentDate);
        if (mOnDateChangeListener != null) {
            attachOnDateChangeListener();
        }
    }

    /**
     * When the new minimum exceeds the current maximum, the maximum is raised to match first, so
     * that maximum is never below minimum.
     */
    public void setMinDate(long minDate) {
        long maxDate = mCalendarView.getMaxDate();
        if(minDate > maxDate){
            maxDate = minDate;
            mCalendarView.setMaxDate(maxDate);
        }

        //Set min date to a really low value
        mCalendarView.setMinDate(0);

        mCalendarView.setMinDate(minDate);
        // A selected date earlier than the new minimum is moved up to it.
        if(getDate() < minDate) {
            setDate(minDate);
        }
    }

    public long getDate(){
        return  mCalendarView.getDate();
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        mOnDateChangeListener = onDateChangeListener;
        attachOnDateChangeListener();
    }

    /**
     * The GregorianCalendar starts at the current moment, so only year, month (0-based, as
     * CalendarView reports it) and day are replaced and the time of day stays the current one. The
     * date is written back so getDate reflects the tap before the stored listener is told.
     */
    private void attachOnDateChangeListener() {
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                GregorianCalendar calendarInstance = new GregorianCalendar();
                calendarInstance.set(Calendar.YEAR, year);
                calendarInstance.set(Calendar.MONTH, month);
                calendarInstance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mCalendarView.setDate(calendarInstance.getTimeInMillis());
                Timber.d("New date set: " + DateTimeFormat.forPattern("yyyy-MM-dd").print(mCalendarView.getDate()));
                mOnDateChangeListener.onDateSelected(mCalendarView.getDate());
            }
        });
    }

    @Override
    public void setBikeType(String bikeType) {
        //noop
    }

    /**
     * A VISIBLE overlay sits over the calendar to show it as disabled; GONE removes it from layout
     * entirely.
     */
    public void setCalendarEnabled(boolean enabled) {
        if(enabled) {
            mDisabledView.setVisibility(View.GONE);
        } else {
            mDisabledView.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public interface OnDateChangeListener {
        void onDateSelected(long date);
    }

    /**
     * Checks only this view's own visibility flag, not whether any parent is hidden.
     */
    public boolean isVisible() {
        return this.getVisibility() == VISIBLE;
    }
}
