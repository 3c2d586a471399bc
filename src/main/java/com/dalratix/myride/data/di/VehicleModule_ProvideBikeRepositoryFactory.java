/*
 * Dagger factory that supplies the VehicleRepository binding. get() asks its provider for a
 * VehicleRepositoryImpl and passes it, with the module, to the static provideBikeRepository, which
 * calls the module method.
 */
package com.dalratix.myride.data.di;

import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.data.repository.VehicleRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VehicleModule_ProvideBikeRepositoryFactory implements Factory<VehicleRepository> {
  private final VehicleModule module;

  private final Provider<VehicleRepositoryImpl> bikeRepositoryImplProvider;

  public VehicleModule_ProvideBikeRepositoryFactory(VehicleModule module,
      Provider<VehicleRepositoryImpl> bikeRepositoryImplProvider) {
    this.module = module;
    this.bikeRepositoryImplProvider = bikeRepositoryImplProvider;
  }

  @Override
  public VehicleRepository get() {
    // The impl is fetched from the provider at each get(), not at construction.
    return provideBikeRepository(module, bikeRepositoryImplProvider.get());
  }

  public static VehicleModule_ProvideBikeRepositoryFactory create(VehicleModule module,
      Provider<VehicleRepositoryImpl> bikeRepositoryImplProvider) {
    return new VehicleModule_ProvideBikeRepositoryFactory(module, bikeRepositoryImplProvider);
  }

  public static VehicleRepository provideBikeRepository(VehicleModule module,
      VehicleRepositoryImpl bikeRepositoryImpl) {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding fails
    // here rather than where it is injected.
    return Preconditions.checkNotNullFromProvides(module.provideBikeRepository(bikeRepositoryImpl));
  }
}
