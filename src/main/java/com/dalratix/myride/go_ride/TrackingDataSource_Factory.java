/*
 * Dagger factory that builds a TrackingDataSource from five providers: the application, the ride
 * service, a Realm, config preferences and device user config. get resolves each provider in
 * constructor-argument order and passes the results to newInstance, so every call yields a new
 * TrackingDataSource unless a caller scopes or caches this factory. create and the static
 * newInstance let a component build either the factory or the object directly.
 */
package com.dalratix.myride.go_ride;

import android.app.Application;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class TrackingDataSource_Factory implements Factory<TrackingDataSource> {
  private final Provider<Application> applicationProvider;

  private final Provider<MyRideService> myRideServiceProvider;

  /**
   * Supplies the Realm passed as the third constructor argument; TrackingModule binds such a Realm
   * under the tracking name.
   */
  private final Provider<Realm> trackingRealmProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  private final Provider<DeviceUserConfig> deviceUserConfigProvider;

  public TrackingDataSource_Factory(Provider<Application> applicationProvider,
      Provider<MyRideService> myRideServiceProvider, Provider<Realm> trackingRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<DeviceUserConfig> deviceUserConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.myRideServiceProvider = myRideServiceProvider;
    this.trackingRealmProvider = trackingRealmProvider;
    this.configPreferencesProvider = configPreferencesProvider;
    this.deviceUserConfigProvider = deviceUserConfigProvider;
  }

  @Override
  public TrackingDataSource get() {
    // Argument order here must match the TrackingDataSource constructor, and each provider is
    // asked once per call.
    return newInstance(applicationProvider.get(), myRideServiceProvider.get(), trackingRealmProvider.get(), configPreferencesProvider.get(), deviceUserConfigProvider.get());
  }

  public static TrackingDataSource_Factory create(Provider<Application> applicationProvider,
      Provider<MyRideService> myRideServiceProvider, Provider<Realm> trackingRealmProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<DeviceUserConfig> deviceUserConfigProvider) {
    return new TrackingDataSource_Factory(applicationProvider, myRideServiceProvider, trackingRealmProvider, configPreferencesProvider, deviceUserConfigProvider);
  }

  public static TrackingDataSource newInstance(Application application,
      MyRideService myRideService, Realm trackingRealm, ConfigPreferences configPreferences,
      DeviceUserConfig deviceUserConfig) {
    return new TrackingDataSource(application, myRideService, trackingRealm, configPreferences, deviceUserConfig);
  }
}
