/*
 * Sets the three dependencies of AbstractRidesListFragment from Dagger providers. create or the
 * constructor keeps the providers. Each injectMembers call asks every provider for one value and
 * passes it to a static helper that writes the fragment field directly, so those fields cannot be
 * private and must be reachable from this package.
 */
package com.dalratix.myride.rides;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractRidesListFragment_MembersInjector implements MembersInjector<AbstractRidesListFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches again; whether the
   * same instance comes back depends on how the binding is scoped.
   */
  private final Provider<RidesDataSource> ridesDataSourceProvider;

  private final Provider<MyRideService> myRideServiceProvider;

  private final Provider<ConfigPreferences> configPreferencesProvider;

  public AbstractRidesListFragment_MembersInjector(Provider<RidesDataSource> ridesDataSourceProvider, Provider<MyRideService> myRideServiceProvider, Provider<ConfigPreferences> configPreferencesProvider) {  
    this.ridesDataSourceProvider = ridesDataSourceProvider;
    this.myRideServiceProvider = myRideServiceProvider;
    this.configPreferencesProvider = configPreferencesProvider;
  }

  public static MembersInjector<AbstractRidesListFragment> create(Provider<RidesDataSource> ridesDataSourceProvider, Provider<MyRideService> myRideServiceProvider, Provider<ConfigPreferences> configPreferencesProvider) {  
      return new AbstractRidesListFragment_MembersInjector(ridesDataSourceProvider, myRideServiceProvider, configPreferencesProvider);
  }

  @Override
  public void injectMembers(AbstractRidesListFragment instance) {  
      // Order is data source, then service, then preferences; a provider that throws leaves the
      // later fields unset.
      injectRidesDataSource(instance, ridesDataSourceProvider.get());
      injectMyRideService(instance, myRideServiceProvider.get());
      injectConfigPreferences(instance, configPreferencesProvider.get());
  }

  public static void injectRidesDataSource(AbstractRidesListFragment instance, RidesDataSource ridesDataSource) {  
      instance.ridesDataSource = ridesDataSource;
  }

  public static void injectMyRideService(AbstractRidesListFragment instance, MyRideService myRideService) {  
      instance.myRideService = myRideService;
  }

  public static void injectConfigPreferences(AbstractRidesListFragment instance, ConfigPreferences configPreferences) {  
      instance.configPreferences = configPreferences;
  }
}
