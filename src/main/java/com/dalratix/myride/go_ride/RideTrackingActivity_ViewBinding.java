/*
 * Binds RideTrackingActivity's views through ButterKnife. The constructor finds the coordinator,
 * four buttons and the status text by id under a root view, stores them in the activity's fields,
 * and attaches click listeners that forward to the activity's handler methods. unbind reverses
 * this by clearing the activity's fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.dalratix.myride.go_ride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class RideTrackingActivity_ViewBinding implements Unbinder {
    private RideTrackingActivity target;

    /**
     * The four clickable views are kept here, not only in the activity, so unbind can remove their
     * listeners after the activity's fields are nulled.
     */
    private View cancelButtonView;
    private View finishButtonView;
    private View switchButtonView;
    private View cameraButtonView;

    @UiThread
    public RideTrackingActivity_ViewBinding(RideTrackingActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RideTrackingActivity_ViewBinding(final RideTrackingActivity target, View source) {
        this.target = target;

        // A missing id throws with the quoted description, which names the field that failed. The
        // lookup also fails if the view is not a CoordinatorLayout.
        target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.activity_ride_tracking_coordinatorLayout, "field 'mCoordinator'", CoordinatorLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.activity_ride_tracking_cancelBT, "field 'mCancelBT' and method 'cancelButtonClicked'");
        target.mCancelBT = Utils.castView(view, R.id.activity_ride_tracking_cancelBT, "field 'mCancelBT'", Button.class);
        cancelButtonView = view;
        // The debouncing listener drops repeated clicks that arrive before the main thread resets
        // it, so a fast double tap reaches cancelButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.include_tracking_bottom_bar_finishBT, "field 'mFinishBT' and method 'finishRide'");
        target.mFinishBT = Utils.castView(view, R.id.include_tracking_bottom_bar_finishBT, "field 'mFinishBT'", Button.class);
        finishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.finishRide();
            }
        });
        view = Utils.findRequiredView(source, R.id.include_tracking_bottom_bar_switchIB, "field 'mSwitchIB' and method 'switchFragment'");
        target.mSwitchIB = Utils.castView(view, R.id.include_tracking_bottom_bar_switchIB, "field 'mSwitchIB'", ImageButton.class);
        switchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.include_tracking_bottom_bar_cameraIB, "field 'mCameraButton' and method 'takePicture'");
        target.mCameraButton = Utils.castView(view, R.id.include_tracking_bottom_bar_cameraIB, "field 'mCameraButton'", ImageButton.class);
        cameraButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.takePicture();
            }
        });
        target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.include_tracking_bottom_bar_statusTV, "field 'mStatusTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RideTrackingActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields lets the views be released with the old layout.
        target.mCoordinator = null;
        target.mCancelBT = null;
        target.mFinishBT = null;
        target.mSwitchIB = null;
        target.mCameraButton = null;
        target.mStatusTV = null;

        // Removing the listeners drops the anonymous classes, each of which holds a reference to
        // the activity.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        finishButtonView.setOnClickListener(null);
        finishButtonView = null;
        switchButtonView.setOnClickListener(null);
        switchButtonView = null;
        cameraButtonView.setOnClickListener(null);
        cameraButtonView = null;
    }
}
