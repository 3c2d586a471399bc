/*
 * Holds a typed reference to each view of the activity_pair_my_bike_vin_input layout, along with a
 * bindable PairMyBikeVinInputViewModel. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, and bind wraps a view tree that already exists. Both return the
 * concrete subclass, which fills the final view fields once. The model is read through getModel
 * and replaced only through the abstract setModel that the subclass implements.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel;

public abstract class ActivityPairMyBikeVinInputBinding extends ViewDataBinding {

    @Bindable
    protected PairMyBikeVinInputViewModel mModel;

    @NonNull
    public final Button btnDone;

    /**
     * The text field the user types into, which is read directly from this reference.
     */
    @NonNull
    public final EditText inputEditText;

    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final ConstraintLayout qrCode;

    @NonNull
    public final View space1;

    @NonNull
    public final View space2;

    @NonNull
    public final View space3;

    @NonNull
    public final TextView title;

    /**
     * The included toolbar's binding, through which its own views are reached.
     */
    @NonNull
    public final IncludeMenuToolbarBinding toolbar;



    /**
     * The view arguments are in alphabetical order of field name, so subclasses must pass them in
     * this exact sequence.
     */
    protected ActivityPairMyBikeVinInputBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnDone, EditText inputEditText, CoordinatorLayout mainContent, ConstraintLayout qrCode, View space1, View space2, View space3, TextView title, IncludeMenuToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDone = btnDone;
        this.inputEditText = inputEditText;
        this.mainContent = mainContent;
        this.qrCode = qrCode;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.title = title;
        this.toolbar = toolbar;


    }

    /**
     * Returns the model currently held, which is null if none has been set.
     */
    public PairMyBikeVinInputViewModel getModel() {
        return mModel;
    }

    /**
     * The concrete subclass implements this, and the annotation allows null.
     */
    public abstract void setModel(@Nullable PairMyBikeVinInputViewModel model);

    /**
     * Uses the default component. With attachToRoot false, root is not given the inflated views.
     */
    @NonNull
    public static ActivityPairMyBikeVinInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the given component to inflateInternal and casts the result to this type.
     */
    @NonNull
    @Deprecated
    public static ActivityPairMyBikeVinInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityPairMyBikeVinInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pair_my_bike_vin_input, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPairMyBikeVinInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, so the caller places the returned root.
     */
    @NonNull
    @Deprecated
    public static ActivityPairMyBikeVinInputBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPairMyBikeVinInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pair_my_bike_vin_input, null, false, component);
    }

    /**
     * Binds a view tree that was already inflated from this layout, using the default component.
     */
    public static ActivityPairMyBikeVinInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes view was inflated from activity_pair_my_bike_vin_input.
     */
    @Deprecated
    public static ActivityPairMyBikeVinInputBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPairMyBikeVinInputBinding)bind(component, view, R.layout.activity_pair_my_bike_vin_input);
    }
}
