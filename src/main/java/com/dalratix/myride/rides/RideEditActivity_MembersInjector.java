/*
 * Fills RideEditActivity's injected fields from three providers. injectMembers first sets the two
 * fields declared on AbstractRideViewingActivity through that class's injector, then the
 * activity's own vehicle repository, and it calls each provider's get once per injection.
 */
package com.dalratix.myride.rides;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for RideEditActivity. The fields inherited from AbstractRideViewingActivity are
 * set through the parent's injector first, then the vehicle repository.
 */
public final class RideEditActivity_MembersInjector implements MembersInjector<RideEditActivity> {
  private final Provider<RidesDataSource> mRidesDataSourceProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<VehicleRepository> vehicleRepoProvider;

  public RideEditActivity_MembersInjector(Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<VehicleRepository> vehicleRepoProvider) {
    this.mRidesDataSourceProvider = mRidesDataSourceProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.vehicleRepoProvider = vehicleRepoProvider;
  }

  public static MembersInjector<RideEditActivity> create(
      Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<VehicleRepository> vehicleRepoProvider) {
    return new RideEditActivity_MembersInjector(mRidesDataSourceProvider, mMyRideServiceProvider, vehicleRepoProvider);
  }

  @Override
  public void injectMembers(RideEditActivity instance) {
    AbstractRideViewingActivity_MembersInjector.injectMRidesDataSource(instance, mRidesDataSourceProvider.get());
    AbstractRideViewingActivity_MembersInjector.injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectVehicleRepo(instance, vehicleRepoProvider.get());
  }

  public static void injectVehicleRepo(RideEditActivity instance,
      VehicleRepository vehicleRepo) {
    // The field is written directly, so vehicleRepo must stay visible within the package; making
    // it private would break this assignment.
    instance.vehicleRepo = vehicleRepo;
  }
}
