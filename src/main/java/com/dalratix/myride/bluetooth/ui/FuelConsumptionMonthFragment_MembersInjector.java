/*
 * Fills the fragment's three injected fields from providers. injectMembers takes one instance from
 * each provider and assigns the conversion utilities first, then the service, then the error
 * helper. The static inject methods can each assign a single field, and create builds the injector
 * from the three providers. The fields are assigned directly, so they must stay non-private and in
 * this package.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.helper.ConversionUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FuelConsumptionMonthFragment_MembersInjector implements MembersInjector<FuelConsumptionMonthFragment> {
  private final Provider<ConversionUtils> conversionUtilsProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<ErrorUtil> mErrorUtilProvider;

  public FuelConsumptionMonthFragment_MembersInjector(Provider<ConversionUtils> conversionUtilsProvider,
      Provider<MyRideService> mMyRideServiceProvider, Provider<ErrorUtil> mErrorUtilProvider) {
    this.conversionUtilsProvider = conversionUtilsProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mErrorUtilProvider = mErrorUtilProvider;
  }

  public static MembersInjector<FuelConsumptionMonthFragment> create(
      Provider<ConversionUtils> conversionUtilsProvider,
      Provider<MyRideService> mMyRideServiceProvider, Provider<ErrorUtil> mErrorUtilProvider) {
    return new FuelConsumptionMonthFragment_MembersInjector(conversionUtilsProvider, mMyRideServiceProvider, mErrorUtilProvider);
  }

  /**
   * Calls get on each provider once per call, so how the providers are scoped decides whether
   * fragments share instances.
   */
  @Override
  public void injectMembers(FuelConsumptionMonthFragment instance) {
    injectConversionUtils(instance, conversionUtilsProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMErrorUtil(instance, mErrorUtilProvider.get());
  }

  public static void injectConversionUtils(FuelConsumptionMonthFragment instance,
      ConversionUtils conversionUtils) {
    instance.conversionUtils = conversionUtils;
  }

  public static void injectMMyRideService(FuelConsumptionMonthFragment instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMErrorUtil(FuelConsumptionMonthFragment instance, ErrorUtil mErrorUtil) {
    instance.mErrorUtil = mErrorUtil;
  }
}
