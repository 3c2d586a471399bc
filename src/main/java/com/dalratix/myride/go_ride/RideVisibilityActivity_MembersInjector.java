/*
 * Dagger members injector that fills RideVisibilityActivity's mTrackingDataSource field from a
 * Provider; injectMembers draws one instance from the provider on each call and passes it to the
 * static setter, which writes the field directly.
 */
package com.dalratix.myride.go_ride;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideVisibilityActivity_MembersInjector implements MembersInjector<RideVisibilityActivity> {
  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  public RideVisibilityActivity_MembersInjector(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
  }

  public static MembersInjector<RideVisibilityActivity> create(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    return new RideVisibilityActivity_MembersInjector(mTrackingDataSourceProvider);
  }

  @Override
  public void injectMembers(RideVisibilityActivity instance) {
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
  }

  /**
   * Static so a component can assign an already-resolved instance without holding an injector; the
   * direct write needs the field to be non-private.
   */
  public static void injectMTrackingDataSource(RideVisibilityActivity instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }
}
