/*
 * Wires a RideFilterActivity to its layout: it finds the toolbar, the title view and a title and
 * value text view for each of the four filters, storing them on the activity, and makes taps on
 * the four row views call the activity's matching navigation method. The constructor performs
 * every lookup immediately and throws if any view is missing or has the wrong type. unbind undoes
 * the wiring exactly once and throws if called a second time.
 */
package com.dalratix.myride.rides.filter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RideFilterActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind; unbind uses the null value to detect a
     * repeated call.
     */
    private RideFilterActivity target;

    /**
     * The row views are kept so that their listeners can be removed later; the text views live on
     * the activity itself.
     */
    private View countryView, distanceView, ratingView, dateView;

    public RideFilterActivity_ViewBinding(RideFilterActivity target) {
        // Uses the decor view as the lookup root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public RideFilterActivity_ViewBinding(final RideFilterActivity target, View source) {
        this.target = target;

        // The quoted string is only used in the exception that findRequiredViewAsType throws when
        // the id is missing or the type does not match.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);

        target.mCountryTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_countryTitleTV, "field 'mCountryTitleTV'", TextView.class);
        target.mCountryValueTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_countryValueTV, "field 'mCountryValueTV'", TextView.class);
        target.mDistanceTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_distanceTitleTV, "field 'mDistanceTitleTV'", TextView.class);
        target.mDistanceValueTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_distanceValueTV, "field 'mDistanceValueTV'", TextView.class);
        target.mRatingTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_ratingTitleTV, "field 'mRatingTitleTV'", TextView.class);
        target.mRatingValueTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_ratingValueTV, "field 'mRatingValueTV'", TextView.class);
        target.mDateTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_dateTitleTV, "field 'mDateTitleTV'", TextView.class);
        target.mDateValueTV = Utils.findRequiredViewAsType(source, R.id.activity_ride_filter_dateValueTV, "field 'mDateValueTV'", TextView.class);

        // The row views only need a click handler, so they are looked up as plain View with no
        // cast.
        countryView = Utils.findRequiredView(source, R.id.activity_ride_filter_countryView, "method 'goToFilterCountryActivity'");
        // Debouncing drops a tap that arrives before the previous one is handled, so a quick
        // double tap starts the country screen only once.
        countryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToFilterCountryActivity();
            }
        });

        distanceView = Utils.findRequiredView(source, R.id.activity_ride_filter_distanceView, "method 'goToFilterDistanceActivity'");
        distanceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToFilterDistanceActivity();
            }
        });

        ratingView = Utils.findRequiredView(source, R.id.activity_ride_filter_ratingView, "method 'goToFilterRatingActivity'");
        ratingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToFilterRatingActivity();
            }
        });

        dateView = Utils.findRequiredView(source, R.id.activity_ride_filter_dateView, "method 'goToFilterDateActivity'");
        dateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToFilterDateActivity();
            }
        });
    }

    @Override
    public void unbind() {
        RideFilterActivity target = this.target;
        // Throws on a second call, since the fields were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mCountryTitleTV = null;
        target.mCountryValueTV = null;
        target.mDistanceTitleTV = null;
        target.mDistanceValueTV = null;
        target.mRatingTitleTV = null;
        target.mRatingValueTV = null;
        target.mDateTitleTV = null;
        target.mDateValueTV = null;

        // Listeners are detached first because each anonymous listener captures target, so the
        // views would otherwise keep the activity reachable.
        countryView.setOnClickListener(null);
        countryView = null;
        distanceView.setOnClickListener(null);
        distanceView = null;
        ratingView.setOnClickListener(null);
        ratingView = null;
        dateView.setOnClickListener(null);
        dateView = null;
    }
}
