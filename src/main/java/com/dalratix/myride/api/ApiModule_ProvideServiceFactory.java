/*
 * Dagger factory for MyRideService. get() fetches Retrofit from its provider and lets the module
 * create the service from it, and the static provideService rejects a null result. Nothing is
 * cached, so each call creates the service again.
 */
package com.dalratix.myride.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideServiceFactory implements Factory<MyRideService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyRideService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideServiceFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideServiceFactory(module, retrofitProvider);
  }

  public static MyRideService provideService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
