/*
 * Second concrete binding for the same meters layout id, with the same fields, view id set and
 * 23-entry array. It differs from the other Impl only in slot order: the lean-angle title is slot
 * 19 and the angle view slot 20, and its constructor reads those indexes to match. Its state
 * handling is the same: one dirty-flag word, set to 0x1 by invalidateAll at the end of
 * construction and cleared by executeBindings. No variables or observable fields exist, so neither
 * path updates any view.
 */
package com.dalratix.myride.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

public class FragmentRideTrackingMetersBindingLandImpl extends FragmentRideTrackingMetersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts in this variant either.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_timeEffectiveTV, 1);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_timeEffectiveTitleTV, 2);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_timeTotalTV, 3);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_timeTotalTitleTV, 4);
        sViewsWithIds.put(R.id.distanceAltitdueNegativeSpacer, 5);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_statsContainer, 6);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_distanceCurrentSpeedContainer, 7);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_totalDistanceTV, 8);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_distanceTitleTV, 9);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_currentSpeedTV, 10);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_currentSpeedTitleTV, 11);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_statsDividerSpace, 12);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_elevationAverageSpeedContainer, 13);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_ElevationTV, 14);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_altitudeTitleTV, 15);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_averageSpeedTV, 16);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_averageSpeedTitleTV, 17);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_notificationTV, 18);
        // Slots 19 and 20 are reversed compared with the other Impl; keep this map and the
        // constructor indexes in step when either changes.
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_leanAngleTitleTV, 19);
        sViewsWithIds.put(R.id.bike_angle_view, 20);
        sViewsWithIds.put(R.id.bike_angle_acceleration_view, 21);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_accelerationTitleTV, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRideTrackingMetersBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 23 must still cover the highest index used, 22, plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The angle view is read from slot 20 and the lean-angle title from slot 19, matching the map
     * above.
     */
    private FragmentRideTrackingMetersBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalratix.myride.views.BikeAccelerationView) bindings[21]
            , (com.dalratix.myride.views.BikeAngleView) bindings[20]
            , (androidx.legacy.widget.Space) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (com.dalratix.myride.views.AutoResizeTextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.dalratix.myride.views.AutoResizeTextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (com.dalratix.myride.views.AutoResizeTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (com.dalratix.myride.views.AutoResizeTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[12]
            , (com.dalratix.myride.views.themed.ThemedTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces an initial pending state; requestRebind schedules the pass that clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit replaces whatever the field held, including the all-ones
                // initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, whether 0x1 or the initial all-ones, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all bits; there are no bound expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
