/*
 * Dagger members injector that fills four fields of a BikesFragment: the vehicle repository, the
 * app's network service, the connection-status live data and the maintenance-status service.
 * injectMembers takes one value from each provider in a fixed order and hands it to the matching
 * static setter. Those setters can also be called on their own to set a single field. Each
 * injection calls get() anew, so whether the fragment shares instances with other classes depends
 * on how the providers are scoped, not on this class.
 */
package com.dalratix.myride.bikes;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikesFragment_MembersInjector implements MembersInjector<BikesFragment> {
  /**
   * Providers are stored rather than values, so every injectMembers call fetches from them again.
   */
  private final Provider<VehicleRepository> vehicleRepoProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider;

  private final Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider;

  public BikesFragment_MembersInjector(Provider<VehicleRepository> vehicleRepoProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider) {
    this.vehicleRepoProvider = vehicleRepoProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mYSCCUConnectionStatusLiveDataProvider = mYSCCUConnectionStatusLiveDataProvider;
    this.mMaintenanceStatusServiceProvider = mMaintenanceStatusServiceProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same four providers.
   */
  public static MembersInjector<BikesFragment> create(
      Provider<VehicleRepository> vehicleRepoProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider) {
    return new BikesFragment_MembersInjector(vehicleRepoProvider, mMyRideServiceProvider, mYSCCUConnectionStatusLiveDataProvider, mMaintenanceStatusServiceProvider);
  }

  @Override
  public void injectMembers(BikesFragment instance) {
    // Fields are filled in this order: repository, service, live data, maintenance service. A
    // provider that throws leaves the later fields unset.
    injectVehicleRepo(instance, vehicleRepoProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMYSCCUConnectionStatusLiveData(instance, mYSCCUConnectionStatusLiveDataProvider.get());
    injectMMaintenanceStatusService(instance, mMaintenanceStatusServiceProvider.get());
  }

  public static void injectVehicleRepo(BikesFragment instance, VehicleRepository vehicleRepo) {
    // Assigns the field directly, so the fragment's field must be visible within this package.
    instance.vehicleRepo = vehicleRepo;
  }

  public static void injectMMyRideService(BikesFragment instance, MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMYSCCUConnectionStatusLiveData(BikesFragment instance,
      YSCCUConnectionStatusLiveData mYSCCUConnectionStatusLiveData) {
    instance.mYSCCUConnectionStatusLiveData = mYSCCUConnectionStatusLiveData;
  }

  public static void injectMMaintenanceStatusService(BikesFragment instance,
      MaintenanceStatusService mMaintenanceStatusService) {
    instance.mMaintenanceStatusService = mMaintenanceStatusService;
  }
}
