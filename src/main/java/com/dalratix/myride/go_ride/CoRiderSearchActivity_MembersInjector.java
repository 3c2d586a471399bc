/*
 * Fills the two data-source fields of a CoRiderSearchActivity for Dagger. The providers are only
 * stored at construction; each injectMembers call asks both for a value at that moment. The
 * profile data source is set through the parent activity's injector, and the co-rider data source
 * is written straight into the package-visible field.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.profile.AbstractRiderSearchActivity_MembersInjector;
import com.dalratix.myride.profile.RidersProfileDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoRiderSearchActivity_MembersInjector implements MembersInjector<CoRiderSearchActivity> {
  private final Provider<RidersProfileDataSource> mRidersProfileDataSourceProvider;

  private final Provider<CoRiderDataSource> mCoRiderDataSourceProvider;

  public CoRiderSearchActivity_MembersInjector(
      Provider<RidersProfileDataSource> mRidersProfileDataSourceProvider,
      Provider<CoRiderDataSource> mCoRiderDataSourceProvider) {
    this.mRidersProfileDataSourceProvider = mRidersProfileDataSourceProvider;
    this.mCoRiderDataSourceProvider = mCoRiderDataSourceProvider;
  }

  public static MembersInjector<CoRiderSearchActivity> create(
      Provider<RidersProfileDataSource> mRidersProfileDataSourceProvider,
      Provider<CoRiderDataSource> mCoRiderDataSourceProvider) {
    return new CoRiderSearchActivity_MembersInjector(mRidersProfileDataSourceProvider, mCoRiderDataSourceProvider);
  }

  @Override
  public void injectMembers(CoRiderSearchActivity instance) {
    // The inherited field is set through the parent class's static injector, so it is filled the
    // same way as for any other subclass.
    AbstractRiderSearchActivity_MembersInjector.injectMRidersProfileDataSource(instance, mRidersProfileDataSourceProvider.get());
    injectMCoRiderDataSource(instance, mCoRiderDataSourceProvider.get());
  }

  /**
   * Static so a value that is already built can be assigned without a Provider.
   */
  public static void injectMCoRiderDataSource(CoRiderSearchActivity instance,
      CoRiderDataSource mCoRiderDataSource) {
    instance.mCoRiderDataSource = mCoRiderDataSource;
  }
}
