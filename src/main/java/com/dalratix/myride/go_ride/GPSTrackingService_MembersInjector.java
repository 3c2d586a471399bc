/*
 * Sets GPSTrackingService's mTrackingDataSource for Dagger. The Provider is stored at construction
 * and only asked for a value when injectMembers runs. That happens when the service's onCreate
 * injects itself through the tracking subcomponent.
 */
package com.dalratix.myride.go_ride;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GPSTrackingService_MembersInjector implements MembersInjector<GPSTrackingService> {
  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  public GPSTrackingService_MembersInjector(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
  }

  public static MembersInjector<GPSTrackingService> create(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    return new GPSTrackingService_MembersInjector(mTrackingDataSourceProvider);
  }

  @Override
  public void injectMembers(GPSTrackingService instance) {
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
  }

  /**
   * Static so a value that is already built can be assigned directly, without a Provider.
   */
  public static void injectMTrackingDataSource(GPSTrackingService instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }
}
