/*
 * Builds RidesDataSource instances for Dagger from seven providers: the API service, the error
 * helper, config preferences and four Realm handles for my, all, favorite and riders' rides. get()
 * asks every provider for a fresh value and passes them, in constructor order, to newInstance(),
 * which calls the constructor directly. create() only wraps the providers. Whether two instances
 * share a Realm therefore depends on what each provider returns.
 */
package com.dalratix.myride.rides;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class RidesDataSource_Factory implements Factory<RidesDataSource> {
  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ErrorUtil> errorUtilProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  /**
   * The four Realm providers share one type and are told apart only by their position in the
   * constructor and in newInstance().
   */
  private final Provider<Realm> myRidesRealmProvider;

  private final Provider<Realm> allRidesRealmProvider;

  private final Provider<Realm> favoriteRidesRealmProvider;

  private final Provider<Realm> ridersRidesRealmProvider;

  public RidesDataSource_Factory(Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<Realm> myRidesRealmProvider, Provider<Realm> allRidesRealmProvider,
      Provider<Realm> favoriteRidesRealmProvider, Provider<Realm> ridersRidesRealmProvider) {
    this.myRideServiceProvider = myRideServiceProvider;
    this.errorUtilProvider = errorUtilProvider;
    this.configPreferencesProvider = configPreferencesProvider;
    this.myRidesRealmProvider = myRidesRealmProvider;
    this.allRidesRealmProvider = allRidesRealmProvider;
    this.favoriteRidesRealmProvider = favoriteRidesRealmProvider;
    this.ridersRidesRealmProvider = ridersRidesRealmProvider;
  }

  /**
   * Every call builds a new RidesDataSource and pulls a value from each provider again.
   */
  @Override public RidesDataSource get() {
    return newInstance(myRideServiceProvider.get(), errorUtilProvider.get(), configPreferencesProvider.get(), myRidesRealmProvider.get(), allRidesRealmProvider.get(), favoriteRidesRealmProvider.get(), ridersRidesRealmProvider.get());
  }

  public static RidesDataSource_Factory create(Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<ConfigPreferences> configPreferencesProvider,
      Provider<Realm> myRidesRealmProvider, Provider<Realm> allRidesRealmProvider,
      Provider<Realm> favoriteRidesRealmProvider, Provider<Realm> ridersRidesRealmProvider) {
    return new RidesDataSource_Factory(myRideServiceProvider, errorUtilProvider, configPreferencesProvider, myRidesRealmProvider, allRidesRealmProvider, favoriteRidesRealmProvider, ridersRidesRealmProvider);
  }

  /**
   * Builds an instance straight from ready values with no providers involved. The argument order
   * must match the RidesDataSource constructor.
   */
  public static RidesDataSource newInstance(MyRideService myRideService, ErrorUtil errorUtil,
      ConfigPreferences configPreferences, Realm myRidesRealm, Realm allRidesRealm,
      Realm favoriteRidesRealm, Realm ridersRidesRealm) {
    return new RidesDataSource(myRideService, errorUtil, configPreferences, myRidesRealm, allRidesRealm, favoriteRidesRealm, ridersRidesRealm);
  }
}
