/*
 * Dagger members injector that fills the two @Inject fields of DealerLocatorFragment.
 * injectMembers takes one value from each provider per call and assigns it through the static
 * inject methods, which write the package-private fields directly. Either static method can also
 * be called on its own to set a single field.
 */
package com.dalratix.myride;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DealerLocatorFragment_MembersInjector implements MembersInjector<DealerLocatorFragment> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<ErrorUtil> mErrorUtilProvider;

  public DealerLocatorFragment_MembersInjector(Provider<MyRideService> mMyRideServiceProvider,
      Provider<ErrorUtil> mErrorUtilProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mErrorUtilProvider = mErrorUtilProvider;
  }

  public static MembersInjector<DealerLocatorFragment> create(
      Provider<MyRideService> mMyRideServiceProvider, Provider<ErrorUtil> mErrorUtilProvider) {
    return new DealerLocatorFragment_MembersInjector(mMyRideServiceProvider, mErrorUtilProvider);
  }

  @Override
  public void injectMembers(DealerLocatorFragment instance) {
    // The providers are asked again on every injectMembers call, so whether fragments share these
    // objects depends only on the providers.
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMErrorUtil(instance, mErrorUtilProvider.get());
  }

  public static void injectMMyRideService(DealerLocatorFragment instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMErrorUtil(DealerLocatorFragment instance, ErrorUtil mErrorUtil) {
    instance.mErrorUtil = mErrorUtil;
  }
}
