/*
 * Dagger members injector for MainMenuMoreFragment: on injectMembers it takes a VehicleRepository
 * from its provider and assigns it to the fragment's package-visible vehicleRepository field.
 */
package com.dalratix.myride.main;

import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainMenuMoreFragment_MembersInjector implements MembersInjector<MainMenuMoreFragment> {
  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  public MainMenuMoreFragment_MembersInjector(
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainMenuMoreFragment> create(
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    return new MainMenuMoreFragment_MembersInjector(vehicleRepositoryProvider);
  }

  @Override
  public void injectMembers(MainMenuMoreFragment instance) {
    // The provider is called once per injection.
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
  }

  public static void injectVehicleRepository(MainMenuMoreFragment instance,
      VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }
}
