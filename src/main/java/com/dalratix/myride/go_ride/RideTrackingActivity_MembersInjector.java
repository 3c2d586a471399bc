/*
 * Injects the single TrackingDataSource field of a RideTrackingActivity. The constructor, or
 * create, stores the provider. Each injectMembers call takes one value from it and assigns it
 * through the static injectMTrackingDataSource helper, which can also be called directly.
 */
package com.dalratix.myride.go_ride;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideTrackingActivity_MembersInjector implements MembersInjector<RideTrackingActivity> {
  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  public RideTrackingActivity_MembersInjector(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
  }

  public static MembersInjector<RideTrackingActivity> create(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    return new RideTrackingActivity_MembersInjector(mTrackingDataSourceProvider);
  }

  @Override
  public void injectMembers(RideTrackingActivity instance) {
    // The provider is asked again on every call, so injecting the same activity twice replaces the
    // field with whatever the provider returns then.
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
  }

  public static void injectMTrackingDataSource(RideTrackingActivity instance,
      TrackingDataSource mTrackingDataSource) {
    // A direct write to a field that must be reachable from this package. There is no null check,
    // so a null argument leaves the field null.
    instance.mTrackingDataSource = mTrackingDataSource;
  }
}
