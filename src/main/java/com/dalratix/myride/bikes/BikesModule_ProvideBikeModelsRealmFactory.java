/*
 * Hands out the bikes Realm by calling BikesModule.provideBikeModelsRealm with the Application
 * taken from its provider. Every get() resolves the provider again and calls the module method
 * again, so no Realm is cached here.
 */
package com.dalratix.myride.bikes;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class BikesModule_ProvideBikeModelsRealmFactory implements Factory<Realm> {
  private final BikesModule module;

  private final Provider<Application> applicationProvider;

  public BikesModule_ProvideBikeModelsRealmFactory(
      BikesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    return provideInstance(module, applicationProvider);
  }

  public static Realm provideInstance(
      BikesModule module, Provider<Application> applicationProvider) {
    return proxyProvideBikeModelsRealm(module, applicationProvider.get());
  }

  public static BikesModule_ProvideBikeModelsRealmFactory create(
      BikesModule module, Provider<Application> applicationProvider) {
    return new BikesModule_ProvideBikeModelsRealmFactory(module, applicationProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with this message if the module returns null,
   * because the method is not marked Nullable.
   */
  public static Realm proxyProvideBikeModelsRealm(BikesModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideBikeModelsRealm(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
