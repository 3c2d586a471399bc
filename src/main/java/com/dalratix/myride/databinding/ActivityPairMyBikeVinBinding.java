/*
 * Holds a typed reference to each view of the activity_pair_my_bike_vin layout, which includes a
 * menu toolbar binding. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, and bind attaches a binding to a view tree that already exists.
 * Both return the concrete subclass, whose constructor sets these final fields once, so callers
 * use the fields instead of looking views up by id.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Abstract because the subclass supplies the dirty tracking and rebinding, while this class only
 * owns the view references.
 */
public abstract class ActivityPairMyBikeVinBinding extends ViewDataBinding {

    @NonNull
    public final Button btnEnter;

    @NonNull
    public final Button btnNo;

    @NonNull
    public final Button btnWhere;

    @NonNull
    public final ImageView imageView;

    /**
     * The layout's root view, which contains all the others.
     */
    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final ConstraintLayout qrCode;

    @NonNull
    public final View questionMarkBackground;

    @NonNull
    public final View space1;

    @NonNull
    public final View space2;

    @NonNull
    public final View space3;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView titleQr;

    /**
     * The included toolbar's binding. Its views are reached through this object, not directly.
     */
    @NonNull
    public final IncludeMenuToolbarBinding toolbar;

    @NonNull
    public final TextView whereIsTheVinCodeTV;



    /**
     * The arguments follow the alphabetical order of the field names. Every subclass must pass
     * views in this sequence, because two Buttons side by side can be swapped without a compile
     * error.
     */
    protected ActivityPairMyBikeVinBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEnter, Button btnNo, Button btnWhere, ImageView imageView, CoordinatorLayout mainContent, ConstraintLayout qrCode, View questionMarkBackground, View space1, View space2, View space3, TextView subtitle, TextView titleQr, IncludeMenuToolbarBinding toolbar, TextView whereIsTheVinCodeTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnter = btnEnter;
        this.btnNo = btnNo;
        this.btnWhere = btnWhere;
        this.imageView = imageView;
        this.mainContent = mainContent;
        this.qrCode = qrCode;
        this.questionMarkBackground = questionMarkBackground;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.subtitle = subtitle;
        this.titleQr = titleQr;
        this.toolbar = toolbar;
        this.whereIsTheVinCodeTV = whereIsTheVinCodeTV;


    }

    /**
     * Uses the default binding component. With attachToRoot set to false, the views are returned
     * without being added to root.
     */
    @NonNull
    public static ActivityPairMyBikeVinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the component through to inflateInternal as given and casts the result to this type.
     */
    @NonNull
    @Deprecated
    public static ActivityPairMyBikeVinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityPairMyBikeVinBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pair_my_bike_vin, root, attachToRoot, component);
    }

    /**
     * No parent is supplied, so the root element's layout params are not applied against any
     * container.
     */
    @NonNull
    public static ActivityPairMyBikeVinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attaching, and leaves placement of the root to the caller.
     */
    @NonNull
    @Deprecated
    public static ActivityPairMyBikeVinBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPairMyBikeVinBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pair_my_bike_vin, null, false, component);
    }

    /**
     * Binds a view tree already inflated from this layout, using the default component.
     */
    public static ActivityPairMyBikeVinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes view came from activity_pair_my_bike_vin.
     */
    @Deprecated
    public static ActivityPairMyBikeVinBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPairMyBikeVinBinding)bind(component, view, R.layout.activity_pair_my_bike_vin);
    }
}
