/*
 * Fills RideEditStartAndFinishActivity's two data sources from their providers. Callers get an
 * injector through the constructor or create. injectMembers then takes one instance from each
 * provider per call and hands it to the matching static setter, which writes the activity's field
 * directly.
 */
package com.dalratix.myride.rides.edit_start_finish;

import com.dalratix.myride.go_ride.TrackingDataSource;
import com.dalratix.myride.rides.RidesDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for RideEditStartAndFinishActivity: the rides and the tracking data source.
 */
public final class RideEditStartAndFinishActivity_MembersInjector implements MembersInjector<RideEditStartAndFinishActivity> {
  private final Provider<RidesDataSource> mRidesDataSourceProvider;

  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  public RideEditStartAndFinishActivity_MembersInjector(
      Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    this.mRidesDataSourceProvider = mRidesDataSourceProvider;
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
  }

  public static MembersInjector<RideEditStartAndFinishActivity> create(
      Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    return new RideEditStartAndFinishActivity_MembersInjector(mRidesDataSourceProvider, mTrackingDataSourceProvider);
  }

  @Override
  public void injectMembers(RideEditStartAndFinishActivity instance) {
    // The rides source is set before the tracking source, and each provider's get runs once per
    // injection.
    injectMRidesDataSource(instance, mRidesDataSourceProvider.get());
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
  }

  public static void injectMRidesDataSource(RideEditStartAndFinishActivity instance,
      RidesDataSource mRidesDataSource) {
    // Both setters write the field directly, so the fields must stay visible in this package.
    instance.mRidesDataSource = mRidesDataSource;
  }

  public static void injectMTrackingDataSource(RideEditStartAndFinishActivity instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }
}
