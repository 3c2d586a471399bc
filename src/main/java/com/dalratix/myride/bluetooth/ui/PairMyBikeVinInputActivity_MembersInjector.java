/*
 * Sets the two injected fields of PairMyBikeVinInputActivity from providers. On each call,
 * injectMembers asks each provider for a fresh value and passes it to a static setter. The setters
 * write the fields directly, which needs them to be visible in this package rather than private.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairMyBikeVinInputActivity_MembersInjector implements MembersInjector<PairMyBikeVinInputActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<ErrorUtil> mErrorUtilProvider;

  public PairMyBikeVinInputActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider,
      Provider<ErrorUtil> mErrorUtilProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mErrorUtilProvider = mErrorUtilProvider;
  }

  public static MembersInjector<PairMyBikeVinInputActivity> create(
      Provider<MyRideService> mMyRideServiceProvider, Provider<ErrorUtil> mErrorUtilProvider) {
    return new PairMyBikeVinInputActivity_MembersInjector(mMyRideServiceProvider, mErrorUtilProvider);
  }

  @Override
  public void injectMembers(PairMyBikeVinInputActivity instance) {
    // The service is set before the error util, and both are set on every call.
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMErrorUtil(instance, mErrorUtilProvider.get());
  }

  public static void injectMMyRideService(PairMyBikeVinInputActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMErrorUtil(PairMyBikeVinInputActivity instance, ErrorUtil mErrorUtil) {
    instance.mErrorUtil = mErrorUtil;
  }
}
