/*
 * Fills the two injected fields of AbstractRideViewingActivity, the rides data source and the
 * MyRideService, from providers held since construction. injectMembers asks each provider for a
 * new value on every call, data source first and service second. The static inject methods each
 * set one field and can be called on their own.
 */
package com.dalratix.myride.rides;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractRideViewingActivity_MembersInjector implements MembersInjector<AbstractRideViewingActivity> {
  /**
   * Providers are only stored here; no value is requested from them until injectMembers runs.
   */
  private final Provider<RidesDataSource> mRidesDataSourceProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  public AbstractRideViewingActivity_MembersInjector(Provider<RidesDataSource> mRidesDataSourceProvider, Provider<MyRideService> mMyRideServiceProvider) {
    this.mRidesDataSourceProvider = mRidesDataSourceProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  /**
   * Factory that only wraps the constructor.
   */
  public static MembersInjector<AbstractRideViewingActivity> create(Provider<RidesDataSource> mRidesDataSourceProvider, Provider<MyRideService> mMyRideServiceProvider) {
    return new AbstractRideViewingActivity_MembersInjector(mRidesDataSourceProvider, mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(AbstractRideViewingActivity instance) {
    injectMRidesDataSource(instance, mRidesDataSourceProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMRidesDataSource(AbstractRideViewingActivity instance,
      RidesDataSource mRidesDataSource) {
    instance.mRidesDataSource = mRidesDataSource;
  }

  public static void injectMMyRideService(AbstractRideViewingActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}
