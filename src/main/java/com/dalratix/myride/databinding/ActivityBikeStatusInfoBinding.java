/*
 * Exposes the views of the bike status layout as typed final fields, along with the binding of the
 * toolbar layout included in it, so callers reach them without looking them up by id. A concrete
 * subclass collects every view and passes it to the protected constructor, which only stores it.
 * The static inflate overloads inflate R.layout.activity_bike_status_info through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view already inflated from that
 * layout. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.R;

/**
 * Abstract, so every instance comes from a subclass, reached through the static factories below.
 */
public abstract class ActivityBikeStatusInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView bubbleCountCheck;

    @NonNull
    public final TextView bubbleCountGood;

    @NonNull
    public final TextView bubbleCountWarning;

    @NonNull
    public final CardView bubbleGood;

    @NonNull
    public final CardView bubbleWarning;

    @NonNull
    public final ImageButton buttonCheck;

    @NonNull
    public final ImageButton buttonGood;

    @NonNull
    public final ImageButton buttonWarning;

    @NonNull
    public final CardView checkBubble;

    @NonNull
    public final TextView checkText;

    @NonNull
    public final ConstraintLayout dashboardMeters;

    @NonNull
    public final TextView descriptionTV;

    @NonNull
    public final ImageView imageCheck;

    @NonNull
    public final ImageView imageGood;

    @NonNull
    public final ImageView imageWarning;

    @NonNull
    public final TextView textGood;

    @NonNull
    public final TextView textWarning;

    /**
     * Binding object of the included toolbar layout rather than a view; the toolbar's own views
     * are reached through its fields.
     */
    @NonNull
    public final IncludeMenuToolbarBinding toolbar;

    /**
     * Argument order must match the subclass's super call, which passes views by position;
     * _localFieldCount is the number of observed fields handed to ViewDataBinding.
     */
    protected ActivityBikeStatusInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView bubbleCountCheck, TextView bubbleCountGood,
            TextView bubbleCountWarning, CardView bubbleGood, CardView bubbleWarning,
            ImageButton buttonCheck, ImageButton buttonGood, ImageButton buttonWarning,
            CardView checkBubble, TextView checkText, ConstraintLayout dashboardMeters,
            TextView descriptionTV, ImageView imageCheck, ImageView imageGood,
            ImageView imageWarning, TextView textGood, TextView textWarning,
            IncludeMenuToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bubbleCountCheck = bubbleCountCheck;
        this.bubbleCountGood = bubbleCountGood;
        this.bubbleCountWarning = bubbleCountWarning;
        this.bubbleGood = bubbleGood;
        this.bubbleWarning = bubbleWarning;
        this.buttonCheck = buttonCheck;
        this.buttonGood = buttonGood;
        this.buttonWarning = buttonWarning;
        this.checkBubble = checkBubble;
        this.checkText = checkText;
        this.dashboardMeters = dashboardMeters;
        this.descriptionTV = descriptionTV;
        this.imageCheck = imageCheck;
        this.imageGood = imageGood;
        this.imageWarning = imageWarning;
        this.textGood = textGood;
        this.textWarning = textWarning;
        this.toolbar = toolbar;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters, as in LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityBikeStatusInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBikeStatusInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBikeStatusInfoBinding>inflateInternal(inflater, R.layout.activity_bike_status_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBikeStatusInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBikeStatusInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned root view is attached nowhere and gets no parent
        // layout parameters; the caller must set it as content or add it.
        return ViewDataBinding.<ActivityBikeStatusInfoBinding>inflateInternal(inflater, R.layout.activity_bike_status_info, null, false, component);
    }

    /**
     * Binds to a view already inflated from activity_bike_status_info; the view passed must be
     * that layout's root.
     */
    public static ActivityBikeStatusInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBikeStatusInfoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base class finds or creates the binding for the given layout id; the cast holds only
        // if the view came from this layout.
        return (ActivityBikeStatusInfoBinding)bind(component, view, R.layout.activity_bike_status_info);
    }
}
