/*
 * Fills four injectable fields of a RideSummaryActivity from Dagger providers. The constructor, or
 * the static create factory, keeps one provider per dependency. Each injectMembers call pulls a
 * value from each provider in turn and assigns it through a static inject method that writes
 * straight into the activity's field. Those fields must therefore be reachable from this package
 * and not private.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.profile.UserProfileDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideSummaryActivity_MembersInjector implements MembersInjector<RideSummaryActivity> {
  /**
   * Providers are kept for the injector's lifetime and asked again on each injectMembers call.
   * Repeated injection may therefore replace earlier instances, depending on how each provider is
   * bound.
   */
  private final Provider<VehicleRepository> vehicleRepoProvider;

  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  private final Provider<UserProfileDataSource> mUserProfileDataSourceProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  public RideSummaryActivity_MembersInjector(Provider<VehicleRepository> vehicleRepoProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider) {
    this.vehicleRepoProvider = vehicleRepoProvider;
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
    this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  /**
   * Hands its arguments to the constructor unchanged. Both must list the providers in the same
   * order.
   */
  public static MembersInjector<RideSummaryActivity> create(
      Provider<VehicleRepository> vehicleRepoProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider) {
    return new RideSummaryActivity_MembersInjector(vehicleRepoProvider, mTrackingDataSourceProvider, mUserProfileDataSourceProvider, mMyRideServiceProvider);
  }

  /**
   * The repository is set first and the service last. If a get() throws, it aborts the remaining
   * assignments and leaves those fields unset.
   */
  @Override
  public void injectMembers(RideSummaryActivity instance) {
    injectVehicleRepo(instance, vehicleRepoProvider.get());
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
    injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  /**
   * A plain field write with no null check. Any value given, including null, replaces what the
   * activity held.
   */
  public static void injectVehicleRepo(RideSummaryActivity instance,
      VehicleRepository vehicleRepo) {
    instance.vehicleRepo = vehicleRepo;
  }

  public static void injectMTrackingDataSource(RideSummaryActivity instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }

  public static void injectMUserProfileDataSource(RideSummaryActivity instance,
      UserProfileDataSource mUserProfileDataSource) {
    instance.mUserProfileDataSource = mUserProfileDataSource;
  }

  /**
   * Also usable alone to set just the service field without touching the other three.
   */
  public static void injectMMyRideService(RideSummaryActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}
