/*
 * Dagger factory that wraps UserProfileModule.provideRealm. get reads the Application from its
 * provider and passes it, together with the held module, to the static provideRealm.
 */
package com.dalratix.myride.profile;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class UserProfileModule_ProvideRealmFactory implements Factory<Realm> {
  private final UserProfileModule module;

  private final Provider<Application> applicationProvider;

  public UserProfileModule_ProvideRealmFactory(UserProfileModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    return provideRealm(module, applicationProvider.get());
  }

  public static UserProfileModule_ProvideRealmFactory create(UserProfileModule module, Provider<Application> applicationProvider) {
    return new UserProfileModule_ProvideRealmFactory(module, applicationProvider);
  }

  public static Realm provideRealm(UserProfileModule instance, Application application) {
    // checkNotNullFromProvides throws if the module method returns null, so callers of get never
    // receive a null Realm.
    return Preconditions.checkNotNullFromProvides(instance.provideRealm(application));
  }
}
