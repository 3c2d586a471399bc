/*
 * Supplies LoginToSaveActivity with its TrackingDataSource by taking one instance from the
 * provider on each injectMembers call and assigning the activity's field. The static
 * injectMTrackingDataSource does only the assignment, for a caller that already holds an instance.
 */
package com.dalratix.myride;

import com.dalratix.myride.go_ride.TrackingDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginToSaveActivity_MembersInjector implements MembersInjector<LoginToSaveActivity> {
  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  public LoginToSaveActivity_MembersInjector(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
  }

  public static MembersInjector<LoginToSaveActivity> create(
      Provider<TrackingDataSource> mTrackingDataSourceProvider) {
    return new LoginToSaveActivity_MembersInjector(mTrackingDataSourceProvider);
  }

  @Override
  public void injectMembers(LoginToSaveActivity instance) {
    // The provider is first queried here, not when the injector is built.
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
  }

  public static void injectMTrackingDataSource(LoginToSaveActivity instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }
}
