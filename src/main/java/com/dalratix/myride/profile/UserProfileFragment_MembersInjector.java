/*
 * Fills the two injectable fields of a UserProfileFragment. injectMembers fetches one value from
 * each stored provider and assigns it through the static inject methods, data source first and
 * then vehicle repository. The static setters write the fields directly, so those fields must be
 * visible to this package.
 */
package com.dalratix.myride.profile;

import com.dalratix.myride.data.repository.VehicleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<UserProfileDataSource> mUserProfileDataSourceProvider;

  private final Provider<VehicleRepository> vehicleRepoProvider;

  public UserProfileFragment_MembersInjector(
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<VehicleRepository> vehicleRepoProvider) {
    this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
    this.vehicleRepoProvider = vehicleRepoProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<UserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<VehicleRepository> vehicleRepoProvider) {
    return new UserProfileFragment_MembersInjector(mUserProfileDataSourceProvider, vehicleRepoProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // Each call pulls new values from the providers. Injecting the same fragment twice replaces
    // both fields with whatever the providers return at that time.
    injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
    injectVehicleRepo(instance, vehicleRepoProvider.get());
  }

  public static void injectMUserProfileDataSource(UserProfileFragment instance,
      UserProfileDataSource mUserProfileDataSource) {
    instance.mUserProfileDataSource = mUserProfileDataSource;
  }

  public static void injectVehicleRepo(UserProfileFragment instance,
      VehicleRepository vehicleRepo) {
    instance.vehicleRepo = vehicleRepo;
  }
}
