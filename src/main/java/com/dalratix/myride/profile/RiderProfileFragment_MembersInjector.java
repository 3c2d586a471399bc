/*
 * Fills the three @Inject fields of RiderProfileFragment from Dagger providers. The constructor,
 * or create, keeps one Provider per field. injectMembers asks each provider for an instance and
 * assigns it through the static inject methods, in the order service, rides data source, user
 * profile data source. The static methods write the fragment's fields directly, which works only
 * because those fields are not private.
 */
package com.dalratix.myride.profile;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.rides.RidesDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * RiderProfileFragment MembersInjector.
 */
public final class RiderProfileFragment_MembersInjector
    implements MembersInjector<RiderProfileFragment> {

  /**
   * get is called on each provider once per injectMembers call, so whether fragments share an
   * instance depends on the provider.
   */
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<RidesDataSource> mRidesDataSourceProvider;

  private final Provider<UserProfileDataSource> mUserProfileDataSourceProvider;

  public RiderProfileFragment_MembersInjector(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider) {

    this.mMyRideServiceProvider = mMyRideServiceProvider;

    this.mRidesDataSourceProvider = mRidesDataSourceProvider;

    this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
  }

  public static MembersInjector<RiderProfileFragment> create(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider) {

    return new RiderProfileFragment_MembersInjector(
        mMyRideServiceProvider, mRidesDataSourceProvider, mUserProfileDataSourceProvider);
  }

  @Override
  public void injectMembers(RiderProfileFragment instance) {

    injectMMyRideService(instance, mMyRideServiceProvider.get());

    injectMRidesDataSource(instance, mRidesDataSourceProvider.get());

    injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
  }

  /**
   * Can also be called alone to set just this one field.
   */
  public static void injectMMyRideService(
      RiderProfileFragment instance, MyRideService mMyRideService) {

    instance.mMyRideService = mMyRideService;
  }

  public static void injectMRidesDataSource(
      RiderProfileFragment instance, RidesDataSource mRidesDataSource) {

    instance.mRidesDataSource = mRidesDataSource;
  }

  public static void injectMUserProfileDataSource(
      RiderProfileFragment instance, UserProfileDataSource mUserProfileDataSource) {

    instance.mUserProfileDataSource = mUserProfileDataSource;
  }
}
