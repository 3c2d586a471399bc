/*
 * Fills the three @Inject fields of FuelConsumptionYearFragment from providers. injectMembers
 * takes one value from each provider and assigns it through the static inject methods, which write
 * the package-private fields directly; this is why the class sits in the fragment's package.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.helper.ConversionUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelConsumptionYearFragment_MembersInjector implements MembersInjector<FuelConsumptionYearFragment> {
  /**
   * One provider per injected field; each is asked for a value every time injectMembers runs.
   */
  private final Provider<ConversionUtils> conversionUtilsProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<ErrorUtil> mErrorUtilProvider;

  public FuelConsumptionYearFragment_MembersInjector(
      Provider<ConversionUtils> conversionUtilsProvider,
      Provider<MyRideService> mMyRideServiceProvider, Provider<ErrorUtil> mErrorUtilProvider) {
    this.conversionUtilsProvider = conversionUtilsProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mErrorUtilProvider = mErrorUtilProvider;
  }

  public static MembersInjector<FuelConsumptionYearFragment> create(
      Provider<ConversionUtils> conversionUtilsProvider,
      Provider<MyRideService> mMyRideServiceProvider, Provider<ErrorUtil> mErrorUtilProvider) {
    return new FuelConsumptionYearFragment_MembersInjector(conversionUtilsProvider, mMyRideServiceProvider, mErrorUtilProvider);
  }

  @Override
  public void injectMembers(FuelConsumptionYearFragment instance) {
    // Assigns in a fixed order: conversion utils, then service, then error util. A provider that
    // throws leaves the later fields unset.
    injectConversionUtils(instance, conversionUtilsProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMErrorUtil(instance, mErrorUtilProvider.get());
  }

  /**
   * Each static setter writes one field and can also be called on its own with an already obtained
   * value.
   */
  public static void injectConversionUtils(FuelConsumptionYearFragment instance,
      ConversionUtils conversionUtils) {
    instance.conversionUtils = conversionUtils;
  }

  public static void injectMMyRideService(FuelConsumptionYearFragment instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMErrorUtil(FuelConsumptionYearFragment instance,
      ErrorUtil mErrorUtil) {
    instance.mErrorUtil = mErrorUtil;
  }
}
