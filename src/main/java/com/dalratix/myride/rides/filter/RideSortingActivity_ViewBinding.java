/*
 * Wires the activity's annotated fields to the views with matching ids, and hooks the four row
 * containers to the activity's direction-toggle methods through debouncing click listeners. The
 * constructor does all the lookups at once, and a missing or wrongly typed view throws right away.
 * unbind reverses the work by nulling every field and detaching the listeners, and it may run only
 * once.
 */
package com.dalratix.myride.rides.filter;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedRadioButton;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

/**
 * Binding for RideSortingActivity
 */
public class RideSortingActivity_ViewBinding implements Unbinder {

    /**
     * This holds the bound activity until unbind. A null value marks the bindings as already
     * cleared.
     */
    private RideSortingActivity target;

    /**
     * The containers are kept so that unbind can detach their listeners, since the activity has no
     * fields for them.
     */
    private View proximityContainerView;
    private View ratingContainerView;
    private View dateContainerView;
    private View distanceContainerView;

    public RideSortingActivity_ViewBinding(RideSortingActivity target) {
        // The window's decor view is the search root, so the content view must be set before
        // binding, as onCreate does by calling setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public RideSortingActivity_ViewBinding(final RideSortingActivity target, View view) {

        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type. The quoted
        // text names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(view, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.mProximityRB = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_proximityRB, "field 'mProximityRB'", ThemedRadioButton.class);
        target.mRatingRB = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_ratingRB, "field 'mRatingRB'", ThemedRadioButton.class);
        target.mDateRB = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_dateRB, "field 'mDateRB'", ThemedRadioButton.class);
        target.mDistanceRB = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_distanceRB, "field 'mDistanceRB'", ThemedRadioButton.class);
        target.mProximityTV = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_proximityTV, "field 'mProximityTV'", TextView.class);
        target.mRatingTV = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_ratingTV, "field 'mRatingTV'", TextView.class);
        target.mDateTV = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_dateTV, "field 'mDateTV'", TextView.class);
        target.mDistanceTV = Utils.findRequiredViewAsType(view, R.id.activity_ride_sorting_distanceTV, "field 'mDistanceTV'", TextView.class);

        // The containers are looked up as plain views, because only their click listeners are
        // needed.
        proximityContainerView = Utils.findRequiredView(view, R.id.activity_ride_sorting_proximityContainer, "method 'setProximitySortingDirection'");
        // The debouncing listener suppresses clicks that come in quick succession, so a fast
        // double tap does not flip the direction twice.
        proximityContainerView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.setProximitySortingDirection();
            }
        });

        ratingContainerView = Utils.findRequiredView(view, R.id.activity_ride_sorting_ratingContainer, "method 'setRatingSortingDirection'");
        ratingContainerView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.setRatingSortingDirection();
            }
        });

        dateContainerView = Utils.findRequiredView(view, R.id.activity_ride_sorting_dateContainer, "method 'setDateSortingDirection'");
        dateContainerView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.setDateSortingDirection();
            }
        });

        distanceContainerView = Utils.findRequiredView(view, R.id.activity_ride_sorting_distanceContainer, "method 'setDistanceSortingDirection'");
        distanceContainerView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.setDistanceSortingDirection();
            }
        });
    }

    @Override
    public void unbind() {

        RideSortingActivity target = this.target;
        // A second unbind call fails here instead of dereferencing views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding stops referring to the activity
        // even though the view references are nulled afterwards.
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mRadioGroup = null;
        target.mProximityRB = null;
        target.mRatingRB = null;
        target.mDateRB = null;
        target.mDistanceRB = null;
        target.mProximityTV = null;
        target.mRatingTV = null;
        target.mDateTV = null;
        target.mDistanceTV = null;

        // Each listener is removed before the view reference is dropped, so the view no longer
        // holds a listener that points back at the activity.
        proximityContainerView.setOnClickListener(null);
        proximityContainerView = null;
        ratingContainerView.setOnClickListener(null);
        ratingContainerView = null;
        dateContainerView.setOnClickListener(null);
        dateContainerView = null;
        distanceContainerView.setOnClickListener(null);
        distanceContainerView = null;
    }
}
