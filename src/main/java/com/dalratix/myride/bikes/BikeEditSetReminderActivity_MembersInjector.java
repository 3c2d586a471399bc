/*
 * Fills BikeEditSetReminderActivity's vehicleRepo field. injectMembers takes one VehicleRepository
 * from the stored provider and passes it to injectVehicleRepo, which assigns it directly. A caller
 * can also use injectVehicleRepo alone with a repository it already has. create only wraps the
 * constructor.
 */
package com.dalratix.myride.bikes;

import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikeEditSetReminderActivity_MembersInjector implements MembersInjector<BikeEditSetReminderActivity> {
  private final Provider<VehicleRepository> vehicleRepoProvider;

  public BikeEditSetReminderActivity_MembersInjector(
      Provider<VehicleRepository> vehicleRepoProvider) {
    this.vehicleRepoProvider = vehicleRepoProvider;
  }

  public static MembersInjector<BikeEditSetReminderActivity> create(
      Provider<VehicleRepository> vehicleRepoProvider) {
    return new BikeEditSetReminderActivity_MembersInjector(vehicleRepoProvider);
  }

  @Override
  public void injectMembers(BikeEditSetReminderActivity instance) {
    // A fresh get on each call, so the provider's binding decides whether activities share one
    // repository.
    injectVehicleRepo(instance, vehicleRepoProvider.get());
  }

  public static void injectVehicleRepo(BikeEditSetReminderActivity instance,
      VehicleRepository vehicleRepo) {
    instance.vehicleRepo = vehicleRepo;
  }
}
