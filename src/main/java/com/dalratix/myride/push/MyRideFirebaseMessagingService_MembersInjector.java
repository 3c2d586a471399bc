/*
 * Fills the four injected fields of MyRideFirebaseMessagingService from Dagger providers. create
 * stores the providers. injectMembers asks each provider for a value on every call and assigns it
 * through static setters that write the service's package-private fields directly; this is why
 * those @Inject fields cannot be private.
 */
package com.dalratix.myride.push;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.string_resources.StringResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRideFirebaseMessagingService_MembersInjector implements MembersInjector<MyRideFirebaseMessagingService> {
  private final Provider<ConfigPreferences> mPrefsProvider;

  private final Provider<DeviceUserConfig> deviceUserConfigProvider;

  private final Provider<StringResources> mStringResourcesProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  public MyRideFirebaseMessagingService_MembersInjector(
      Provider<ConfigPreferences> mPrefsProvider,
      Provider<DeviceUserConfig> deviceUserConfigProvider,
      Provider<StringResources> mStringResourcesProvider,
      Provider<MyRideService> mMyRideServiceProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.deviceUserConfigProvider = deviceUserConfigProvider;
    this.mStringResourcesProvider = mStringResourcesProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
  }

  public static MembersInjector<MyRideFirebaseMessagingService> create(
      Provider<ConfigPreferences> mPrefsProvider,
      Provider<DeviceUserConfig> deviceUserConfigProvider,
      Provider<StringResources> mStringResourcesProvider,
      Provider<MyRideService> mMyRideServiceProvider) {
    return new MyRideFirebaseMessagingService_MembersInjector(mPrefsProvider, deviceUserConfigProvider, mStringResourcesProvider, mMyRideServiceProvider);
  }

  /**
   * Values are fetched at injection time, so each field gets whatever its binding's scope yields:
   * a shared object, or a new one per call.
   */
  @Override
  public void injectMembers(MyRideFirebaseMessagingService instance) {
    injectMPrefs(instance, mPrefsProvider.get());
    injectDeviceUserConfig(instance, deviceUserConfigProvider.get());
    injectMStringResources(instance, mStringResourcesProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
  }

  /**
   * The static setters apply field injection without an injector instance; each one simply
   * overwrites its field.
   */
  public static void injectMPrefs(MyRideFirebaseMessagingService instance,
      ConfigPreferences mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectDeviceUserConfig(MyRideFirebaseMessagingService instance,
      DeviceUserConfig deviceUserConfig) {
    instance.deviceUserConfig = deviceUserConfig;
  }

  public static void injectMStringResources(MyRideFirebaseMessagingService instance,
      StringResources mStringResources) {
    instance.mStringResources = mStringResources;
  }

  public static void injectMMyRideService(MyRideFirebaseMessagingService instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }
}
