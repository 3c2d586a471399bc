/*
 * Dagger members injector for MainActivity: it holds one Provider per injected field and, in
 * injectMembers, takes a value from each and assigns it to the activity's package-visible fields.
 */
package com.dalratix.myride.main;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.go_ride.TrackingDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are supplied at construction, and get() is called on each once per injectMembers
   * call.
   */
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  private final Provider<VehicleRepository> mVehicleRepositoryProvider;

  public MainActivity_MembersInjector(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<VehicleRepository> mVehicleRepositoryProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
    this.mVehicleRepositoryProvider = mVehicleRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<VehicleRepository> mVehicleRepositoryProvider) {
    return new MainActivity_MembersInjector(mMyRideServiceProvider, mTrackingDataSourceProvider, mVehicleRepositoryProvider);
  }

  /**
   * Fields are set in order: service, tracking data source, then repository. Each helper only
   * assigns the field, so those fields must not be private.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
    injectMVehicleRepository(instance, mVehicleRepositoryProvider.get());
  }

  /**
   * The static setters let a single field be injected without creating an injector instance.
   */
  public static void injectMMyRideService(MainActivity instance, MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMTrackingDataSource(MainActivity instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }

  public static void injectMVehicleRepository(MainActivity instance,
      VehicleRepository mVehicleRepository) {
    instance.mVehicleRepository = mVehicleRepository;
  }
}
