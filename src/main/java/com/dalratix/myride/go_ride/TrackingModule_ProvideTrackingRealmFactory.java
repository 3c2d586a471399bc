/*
 * Dagger factory that turns TrackingModule's tracking Realm method into a Provider. Each get calls
 * the module method again, so each call obtains a Realm from Realm.getInstance with the tracking
 * configuration. The static provideTrackingRealm wraps that call so a null return fails at once
 * instead of being injected.
 */
package com.dalratix.myride.go_ride;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackingRealmFactory implements Factory<Realm> {
  private final TrackingModule module;

  private final Provider<Application> applicationProvider;

  public TrackingModule_ProvideTrackingRealmFactory(TrackingModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Realm get() {
    return provideTrackingRealm(module, applicationProvider.get());
  }

  public static TrackingModule_ProvideTrackingRealmFactory create(TrackingModule module,
      Provider<Application> applicationProvider) {
    return new TrackingModule_ProvideTrackingRealmFactory(module, applicationProvider);
  }

  public static Realm provideTrackingRealm(TrackingModule instance, Application context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingRealm(context));
  }
}
