/*
 * Fills seven injectable fields of a GoRideFragment with values from Dagger providers. The
 * constructor, or the static create factory, keeps one Provider per dependency. Each injectMembers
 * call asks every provider for a value with get() and passes it to the matching static inject
 * method. That method writes the value straight into the fragment's field, so those fields cannot
 * be private and must be reachable from this package. The static inject methods can also be called
 * on their own to set a single field without touching the others.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.profile.UserProfileDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoRideFragment_MembersInjector implements MembersInjector<GoRideFragment> {
  /**
   * Each provider is held for the injector's whole lifetime and is asked again on every
   * injectMembers call. Whether fragments share one instance or each get a fresh one depends on
   * how the provider was bound, not on this class.
   */
  private final Provider<UserProfileDataSource> mUserProfileDataSourceProvider;

  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider;

  private final Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider;

  private final Provider<AppDatabase> mAppDatabaseProvider;

  private final Provider<VehicleRepository> vehicleRepoProvider;

  /**
   * The parameter order here must match the order used by create; otherwise providers end up in
   * the wrong fields.
   */
  public GoRideFragment_MembersInjector(
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider,
      Provider<AppDatabase> mAppDatabaseProvider, Provider<VehicleRepository> vehicleRepoProvider) {
    this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mYSCCUConnectionStatusLiveDataProvider = mYSCCUConnectionStatusLiveDataProvider;
    this.mMaintenanceStatusServiceProvider = mMaintenanceStatusServiceProvider;
    this.mAppDatabaseProvider = mAppDatabaseProvider;
    this.vehicleRepoProvider = vehicleRepoProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order. Swapping two providers of different
   * types would not compile, but the order still has to be kept in line with the constructor.
   */
  public static MembersInjector<GoRideFragment> create(
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider,
      Provider<AppDatabase> mAppDatabaseProvider, Provider<VehicleRepository> vehicleRepoProvider) {
    return new GoRideFragment_MembersInjector(mUserProfileDataSourceProvider,
        mTrackingDataSourceProvider, mMyRideServiceProvider, mYSCCUConnectionStatusLiveDataProvider,
        mMaintenanceStatusServiceProvider, mAppDatabaseProvider, vehicleRepoProvider);
  }

  /**
   * Fields are filled one after another, from the user profile source down to the vehicle
   * repository. If a provider's get() throws, injection stops there and every later field, such as
   * vehicleRepo, stays unset.
   */
  @Override
  public void injectMembers(GoRideFragment instance) {
    injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMYSCCUConnectionStatusLiveData(instance, mYSCCUConnectionStatusLiveDataProvider.get());
    injectMMaintenanceStatusService(instance, mMaintenanceStatusServiceProvider.get());
    injectMAppDatabase(instance, mAppDatabaseProvider.get());
    injectVehicleRepo(instance, vehicleRepoProvider.get());
  }

  /**
   * A plain assignment with no null check. Passing null leaves the fragment's field null, and
   * calling it again overwrites the earlier value.
   */
  public static void injectMUserProfileDataSource(GoRideFragment instance,
      UserProfileDataSource mUserProfileDataSource) {
    instance.mUserProfileDataSource = mUserProfileDataSource;
  }

  public static void injectMTrackingDataSource(GoRideFragment instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }

  public static void injectMMyRideService(GoRideFragment instance, MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMYSCCUConnectionStatusLiveData(GoRideFragment instance,
      YSCCUConnectionStatusLiveData mYSCCUConnectionStatusLiveData) {
    instance.mYSCCUConnectionStatusLiveData = mYSCCUConnectionStatusLiveData;
  }

  public static void injectMMaintenanceStatusService(GoRideFragment instance,
      MaintenanceStatusService mMaintenanceStatusService) {
    instance.mMaintenanceStatusService = mMaintenanceStatusService;
  }

  public static void injectMAppDatabase(GoRideFragment instance, AppDatabase mAppDatabase) {
    instance.mAppDatabase = mAppDatabase;
  }

  /**
   * Last in the injectMembers sequence, so it only runs once all six earlier providers have
   * returned without throwing.
   */
  public static void injectVehicleRepo(GoRideFragment instance, VehicleRepository vehicleRepo) {
    instance.vehicleRepo = vehicleRepo;
  }
}
