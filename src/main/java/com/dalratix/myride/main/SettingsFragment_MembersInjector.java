/*
 * Sets SettingsFragment's TrackingDataSource field from a Provider. injectMembers calls get() on
 * each call, so each fragment gets whatever the provider returns at that moment.
 */
package com.dalratix.myride.main;

import com.dalratix.myride.go_ride.TrackingDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  public SettingsFragment_MembersInjector(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    return new SettingsFragment_MembersInjector(mTrackingDataSourceProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
  }

  /**
   * Static entry point that assigns the field directly, so the field has to be accessible from
   * this package.
   */
  public static void injectMTrackingDataSource(SettingsFragment instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }
}
