/*
 * Holds a typed reference to each view of the activity_pair_my_bike_qr layout and offers static
 * ways to obtain them. Each inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and bind wraps a view tree that already exists. Both return the concrete subclass,
 * whose constructor fills these final fields once. Callers then reach views through these fields
 * instead of looking them up by id.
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

public abstract class ActivityPairMyBikeQrBinding extends ViewDataBinding {

    @NonNull
    public final Button btnNo;

    @NonNull
    public final Button btnScan;

    @NonNull
    public final Button btnWhere;

    @NonNull
    public final ImageView imageView;

    /**
     * Root of the layout, the view that holds all the others.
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
     * The binding of the included menu toolbar rather than a plain view, so the toolbar's own
     * views are reached through it.
     */
    @NonNull
    public final IncludeMenuToolbarBinding toolbar;

    @NonNull
    public final TextView whereIsTheQrCodeTV;



    /**
     * The base class uses _localFieldCount to size its tracking of observed fields. The view
     * arguments follow the alphabetical order of the field names, not the layout order, so each
     * subclass must pass its views in exactly this sequence.
     */
    protected ActivityPairMyBikeQrBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNo, Button btnScan, Button btnWhere, ImageView imageView, CoordinatorLayout mainContent, ConstraintLayout qrCode, View questionMarkBackground, View space1, View space2, View space3, TextView subtitle, TextView titleQr, IncludeMenuToolbarBinding toolbar, TextView whereIsTheQrCodeTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNo = btnNo;
        this.btnScan = btnScan;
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
        this.whereIsTheQrCodeTV = whereIsTheQrCodeTV;


    }

    /**
     * Uses the default binding component. Pass attachToRoot as false to get the views without
     * adding them to root.
     */
    @NonNull
    public static ActivityPairMyBikeQrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is handed to inflateInternal unchanged, and the cast holds because the layout
     * id resolves to a binding of this type.
     */
    @NonNull
    @Deprecated
    public static ActivityPairMyBikeQrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityPairMyBikeQrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pair_my_bike_qr, root, attachToRoot, component);
    }

    /**
     * With no parent given, the layout params of the layout's root element are not resolved
     * against a container.
     */
    @NonNull
    public static ActivityPairMyBikeQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attaching, so the caller decides where the returned root
     * goes.
     */
    @NonNull
    @Deprecated
    public static ActivityPairMyBikeQrBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPairMyBikeQrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pair_my_bike_qr, null, false, component);
    }

    /**
     * Binds a view tree that was already inflated from this layout, using the default component.
     */
    public static ActivityPairMyBikeQrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes that view was inflated from activity_pair_my_bike_qr. A view from another
     * layout will not produce this binding type.
     */
    @Deprecated
    public static ActivityPairMyBikeQrBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPairMyBikeQrBinding)bind(component, view, R.layout.activity_pair_my_bike_qr);
    }
}
