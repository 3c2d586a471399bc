/*
 * Sets the six dependency fields of an already built TripSavingService from Dagger providers.
 * injectMembers asks each provider for a value once per call, in a fixed order, and passes it to a
 * static setter that writes the field directly, so those fields must stay visible to this package.
 * The static setters can also be called alone to set one field, for example from a test.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.rides.RidesDataSource;
import com.dalratix.myride.string_resources.StringResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripSavingService_MembersInjector implements MembersInjector<TripSavingService> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks again; whether two
   * services share an instance depends on the provider, not on this class.
   */
  private final Provider<TrackingDataSource> mTrackingDataSourceProvider;

  private final Provider<RidesDataSource> mRidesDataSourceProvider;

  private final Provider<MyRideService> mMyRideServiceProvider;

  private final Provider<ConfigPreferences> mConfigPreferencesProvider;

  private final Provider<StringResources> mStringResourcesProvider;

  private final Provider<ErrorUtil> errorUtilProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public TripSavingService_MembersInjector(Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<ConfigPreferences> mConfigPreferencesProvider,
      Provider<StringResources> mStringResourcesProvider, Provider<ErrorUtil> errorUtilProvider) {
    this.mTrackingDataSourceProvider = mTrackingDataSourceProvider;
    this.mRidesDataSourceProvider = mRidesDataSourceProvider;
    this.mMyRideServiceProvider = mMyRideServiceProvider;
    this.mConfigPreferencesProvider = mConfigPreferencesProvider;
    this.mStringResourcesProvider = mStringResourcesProvider;
    this.errorUtilProvider = errorUtilProvider;
  }

  /**
   * Gives the same result as the constructor, as a static entry point taking the providers in the
   * same order.
   */
  public static MembersInjector<TripSavingService> create(
      Provider<TrackingDataSource> mTrackingDataSourceProvider,
      Provider<RidesDataSource> mRidesDataSourceProvider,
      Provider<MyRideService> mMyRideServiceProvider,
      Provider<ConfigPreferences> mConfigPreferencesProvider,
      Provider<StringResources> mStringResourcesProvider, Provider<ErrorUtil> errorUtilProvider) {
    return new TripSavingService_MembersInjector(mTrackingDataSourceProvider, mRidesDataSourceProvider, mMyRideServiceProvider, mConfigPreferencesProvider, mStringResourcesProvider, errorUtilProvider);
  }

  @Override
  public void injectMembers(TripSavingService instance) {
    // If a provider throws, fields set by the earlier lines stay set and the later ones keep their
    // previous values.
    injectMTrackingDataSource(instance, mTrackingDataSourceProvider.get());
    injectMRidesDataSource(instance, mRidesDataSourceProvider.get());
    injectMMyRideService(instance, mMyRideServiceProvider.get());
    injectMConfigPreferences(instance, mConfigPreferencesProvider.get());
    injectMStringResources(instance, mStringResourcesProvider.get());
    injectErrorUtil(instance, errorUtilProvider.get());
  }

  /**
   * There is no null check, so a null argument is written to the field as is.
   */
  public static void injectMTrackingDataSource(TripSavingService instance,
      TrackingDataSource mTrackingDataSource) {
    instance.mTrackingDataSource = mTrackingDataSource;
  }

  public static void injectMRidesDataSource(TripSavingService instance,
      RidesDataSource mRidesDataSource) {
    instance.mRidesDataSource = mRidesDataSource;
  }

  public static void injectMMyRideService(TripSavingService instance,
      MyRideService mMyRideService) {
    instance.mMyRideService = mMyRideService;
  }

  public static void injectMConfigPreferences(TripSavingService instance,
      ConfigPreferences mConfigPreferences) {
    instance.mConfigPreferences = mConfigPreferences;
  }

  public static void injectMStringResources(TripSavingService instance,
      StringResources mStringResources) {
    instance.mStringResources = mStringResources;
  }

  public static void injectErrorUtil(TripSavingService instance, ErrorUtil errorUtil) {
    instance.errorUtil = errorUtil;
  }
}
