/*
 * Fills RidersListFragment's two injected fields from their providers. injectMembers asks each
 * provider for a value when it runs and assigns it straight to the field, first the user profile
 * data source and then the service. The static inject methods set one field alone.
 */
package com.dalratix.myride.profile;

import com.dalratix.myride.api.MyRideService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidersListFragment_MembersInjector implements MembersInjector<RidersListFragment> {
  private final Provider<UserProfileDataSource> mUserProfileDataSourceProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  public RidersListFragment_MembersInjector(
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider) {
    this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<RidersListFragment> create(
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider) {
    return new RidersListFragment_MembersInjector(mUserProfileDataSourceProvider, mMyRideServiceProvider);
  }

  @Override
  public void injectMembers(RidersListFragment instance) {
    // The providers are asked on every injectMembers call, so whether the fragment gets a shared
    // instance or a new one depends on how each provider is scoped.
    injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  public static void injectMUserProfileDataSource(RidersListFragment instance,
      UserProfileDataSource mUserProfileDataSource) {
    instance.mUserProfileDataSource = mUserProfileDataSource;
  }

  public static void injectMMyRideService(RidersListFragment instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}
