/*
 * Builds UserProfileDataSource instances for Dagger. The four providers given to create or the
 * constructor are stored, and each get call pulls one value from each provider and passes them to
 * newInstance, which calls the UserProfileDataSource constructor. Whether those values are shared
 * or new objects is decided by the providers, not by this class.
 */
package com.dalratix.myride.profile;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class UserProfileDataSource_Factory implements Factory<UserProfileDataSource> {
  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<ConfigPreferences> mPreferencesProvider;

  private final Provider<ErrorUtil> mErrorUtilProvider;

  private final Provider<Realm> mRealmProvider;

  public UserProfileDataSource_Factory(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<ConfigPreferences> mPreferencesProvider,
      Provider<ErrorUtil> mErrorUtilProvider,
      Provider<Realm> mRealmProvider) {
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mErrorUtilProvider = mErrorUtilProvider;
    this.mRealmProvider = mRealmProvider;
  }

  @Override
  public UserProfileDataSource get() {
    // The providers are queried in constructor-argument order (service, preferences, error util,
    // Realm) on every call. Nothing is cached here, so two get calls build two separate data
    // sources.
    return newInstance(
        mMyRideServiceProvider.get(),
        mPreferencesProvider.get(),
        mErrorUtilProvider.get(),
        mRealmProvider.get());
  }

  public static UserProfileDataSource_Factory create(
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<ConfigPreferences> mPreferencesProvider,
      Provider<ErrorUtil> mErrorUtilProvider,
      Provider<Realm> mRealmProvider) {
    return new UserProfileDataSource_Factory(
        mMyRideServiceProvider, mPreferencesProvider, mErrorUtilProvider, mRealmProvider);
  }

  /**
   * This static path skips the providers and is usable when a caller already holds all four
   * dependencies.
   */
  public static UserProfileDataSource newInstance(
      MyRideService mMyRideService,
      ConfigPreferences mPreferences,
      ErrorUtil mErrorUtil,
      Realm mRealm) {
    return new UserProfileDataSource(mMyRideService, mPreferences, mErrorUtil, mRealm);
  }
}
