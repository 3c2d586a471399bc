/*
 * Sets the three @Inject fields of AbstractLoginActivity from providers. create wraps the
 * providers in an injector, and injectMembers asks each provider for a value and assigns it
 * through the static per-field methods. These fields are assigned directly, so they must remain
 * visible within this package.
 */
package com.dalratix.myride.login;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.string_resources.StringResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLoginActivity_MembersInjector implements MembersInjector<AbstractLoginActivity> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<ApiSettingsSource> apiSettingsSourceProvider;

  private final Provider<StringResources> mStringResourcesProvider;

  public AbstractLoginActivity_MembersInjector(Provider<MyRideService> mMyRideServiceProvider,
      Provider<ApiSettingsSource> apiSettingsSourceProvider,
      Provider<StringResources> mStringResourcesProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.apiSettingsSourceProvider = apiSettingsSourceProvider;
    this.mStringResourcesProvider = mStringResourcesProvider;
  }

  public static MembersInjector<AbstractLoginActivity> create(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<ApiSettingsSource> apiSettingsSourceProvider,
      Provider<StringResources> mStringResourcesProvider) {
    return new AbstractLoginActivity_MembersInjector(
        mMyRideServiceProvider, apiSettingsSourceProvider, mStringResourcesProvider);
  }

  /**
   * Each call asks the providers again. Whether the same instance comes back depends on how each
   * provider is scoped.
   */
  @Override
  public void injectMembers(AbstractLoginActivity instance) {
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectApiSettingsSource(instance, apiSettingsSourceProvider.get());
    injectMStringResources(instance, mStringResourcesProvider.get());
  }

  /**
   * The static setters bypass the providers, so a caller can assign a chosen instance to a single
   * field.
   */
  public static void injectMMyRideService(
      AbstractLoginActivity instance, MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectApiSettingsSource(
      AbstractLoginActivity instance, ApiSettingsSource apiSettingsSource) {
    instance.apiSettingsSource = apiSettingsSource;
  }

  public static void injectMStringResources(
      AbstractLoginActivity instance, StringResources mStringResources) {
    instance.mStringResources = mStringResources;
  }
}
