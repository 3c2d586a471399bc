/*
 * Sets the mStringResources field on an existing MaintenanceStatusService, taking the value from a
 * provider each time injectMembers runs. The static injectMStringResources is also called by
 * MaintenanceStatusService_Factory after construction.
 */
package com.dalratix.myride.bluetooth.service;

import com.dalratix.myride.string_resources.StringResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaintenanceStatusService_MembersInjector implements MembersInjector<MaintenanceStatusService> {
  private final Provider<StringResources> mStringResourcesProvider;

  public MaintenanceStatusService_MembersInjector(Provider<StringResources> mStringResourcesProvider) {
    this.mStringResourcesProvider = mStringResourcesProvider;
  }

  public static MembersInjector<MaintenanceStatusService> create(
      Provider<StringResources> mStringResourcesProvider) {
    return new MaintenanceStatusService_MembersInjector(mStringResourcesProvider);
  }

  @Override
  public void injectMembers(MaintenanceStatusService instance) {
    injectMStringResources(instance, mStringResourcesProvider.get());
  }

  public static void injectMStringResources(MaintenanceStatusService instance,
      StringResources mStringResources) {
    // This is a direct field write, so the field must stay visible to this package; making it
    // private breaks this line.
    instance.mStringResources = mStringResources;
  }
}
