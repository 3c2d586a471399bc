/*
 * Builds CoRiderDataSource instances for Dagger from three providers, one for each constructor
 * argument, with a static path for direct construction.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class CoRiderDataSource_Factory implements Factory<CoRiderDataSource> {
  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ErrorUtil> errorUtilProvider;

  private final Provider<Realm> coRiderRealmProvider;

  public CoRiderDataSource_Factory(
      Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider,
      Provider<Realm> coRiderRealmProvider) {
    this.myRideServiceProvider = myRideServiceProvider;
    this.errorUtilProvider = errorUtilProvider;
    this.coRiderRealmProvider = coRiderRealmProvider;
  }

  /**
   * Each call pulls fresh values from all three providers and constructs a new data source, so the
   * Realm provider is asked again on every get.
   */
  @Override
  public CoRiderDataSource get() {
    return newInstance(myRideServiceProvider.get(), errorUtilProvider.get(), coRiderRealmProvider.get());
  }

  public static CoRiderDataSource_Factory create(Provider<MyRideService> myRideServiceProvider,
      Provider<ErrorUtil> errorUtilProvider, Provider<Realm> coRiderRealmProvider) {
    return new CoRiderDataSource_Factory(myRideServiceProvider, errorUtilProvider, coRiderRealmProvider);
  }

  /**
   * Lets callers construct a data source directly without providers; the arguments keep
   * CoRiderDataSource's constructor order.
   */
  public static CoRiderDataSource newInstance(MyRideService myRideService, ErrorUtil errorUtil,
      Realm coRiderRealm) {
    return new CoRiderDataSource(myRideService, errorUtil, coRiderRealm);
  }
}
