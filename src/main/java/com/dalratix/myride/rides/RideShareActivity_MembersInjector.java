/*
 * Sets RideShareActivity's data source. injectMembers asks the provider for an instance on each
 * call and writes it straight into the activity's package-visible field through
 * injectMRidesDataSource.
 */
package com.dalratix.myride.rides;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for RideShareActivity. Its parent declares no injected fields, so only the data
 * source is set.
 */
public final class RideShareActivity_MembersInjector implements MembersInjector<RideShareActivity> {
  private final Provider<RidesDataSource> mRidesDataSourceProvider;

  public RideShareActivity_MembersInjector(Provider<RidesDataSource> mRidesDataSourceProvider) {
    this.mRidesDataSourceProvider = mRidesDataSourceProvider;
  }

  public static MembersInjector<RideShareActivity> create(
      Provider<RidesDataSource> mRidesDataSourceProvider) {
    return new RideShareActivity_MembersInjector(mRidesDataSourceProvider);
  }

  @Override
  public void injectMembers(RideShareActivity instance) {
    injectMRidesDataSource(instance, mRidesDataSourceProvider.get());
  }

  public static void injectMRidesDataSource(RideShareActivity instance,
      RidesDataSource mRidesDataSource) {
    // The direct write needs the field to be visible in this package, so making it private breaks
    // this line.
    instance.mRidesDataSource = mRidesDataSource;
  }
}
