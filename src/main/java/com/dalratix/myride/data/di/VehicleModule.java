/*
 * Binds the VehicleRepository interface for Dagger by returning the injected VehicleRepositoryImpl
 * instance itself as the repository.
 */
package com.dalratix.myride.data.di;

import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.data.repository.VehicleRepositoryImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class VehicleModule {
  @Provides
  VehicleRepository provideBikeRepository(VehicleRepositoryImpl vehicleRepositoryImpl) {
    return vehicleRepositoryImpl;
  }
}
