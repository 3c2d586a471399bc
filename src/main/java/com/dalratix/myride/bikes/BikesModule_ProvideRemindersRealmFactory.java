/*
 * Dagger factory that supplies the reminders Realm by calling BikesModule.provideRemindersRealm
 * with the Application from its provider. Each get() fetches the application again and opens a
 * Realm instance.
 */
package com.dalratix.myride.bikes;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class BikesModule_ProvideRemindersRealmFactory implements Factory<Realm> {
  private final BikesModule module;

  private final Provider<Application> applicationProvider;

  public BikesModule_ProvideRemindersRealmFactory(BikesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    return provideRemindersRealm(module, applicationProvider.get());
  }

  public static BikesModule_ProvideRemindersRealmFactory create(BikesModule module,
      Provider<Application> applicationProvider) {
    return new BikesModule_ProvideRemindersRealmFactory(module, applicationProvider);
  }

  public static Realm provideRemindersRealm(BikesModule instance, Application application) {
    // A null return from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRemindersRealm(application));
  }
}
