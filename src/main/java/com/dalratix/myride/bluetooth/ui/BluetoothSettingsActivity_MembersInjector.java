/*
 * Sets BluetoothSettingsActivity's vehicleRepo field from a Dagger provider. injectMembers takes a
 * VehicleRepository from the provider on every call and hands it to injectVehicleRepo, which can
 * also be called directly with an instance already in hand.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothSettingsActivity_MembersInjector implements MembersInjector<BluetoothSettingsActivity> {
  private final Provider<VehicleRepository> vehicleRepoProvider;

  public BluetoothSettingsActivity_MembersInjector(Provider<VehicleRepository> vehicleRepoProvider) {
    this.vehicleRepoProvider = vehicleRepoProvider;
  }

  public static MembersInjector<BluetoothSettingsActivity> create(
      Provider<VehicleRepository> vehicleRepoProvider) {
    return new BluetoothSettingsActivity_MembersInjector(vehicleRepoProvider);
  }

  @Override
  public void injectMembers(BluetoothSettingsActivity instance) {
    injectVehicleRepo(instance, vehicleRepoProvider.get());
  }

  public static void injectVehicleRepo(BluetoothSettingsActivity instance,
      VehicleRepository vehicleRepo) {
    // Assigns the field directly, so vehicleRepo must stay visible within this package rather than
    // private.
    instance.vehicleRepo = vehicleRepo;
  }
}
