/*
 * Fills AbstractAddBikeActivity's mVehicleRepository field. The stored Provider supplies one
 * repository on each injectMembers call, and that value is assigned directly to the field. The
 * static injectMVehicleRepository does the same assignment with a repository the caller already
 * has.
 */
package com.dalratix.myride.bikes;

import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractAddBikeActivity_MembersInjector implements MembersInjector<AbstractAddBikeActivity> {
  private final Provider<VehicleRepository> mVehicleRepositoryProvider;

  public AbstractAddBikeActivity_MembersInjector(
      Provider<VehicleRepository> mVehicleRepositoryProvider) {
    this.mVehicleRepositoryProvider = mVehicleRepositoryProvider;
  }

  public static MembersInjector<AbstractAddBikeActivity> create(
      Provider<VehicleRepository> mVehicleRepositoryProvider) {
    return new AbstractAddBikeActivity_MembersInjector(mVehicleRepositoryProvider);
  }

  @Override
  public void injectMembers(AbstractAddBikeActivity instance) {
    // get is called on every injection, so the provider's binding decides whether each activity
    // gets a new repository or a shared one.
    injectMVehicleRepository(instance, mVehicleRepositoryProvider.get());
  }

  public static void injectMVehicleRepository(AbstractAddBikeActivity instance,
      VehicleRepository mVehicleRepository) {
    instance.mVehicleRepository = mVehicleRepository;
  }
}
