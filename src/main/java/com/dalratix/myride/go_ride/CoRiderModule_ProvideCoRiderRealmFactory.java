/*
 * Adapts CoRiderModule.provideCoRiderRealm to a Dagger Factory, taking the Application from its
 * provider on each get.
 */
package com.dalratix.myride.go_ride;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class CoRiderModule_ProvideCoRiderRealmFactory implements Factory<Realm> {
  private final CoRiderModule module;

  private final Provider<Application> applicationProvider;

  public CoRiderModule_ProvideCoRiderRealmFactory(
      CoRiderModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every get goes back through the module, so each call asks Realm.getInstance for an instance
   * again.
   */
  @Override
  public Realm get() {
    return provideCoRiderRealm(module, applicationProvider.get());
  }

  public static CoRiderModule_ProvideCoRiderRealmFactory create(CoRiderModule module,
      Provider<Application> applicationProvider) {
    return new CoRiderModule_ProvideCoRiderRealmFactory(module, applicationProvider);
  }

  public static Realm provideCoRiderRealm(CoRiderModule instance, Application application) {
    // A null Realm from the module throws here instead of reaching an injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideCoRiderRealm(application));
  }
}
