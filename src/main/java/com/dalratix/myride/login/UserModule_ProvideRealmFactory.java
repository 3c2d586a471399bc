/*
 * Produces the user Realm by fetching the Application from its provider on every get and
 * delegating to UserModule.provideRealm. Nothing is cached here, so each get calls
 * Realm.getInstance again. checkNotNullFromProvides throws if the module method returns null.
 */
package com.dalratix.myride.login;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class UserModule_ProvideRealmFactory implements Factory<Realm> {
  private final UserModule module;

  private final Provider<Application> applicationProvider;

  public UserModule_ProvideRealmFactory(
      UserModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    return provideRealm(module, applicationProvider.get());
  }

  public static UserModule_ProvideRealmFactory create(
      UserModule module, Provider<Application> applicationProvider) {
    return new UserModule_ProvideRealmFactory(module, applicationProvider);
  }

  public static Realm provideRealm(UserModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealm(application));
  }
}
