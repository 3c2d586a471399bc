/*
 * Wires a RatingFilterActivity to its layout: it finds the toolbar, the title view and five star
 * checkboxes and stores them on the activity, then makes taps on five container views call the
 * matching star click method on the activity. The constructor does every lookup up front and fails
 * at once if a view is missing or has the wrong type. unbind undoes all of it. The two steps are
 * meant to run once each and in that order, and a second unbind throws.
 */
package com.dalratix.myride.rides.filter;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RatingFilterActivity_ViewBinding implements Unbinder {

    /**
     * Held so that unbind can clear the activity's fields; it becomes null after unbind, which
     * marks the bindings as cleared.
     */
    private RatingFilterActivity target;

    /**
     * The containers are kept here, not on the activity, because unbind has to remove their click
     * listeners; the checkboxes need no such cleanup.
     */
    private View fiveStarsContainer, fourStarsContainer, threeStarsContainer, twoStarsContainer, oneStarsContainer;

    public RatingFilterActivity_ViewBinding(RatingFilterActivity target) {
        // Uses the window's decor view as the root, so this must run after the activity's content
        // view is set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public RatingFilterActivity_ViewBinding(final RatingFilterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted string names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);

        target.mFiveStarCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_rating_filter_fiveStarsCB, "field 'mFiveStarCheckbox'", CheckBox.class);
        target.mFourStarCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_rating_filter_fourStarsCB, "field 'mFourStarCheckbox'", CheckBox.class);
        target.mThreeStarCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_rating_filter_threeStarsCB, "field 'mThreeStarCheckbox'", CheckBox.class);
        target.mTwoStarCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_rating_filter_twoStarsCB, "field 'mTwoStarCheckbox'", CheckBox.class);
        target.mOneStarCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_rating_filter_oneStarsCB, "field 'mOneStarCheckbox'", CheckBox.class);

        // Only looks the view up; the quoted string names the handler method in the error message
        // if the container is missing.
        fiveStarsContainer = Utils.findRequiredView(source, R.id.activity_rating_filter_fiveStarsContainer, "method 'fiveStarClick'");
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a fast double tap calls fiveStarClick only once.
        fiveStarsContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fiveStarClick();
            }
        });

        fourStarsContainer = Utils.findRequiredView(source, R.id.activity_rating_filter_fourStarsContainer, "method 'fourStarClick'");
        fourStarsContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fourStarClick();
            }
        });

        threeStarsContainer = Utils.findRequiredView(source, R.id.activity_rating_filter_threeStarsContainer, "method 'threeStarClick'");
        threeStarsContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.threeStarClick();
            }
        });

        twoStarsContainer = Utils.findRequiredView(source, R.id.activity_rating_filter_twoStarsContainer, "method 'twoStarClick'");
        twoStarsContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.twoStarClick();
            }
        });

        oneStarsContainer = Utils.findRequiredView(source, R.id.activity_rating_filter_oneStarsContainer, "method 'oneStarClick'");
        oneStarsContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oneStarClick();
            }
        });
    }

    @Override
    public void unbind() {
        RatingFilterActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;

        target.mFiveStarCheckbox = null;
        target.mFourStarCheckbox = null;
        target.mThreeStarCheckbox = null;
        target.mTwoStarCheckbox = null;
        target.mOneStarCheckbox = null;


        // The anonymous listeners capture target, so they are detached to keep the views from
        // holding a reference to the activity.
        fiveStarsContainer.setOnClickListener(null);
        fiveStarsContainer = null;
        fourStarsContainer.setOnClickListener(null);
        fourStarsContainer = null;
        threeStarsContainer.setOnClickListener(null);
        threeStarsContainer = null;
        twoStarsContainer.setOnClickListener(null);
        twoStarsContainer = null;
        oneStarsContainer.setOnClickListener(null);
        oneStarsContainer = null;
    }
}
