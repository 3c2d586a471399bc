/*
 * Fills the activity's RidersProfileDataSource field from a Dagger Provider. create wraps the
 * provider, and injectMembers asks it for an instance and assigns it directly to the
 * package-visible field.
 */
package com.dalratix.myride.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractRiderSearchActivity_MembersInjector implements MembersInjector<AbstractRiderSearchActivity> {
  private final Provider<RidersProfileDataSource> mRidersProfileDataSourceProvider;

  public AbstractRiderSearchActivity_MembersInjector(
      Provider<RidersProfileDataSource> mRidersProfileDataSourceProvider) {
    this.mRidersProfileDataSourceProvider = mRidersProfileDataSourceProvider;
  }

  public static MembersInjector<AbstractRiderSearchActivity> create(
      Provider<RidersProfileDataSource> mRidersProfileDataSourceProvider) {
    return new AbstractRiderSearchActivity_MembersInjector(mRidersProfileDataSourceProvider);
  }

  @Override
  public void injectMembers(AbstractRiderSearchActivity instance) {
    // Provider.get runs on each injection, so every activity instance gets whatever the provider
    // yields at that moment.
    injectMRidersProfileDataSource(instance, mRidersProfileDataSourceProvider.get());
  }

  public static void injectMRidersProfileDataSource(AbstractRiderSearchActivity instance,
      RidersProfileDataSource mRidersProfileDataSource) {
    instance.mRidersProfileDataSource = mRidersProfileDataSource;
  }
}
