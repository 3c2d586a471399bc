/*
 * Fills four fields of BikeDetailsActivity: the vehicle repository, MyRideService, the YSCCU
 * connection-status live data and the maintenance status service. The constructor, or the create
 * factory, stores one Provider per field. injectMembers asks each provider once and passes the
 * result to the matching static inject method, which assigns it directly to the activity's field.
 * A caller can also use those static methods alone to set a single field.
 */
package com.dalratix.myride.bikes;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikeDetailsActivity_MembersInjector implements MembersInjector<BikeDetailsActivity> {
  private final Provider<VehicleRepository> vehicleRepoProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider;

  private final Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider;

  public BikeDetailsActivity_MembersInjector(Provider<VehicleRepository> vehicleRepoProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider) {
    this.vehicleRepoProvider = vehicleRepoProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mYSCCUConnectionStatusLiveDataProvider = mYSCCUConnectionStatusLiveDataProvider;
    this.mMaintenanceStatusServiceProvider = mMaintenanceStatusServiceProvider;
  }

  /**
   * Same as calling the constructor. The four providers must be passed in this order, because each
   * one is stored by position.
   */
  public static MembersInjector<BikeDetailsActivity> create(
      Provider<VehicleRepository> vehicleRepoProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<YSCCUConnectionStatusLiveData> mYSCCUConnectionStatusLiveDataProvider,
      Provider<MaintenanceStatusService> mMaintenanceStatusServiceProvider) {
    return new BikeDetailsActivity_MembersInjector(vehicleRepoProvider, mMyRideServiceProvider, mYSCCUConnectionStatusLiveDataProvider, mMaintenanceStatusServiceProvider);
  }

  @Override
  public void injectMembers(BikeDetailsActivity instance) {
    // Fields are set one after another in this order. If a provider's get throws, the fields after
    // it stay unset.
    injectVehicleRepo(instance, this.vehicleRepoProvider.get());
    injectMMyRideService(instance, this.mMyRideServiceProvider.get());
    injectMYSCCUConnectionStatusLiveData(instance, this.mYSCCUConnectionStatusLiveDataProvider.get());
    injectMMaintenanceStatusService(instance, this.mMaintenanceStatusServiceProvider.get());
  }

  public static void injectVehicleRepo(BikeDetailsActivity instance,
      VehicleRepository vehicleRepo) {
    instance.vehicleRepo = vehicleRepo;
  }

  public static void injectMMyRideService(BikeDetailsActivity instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMYSCCUConnectionStatusLiveData(BikeDetailsActivity instance,
      YSCCUConnectionStatusLiveData mYSCCUConnectionStatusLiveData) {
    instance.mYSCCUConnectionStatusLiveData = mYSCCUConnectionStatusLiveData;
  }

  public static void injectMMaintenanceStatusService(BikeDetailsActivity instance,
      MaintenanceStatusService mMaintenanceStatusService) {
    instance.mMaintenanceStatusService = mMaintenanceStatusService;
  }
}
