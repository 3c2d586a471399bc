/*
 * Declares the binding for the monthly fuel consumption screen. It has public fields for its text
 * views, bar chart, list, guidelines, progress bars and container layouts, plus three nullable
 * Boolean variables that the subclass turns into view visibility. A subclass supplies the views
 * through the constructor and implements the three setters. Static inflate and bind overloads
 * fetch the default binding component or take one, then have ViewDataBinding inflate or bind the
 * fragment_fuel_consumption_month layout.
 */
package com.dalratix.myride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.dalratix.myride.R;

public abstract class FragmentFuelConsumptionMonthBinding extends ViewDataBinding {
  @NonNull
  public final TextView average;

  @NonNull
  public final BarChart barchart;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView dayData;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout headerBlock;

  @NonNull
  public final TextView laverageText;

  @NonNull
  public final TextView liters;

  @NonNull
  public final TextView litersText;

  /**
   * A container view, separate from the Boolean mLoading; the subclass shows it only while that
   * variable is true and mNoData is not.
   */
  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final ProgressBar progressData;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ConstraintLayout statsBlock;

  @NonNull
  public final TextView titleFuelConsumption;

  @NonNull
  public final TextView titleMonth;

  /**
   * Null until setLoading runs; the subclass reads null as false when rebinding.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * Null until set; when true the subclass hides container and, unless mLoading is also true,
   * shows noDataText.
   */
  @Bindable
  protected Boolean mNoData;

  /**
   * Null until set; when true the subclass hides dayData and, if neither mNoData nor mLoading is
   * true, shows progressData.
   */
  @Bindable
  protected Boolean mLoadingData;

  /**
   * Parameters follow the alphabetical order of the field names, and the subclass must cast each
   * slot of its bindings array to the type at the matching position.
   */
  protected FragmentFuelConsumptionMonthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView average, BarChart barchart, ConstraintLayout container,
      RecyclerView dayData, TextView distance, TextView distanceText, Guideline guideline1,
      Guideline guideline2, ConstraintLayout headerBlock, TextView laverageText, TextView liters,
      TextView litersText, ConstraintLayout loading, TextView noDataText, ProgressBar progressData,
      ProgressBar progressView, ConstraintLayout statsBlock, TextView titleFuelConsumption,
      TextView titleMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.average = average;
    this.barchart = barchart;
    this.container = container;
    this.dayData = dayData;
    this.distance = distance;
    this.distanceText = distanceText;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.headerBlock = headerBlock;
    this.laverageText = laverageText;
    this.liters = liters;
    this.litersText = litersText;
    this.loading = loading;
    this.noDataText = noDataText;
    this.progressData = progressData;
    this.progressView = progressView;
    this.statsBlock = statsBlock;
    this.titleFuelConsumption = titleFuelConsumption;
    this.titleMonth = titleMonth;
  }

  @NonNull
  public static FragmentFuelConsumptionMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFuelConsumptionMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_fuel_consumption_month under parent, attaching it only
    // when attachToParent is true.
    return ViewDataBinding.<FragmentFuelConsumptionMonthBinding>inflateInternal(inflater, R.layout.fragment_fuel_consumption_month, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentFuelConsumptionMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFuelConsumptionMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and the caller must add it to a view
    // hierarchy.
    return ViewDataBinding.<FragmentFuelConsumptionMonthBinding>inflateInternal(inflater, R.layout.fragment_fuel_consumption_month, null, false, component);
  }

  @NonNull
  public static FragmentFuelConsumptionMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFuelConsumptionMonthBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (FragmentFuelConsumptionMonthBinding)bind(component, view, R.layout.fragment_fuel_consumption_month);
  }

  @Nullable
  public Boolean getLoading() {
    // Returns the last value passed to setLoading, or null if it was never called.
    return mLoading;
  }

  /**
   * Implementations store the value in mLoading so getLoading returns it, then schedule a rebind.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getNoData() {
    return mNoData;
  }

  public abstract void setNoData(@Nullable Boolean noData);

  @Nullable
  public Boolean getLoadingData() {
    return mLoadingData;
  }

  public abstract void setLoadingData(@Nullable Boolean loadingData);
}
