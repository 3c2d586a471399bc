/*
 * Concrete binding for the ride-tracking meters layout. It maps each view that has an id to a slot
 * in a 23-entry array, casts those slots into the parent's fields, and tracks pending work in a
 * single dirty-flag word. No variables or observable fields are declared, so setVariable returns
 * true for every id and executeBindings only clears the flag. The constructor ends with
 * invalidateAll, which sets the flag and requests a rebind; the later executeBindings resets it to
 * zero, and hasPendingBindings reads that value.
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

public class FragmentRideTrackingMetersBindingImpl extends FragmentRideTrackingMetersBinding {

    /**
     * Null because this layout includes no other layouts, so mapBindings has nothing to resolve
     * there.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array; index 0 is left for the root
        // LinearLayout, so ids run from 1 to 22.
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
        // Here the angle view takes slot 19 and the lean-angle title slot 20; the private
        // constructor must read the same indexes or the casts fail.
        sViewsWithIds.put(R.id.bike_angle_view, 19);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_leanAngleTitleTV, 20);
        sViewsWithIds.put(R.id.bike_angle_acceleration_view, 21);
        sViewsWithIds.put(R.id.fragment_ride_tracking_meters_accelerationTitleTV, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRideTrackingMetersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 equals the root slot plus the 22 id slots; mapBindings walks the root tree and places
        // each matched view at its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because this layout observes no fields, then casts each
     * slot to the type the parent constructor expects.
     */
    private FragmentRideTrackingMetersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalratix.myride.views.BikeAccelerationView) bindings[21]
            , (com.dalratix.myride.views.BikeAngleView) bindings[19]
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
            , (android.widget.TextView) bindings[20]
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
        // Once mapBindings has found the root element its tag is no longer needed, so it is
        // cleared; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty straight away so the first rebind pass runs, although
        // executeBindings has no views to update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this class uses, so assigning rather than OR-ing loses
                // nothing; before this call the field still holds its all-ones initializer.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under, so a
            // rebind running on another thread is not seen half done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled, so the variable is not stored and the true result claims
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, a change notification never marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the only work here; afterwards hasPendingBindings reports false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
