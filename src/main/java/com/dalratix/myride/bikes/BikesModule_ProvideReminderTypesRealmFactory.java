/*
 * Dagger factory that supplies the reminder-types Realm by calling
 * BikesModule.provideReminderTypesRealm with the Application from its provider. Each get() repeats
 * the lookup and opens a Realm instance.
 */
package com.dalratix.myride.bikes;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class BikesModule_ProvideReminderTypesRealmFactory implements Factory<Realm> {
  private final BikesModule module;

  private final Provider<Application> applicationProvider;

  public BikesModule_ProvideReminderTypesRealmFactory(BikesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    return provideReminderTypesRealm(module, applicationProvider.get());
  }

  public static BikesModule_ProvideReminderTypesRealmFactory create(BikesModule module,
      Provider<Application> applicationProvider) {
    return new BikesModule_ProvideReminderTypesRealmFactory(module, applicationProvider);
  }

  public static Realm provideReminderTypesRealm(BikesModule instance, Application application) {
    // A null return from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideReminderTypesRealm(application));
  }
}
