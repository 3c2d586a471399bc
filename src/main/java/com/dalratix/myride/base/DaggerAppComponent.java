/*
 * Builds the app's object graph by hand from six modules. A Builder collects the modules, and the
 * private constructor runs initialize once to chain providers for the Application, preferences,
 * Room database, cookies, HTTP client, Retrofit service, Bluetooth objects and shared helpers. The
 * public accessors and the inject methods then read from those providers. Providers wrapped in
 * DoubleCheck create their object on the first get() and return that same object afterwards, so
 * every consumer of this component shares one instance of each. The inner sub-component classes
 * reuse the outer providers but build new data sources, each with a Realm from its module, on
 * every call.
 */
package com.dalratix.myride.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;

import com.dalratix.myride.DealerLocatorFragment;
import com.dalratix.myride.DealerLocatorFragment_MembersInjector;
import com.dalratix.myride.GoRideAsGuestActivity;
import com.dalratix.myride.GoRideAsGuestActivity_MembersInjector;
import com.dalratix.myride.LoginToSaveActivity;
import com.dalratix.myride.LoginToSaveActivity_MembersInjector;
import com.dalratix.myride.api.ApiModule;
import com.dalratix.myride.api.ApiModule_ProvideCookieManagerFactory;
import com.dalratix.myride.api.ApiModule_ProvideHttpClientFactory;
import com.dalratix.myride.api.ApiModule_ProvideJavaCookieJarWrapperFactory;
import com.dalratix.myride.api.ApiModule_ProvideRetrofitFactory;
import com.dalratix.myride.api.ApiModule_ProvideServiceFactory;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.ErrorUtil_Factory;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bikes.AbstractAddBikeActivity;
import com.dalratix.myride.bikes.AbstractAddBikeActivity_MembersInjector;
import com.dalratix.myride.bikes.BikeDetailsActivity;
import com.dalratix.myride.bikes.BikeDetailsActivity_MembersInjector;
import com.dalratix.myride.bikes.BikeEditSetReminderActivity;
import com.dalratix.myride.bikes.BikeEditSetReminderActivity_MembersInjector;
import com.dalratix.myride.bikes.BikesFragment;
import com.dalratix.myride.bikes.BikesFragment_MembersInjector;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.bikes.BikesSubComponent;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.data.FfddUploadWorker;
import com.dalratix.myride.bluetooth.data.FfddUploadWorker_MembersInjector;
import com.dalratix.myride.bluetooth.data.FuelConsumptionUploadWorker;
import com.dalratix.myride.bluetooth.data.FuelConsumptionUploadWorker_MembersInjector;
import com.dalratix.myride.bluetooth.data.GpsdUploadWorker;
import com.dalratix.myride.bluetooth.data.GpsdUploadWorker_MembersInjector;
import com.dalratix.myride.bluetooth.data.LastKnownLocationUploadWorker;
import com.dalratix.myride.bluetooth.data.LastKnownLocationUploadWorker_MembersInjector;
import com.dalratix.myride.bluetooth.di.BleModule;
import com.dalratix.myride.bluetooth.di.BleModule_ProvideBluetoothAdapterFactory;
import com.dalratix.myride.bluetooth.di.BleModule_ProvideBluetoothStateLiveDataFactory;
import com.dalratix.myride.bluetooth.di.BleModule_ProvideQrCodeDeobfuscatorFactory;
import com.dalratix.myride.bluetooth.di.BleModule_ProvideYSCCUConnectionStatusLiveDataFactory;
import com.dalratix.myride.bluetooth.di.BleModule_ProvideYSCCUScannerLiveDataFactory;
import com.dalratix.myride.bluetooth.di.BleModule_ProvideYsccuScannerFactory;
import com.dalratix.myride.bluetooth.di.RoomModule;
import com.dalratix.myride.bluetooth.di.RoomModule_ProvidesRoomDatabaseFactory;
import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;
import com.dalratix.myride.bluetooth.pairing.YSCCUScanner;
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService;
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService_Factory;
import com.dalratix.myride.bluetooth.service.YSCCUService;
import com.dalratix.myride.bluetooth.service.YSCCUService_MembersInjector;
import com.dalratix.myride.bluetooth.ui.BluetoothSettingsActivity;
import com.dalratix.myride.bluetooth.ui.BluetoothSettingsActivity_MembersInjector;
import com.dalratix.myride.bluetooth.ui.FuelConsumptionMonthFragment;
import com.dalratix.myride.bluetooth.ui.FuelConsumptionMonthFragment_MembersInjector;
import com.dalratix.myride.bluetooth.ui.FuelConsumptionYearFragment;
import com.dalratix.myride.bluetooth.ui.FuelConsumptionYearFragment_MembersInjector;
import com.dalratix.myride.bluetooth.ui.InquiryActivity;
import com.dalratix.myride.bluetooth.ui.InquiryActivity_MembersInjector;
import com.dalratix.myride.bluetooth.ui.PairMyBikeConnectActivity;
import com.dalratix.myride.bluetooth.ui.PairMyBikeVinInputActivity;
import com.dalratix.myride.bluetooth.ui.PairMyBikeVinInputActivity_MembersInjector;
import com.dalratix.myride.bluetooth.ui.ParkingLocationActivity;
import com.dalratix.myride.bluetooth.ui.ParkingLocationActivity_MembersInjector;
import com.dalratix.myride.bluetooth.ui.ReplaceSccuActivity;
import com.dalratix.myride.bluetooth.ui.ReplaceSccuActivity_MembersInjector;
import com.dalratix.myride.bluetooth.ui.StatusNotificationArchiveActivity;
import com.dalratix.myride.bluetooth.ui.StatusNotificationArchiveActivity_MembersInjector;
import com.dalratix.myride.bluetooth.ui.StatusNotificationMainActivity;
import com.dalratix.myride.bluetooth.ui.StatusNotificationMainActivity_MembersInjector;
import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUScannerLiveData;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModelFactory;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModelFactory_MembersInjector;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.configuration.ConfigPreferences_Factory;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.credentials.DeviceUserConfig_Factory;
import com.dalratix.myride.data.DataModule;
import com.dalratix.myride.data.DataModule_ProvidePrefsFactory;
import com.dalratix.myride.data.di.VehicleModule;
import com.dalratix.myride.data.di.VehicleModule_ProvideBikeRepositoryFactory;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.data.repository.VehicleRepositoryImpl;
import com.dalratix.myride.data.repository.VehicleRepositoryImpl_Factory;
import com.dalratix.myride.go_ride.CoRiderDataSource;
import com.dalratix.myride.go_ride.CoRiderModule;
import com.dalratix.myride.go_ride.CoRiderModule_ProvideCoRiderRealmFactory;
import com.dalratix.myride.go_ride.CoRiderSearchActivity;
import com.dalratix.myride.go_ride.CoRiderSearchActivity_MembersInjector;
import com.dalratix.myride.go_ride.CoRiderSubComponent;
import com.dalratix.myride.go_ride.GPSTrackingService;
import com.dalratix.myride.go_ride.GPSTrackingService_MembersInjector;
import com.dalratix.myride.go_ride.GoRideFragment;
import com.dalratix.myride.go_ride.GoRideFragment_MembersInjector;
import com.dalratix.myride.go_ride.RideSummaryActivity;
import com.dalratix.myride.go_ride.RideSummaryActivity_MembersInjector;
import com.dalratix.myride.go_ride.RideTrackingActivity;
import com.dalratix.myride.go_ride.RideTrackingActivity_MembersInjector;
import com.dalratix.myride.go_ride.RideTrackingShareActivity;
import com.dalratix.myride.go_ride.RideVisibilityActivity;
import com.dalratix.myride.go_ride.RideVisibilityActivity_MembersInjector;
import com.dalratix.myride.go_ride.SavingRidesComponent;
import com.dalratix.myride.go_ride.SummarySubComponent;
import com.dalratix.myride.go_ride.TrackingDataSource;
import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.go_ride.TrackingModule_ProvideTrackingRealmFactory;
import com.dalratix.myride.go_ride.TrackingSubComponent;
import com.dalratix.myride.go_ride.TripSavingService;
import com.dalratix.myride.go_ride.TripSavingService_MembersInjector;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.ConversionUtils_Factory;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.helper.LocaleUtils_Factory;
import com.dalratix.myride.login.AbstractLoginActivity;
import com.dalratix.myride.login.AbstractLoginActivity_MembersInjector;
import com.dalratix.myride.login.ApiSettingsSource;
import com.dalratix.myride.login.AuthStateManager;
import com.dalratix.myride.login.AuthStateManager_Factory;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.login.StartActivity_MembersInjector;
import com.dalratix.myride.login.UserModule;
import com.dalratix.myride.login.UserSubComponent;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.main.MainActivity_MembersInjector;
import com.dalratix.myride.main.MainMenuMoreFragment;
import com.dalratix.myride.main.MainMenuMoreFragment_MembersInjector;
import com.dalratix.myride.main.NotificationSettingsActivity;
import com.dalratix.myride.main.NotificationSettingsActivity_MembersInjector;
import com.dalratix.myride.main.SettingsFragment;
import com.dalratix.myride.main.SettingsFragment_MembersInjector;
import com.dalratix.myride.profile.AbstractRiderSearchActivity;
import com.dalratix.myride.profile.AbstractRiderSearchActivity_MembersInjector;
import com.dalratix.myride.profile.ChangePasswordActivity;
import com.dalratix.myride.profile.ChangePasswordActivity_MembersInjector;
import com.dalratix.myride.profile.EditProfileActivity;
import com.dalratix.myride.profile.EditProfileActivity_MembersInjector;
import com.dalratix.myride.profile.ProfileSubComponent;
import com.dalratix.myride.profile.RiderProfileFragment;
import com.dalratix.myride.profile.RiderProfileFragment_MembersInjector;
import com.dalratix.myride.profile.RidersListFragment;
import com.dalratix.myride.profile.RidersListFragment_MembersInjector;
import com.dalratix.myride.profile.RidersProfileDataSource;
import com.dalratix.myride.profile.RidersSubComponent;
import com.dalratix.myride.profile.UserProfileDataSource;
import com.dalratix.myride.profile.UserProfileFragment;
import com.dalratix.myride.profile.UserProfileFragment_MembersInjector;
import com.dalratix.myride.profile.UserProfileModule;
import com.dalratix.myride.profile.UserProfileModule_ProvideRealmFactory;
import com.dalratix.myride.push.MyRideFirebaseInstanceIDService;
import com.dalratix.myride.push.MyRideFirebaseInstanceIDService_MembersInjector;
import com.dalratix.myride.push.MyRideFirebaseMessagingService;
import com.dalratix.myride.push.MyRideFirebaseMessagingService_MembersInjector;
import com.dalratix.myride.rides.AbstractRideViewingActivity;
import com.dalratix.myride.rides.AbstractRideViewingActivity_MembersInjector;
import com.dalratix.myride.rides.AbstractRidesListFragment;
import com.dalratix.myride.rides.AbstractRidesListFragment_MembersInjector;
import com.dalratix.myride.rides.RideEditActivity;
import com.dalratix.myride.rides.RideEditActivity_MembersInjector;
import com.dalratix.myride.rides.RideShareActivity;
import com.dalratix.myride.rides.RideShareActivity_MembersInjector;
import com.dalratix.myride.rides.RidesDataSource;
import com.dalratix.myride.rides.RidesDataSource_Factory;
import com.dalratix.myride.rides.RidesListActivity;
import com.dalratix.myride.rides.RidesModule;
import com.dalratix.myride.rides.RidesModule_ProvideAllRidesRealmFactory;
import com.dalratix.myride.rides.RidesModule_ProvideFavoriteRidesRealmFactory;
import com.dalratix.myride.rides.RidesModule_ProvideMyRidesRealmFactory;
import com.dalratix.myride.rides.RidesModule_ProvideRidersRidesRealmFactory;
import com.dalratix.myride.rides.RidesSubComponent;
import com.dalratix.myride.rides.edit_start_finish.EditStartFinishSubComponent;
import com.dalratix.myride.rides.edit_start_finish.RideEditStartAndFinishActivity;
import com.dalratix.myride.rides.edit_start_finish.RideEditStartAndFinishActivity_MembersInjector;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.string_resources.StringResources_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent. Every Provider field below is assigned exactly once, inside initialize,
 * which the constructor calls before the instance escapes, so no accessor or inject method can see
 * a null provider.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped provider for the Application that AppModule supplies. Preferences, locale, string
   * resources, the HTTP client, Bluetooth state and every Realm factory call read the Application
   * through this provider, so it must be assigned first in initialize.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Scoped CookieManager; the cookie jar wraps this same instance, so cookies the HTTP client
   * stores are visible through cookieManager().
   */
  private Provider<CookieManager> provideCookieManagerProvider;

  /**
   * Scoped ConfigPreferences built on top of providePrefsProvider. Auth state, device user config,
   * the HTTP client, conversion utils, the vehicle repository, maintenance status and most data
   * sources all read this one instance.
   */
  private Provider<ConfigPreferences> configPreferencesProvider;

  /**
   * Scoped Retrofit instance built on provideHttpClientProvider; the MyRideService provider
   * depends on it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Scoped OkHttpClient whose factory takes the Application, config, auth state, cookie jar,
   * device user config and locale utils. Because of that list, the first get() on the client also
   * creates all six of those objects.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  /**
   * Scoped cookie jar that wraps the CookieManager above and is handed to the HTTP client factory.
   */
  private Provider<JavaNetCookieJar> provideJavaCookieJarWrapperProvider;

  /**
   * Scoped MyRideService created from Retrofit. It is the most widely injected dependency here,
   * and its first get() pulls in the whole network chain down to the Application.
   */
  private Provider<MyRideService> provideServiceProvider;

  private Provider<LocaleUtils> localeUtilsProvider;

  /**
   * Scoped SharedPreferences that DataModule derives from the Application. ConfigPreferences is
   * built on it.
   */
  private Provider<SharedPreferences> providePrefsProvider;

  /**
   * Scoped AppDatabase. Its factory takes only the RoomModule, which is why build() refuses to run
   * without a RoomModule.
   */
  private Provider<AppDatabase> providesRoomDatabaseProvider;

  private Provider<AuthStateManager> authStateManagerProvider;

  /**
   * Scoped DeviceUserConfig. Its factory needs config, Application, auth state and the Room
   * database, so those four providers must already be assigned when this one is created.
   */
  private Provider<DeviceUserConfig> deviceUserConfigProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() produces a new ErrorUtil; all of them share the one
   * scoped StringResources.
   */
  private Provider<ErrorUtil> errorUtilProvider;

  private Provider<YSCCUScanner> provideYsccuScannerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() asks BleModule again. The scanner and
   * Bluetooth-state providers that take it as input call get() only when they themselves are first
   * created.
   */
  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  private Provider<YSCCUScannerLiveData> provideYSCCUScannerLiveDataProvider;

  private Provider<QrCodeDeobfuscator> provideQrCodeDeobfuscatorProvider;

  private Provider<BluetoothStateLiveData> provideBluetoothStateLiveDataProvider;

  /**
   * Scoped live data for connection status. One instance is shared by YSCCUService, BikesFragment,
   * BikeDetailsActivity, GoRideFragment and PairMyBikeConnectViewModelFactory.
   */
  private Provider<YSCCUConnectionStatusLiveData> provideYSCCUConnectionStatusLiveDataProvider;

  /**
   * Scoped MaintenanceStatusService built from the Room database, service, config, Application and
   * string resources.
   */
  private Provider<MaintenanceStatusService> maintenanceStatusServiceProvider;

  private Provider<StringResources> stringResourcesProvider;

  private Provider<ConversionUtils> conversionUtilsProvider;

  /**
   * Scoped VehicleRepositoryImpl. vehicleRepository() passes it through VehicleModule each time a
   * VehicleRepository is injected.
   */
  private Provider<VehicleRepositoryImpl> vehicleRepositoryImplProvider;

  /**
   * Kept as a field, unlike the other modules, because vehicleRepository() calls the module method
   * at injection time rather than through a provider set up in initialize.
   */
  private final VehicleModule vehicleModule;

  /**
   * Private, so instances come only through Builder.build(). The module arguments other than
   * vehicleModule are used only by initialize and are not stored.
   */
  private DaggerAppComponent(
      ApiModule apiModuleParam,
      AppModule appModuleParam,
      DataModule dataModuleParam,
      BleModule bleModuleParam,
      RoomModule roomModuleParam,
      VehicleModule vehicleModuleParam) {
    // Assigned before initialize runs. Nothing in initialize reads this field, but later
    // vehicleRepository() calls need it.
    this.vehicleModule = vehicleModuleParam;
    initialize(apiModuleParam, appModuleParam, dataModuleParam, bleModuleParam, roomModuleParam, vehicleModuleParam);
  }

  /**
   * Entry point for creating the component. The returned Builder must have AppModule and
   * RoomModule set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new RidersProfileDataSource on each call, using the shared service and a new
   * ErrorUtil. It is used by both the top-level rider search injection and the co-rider
   * sub-component.
   */
  private RidersProfileDataSource ridersProfileDataSource() {
    return new RidersProfileDataSource(
        provideServiceProvider.get(),
        errorUtil());
  }

  /**
   * Calls the VehicleModule provide method on every call, passing the single scoped
   * VehicleRepositoryImpl. The module method decides what VehicleRepository the caller actually
   * receives.
   */
  private VehicleRepository vehicleRepository() {
    return VehicleModule_ProvideBikeRepositoryFactory.provideBikeRepository(
    vehicleModule, vehicleRepositoryImplProvider.get());
  }

  /**
   * Assigns every provider in dependency order. Each factory's create() receives the current value
   * of the provider fields it depends on. If a field were read here before it was assigned, the
   * factory would capture null and fail on its first get(). When reordering, keep each provider
   * below all of its inputs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ApiModule apiModuleParam,
      final AppModule appModuleParam,
      final DataModule dataModuleParam,
      final BleModule bleModuleParam,
      final RoomModule roomModuleParam,
      final VehicleModule vehicleModuleParam) {
    // Root of the graph; assigned first because prefs, locale, device user config, the HTTP
    // client, string resources, conversion utils, Bluetooth state and maintenance status all take
    // this provider as input.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam));
    // Preferences depend only on the Application, so they come immediately after it.
    this.providePrefsProvider =
        DoubleCheck.provider(
            DataModule_ProvidePrefsFactory.create(dataModuleParam, provideApplicationProvider));
    // Chain prefs to config to auth: ConfigPreferences wraps the SharedPreferences provider, and
    // AuthStateManager in turn wraps ConfigPreferences.
    this.configPreferencesProvider =
        DoubleCheck.provider(ConfigPreferences_Factory.create(providePrefsProvider));
    this.authStateManagerProvider =
        DoubleCheck.provider(AuthStateManager_Factory.create(configPreferencesProvider));
    // The Room database has no provider inputs here. It is still assigned before device user
    // config, vehicle repository and maintenance status, which all take it.
    this.providesRoomDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesRoomDatabaseFactory.create(roomModuleParam));
    // Needs config, Application, auth and database, all assigned above. The HTTP client below
    // depends on this provider, so it cannot move further down.
    this.deviceUserConfigProvider =
        DoubleCheck.provider(
            DeviceUserConfig_Factory.create(
                configPreferencesProvider,
                provideApplicationProvider,
                authStateManagerProvider,
                providesRoomDatabaseProvider));
    // Cookie manager, then the jar that wraps it. Both must exist before the HTTP client factory
    // is created.
    this.provideCookieManagerProvider =
        DoubleCheck.provider(
            ApiModule_ProvideCookieManagerFactory.create(apiModuleParam));
    this.provideJavaCookieJarWrapperProvider =
        DoubleCheck.provider(
            ApiModule_ProvideJavaCookieJarWrapperFactory.create(
                apiModuleParam, provideCookieManagerProvider));
    // Locale utils take only the Application; they feed the HTTP client and string resources, so
    // they must precede both.
    this.localeUtilsProvider =
        DoubleCheck.provider(LocaleUtils_Factory.create(provideApplicationProvider));
    // Gathers six provider inputs, so it is placed after all of them. Example: the first
    // provideServiceProvider.get() calls Retrofit, which calls this client, which then creates the
    // Application, config, auth, cookie jar, device user config and locale utils in turn, each
    // only once.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideHttpClientFactory.create(
                apiModuleParam,
                provideApplicationProvider,
                configPreferencesProvider,
                authStateManagerProvider,
                provideJavaCookieJarWrapperProvider,
                deviceUserConfigProvider,
                localeUtilsProvider));
    // Retrofit is created from the client, and the service from Retrofit. These two lines must
    // follow the client line and precede every provider that takes the service.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideHttpClientProvider));
    this.provideServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    // StringResources takes the service, so the first string lookup anywhere also creates the full
    // HTTP stack described above.
    this.stringResourcesProvider =
        DoubleCheck.provider(
            StringResources_Factory.create(
                provideApplicationProvider, provideServiceProvider, localeUtilsProvider));
    // Conversion utils read string resources and config, so they follow both.
    this.conversionUtilsProvider =
        DoubleCheck.provider(
            ConversionUtils_Factory.create(
                provideApplicationProvider, stringResourcesProvider, configPreferencesProvider));
    // Left unscoped, so each get() returns a new ErrorUtil. The vehicle repository below takes
    // this provider, not a single ErrorUtil.
    this.errorUtilProvider = ErrorUtil_Factory.create(stringResourcesProvider);
    // Takes service, error util, database and config, all already assigned. As a scoped provider,
    // it yields one repository implementation shared by every vehicleRepository() call.
    this.vehicleRepositoryImplProvider =
      DoubleCheck.provider(
        VehicleRepositoryImpl_Factory.create(
          provideServiceProvider,
          errorUtilProvider,
          providesRoomDatabaseProvider,
          configPreferencesProvider));
    // Unscoped adapter provider. The scanner and Bluetooth-state providers below both take it, so
    // it must be assigned before them.
    this.provideBluetoothAdapterProvider = BleModule_ProvideBluetoothAdapterFactory.create(bleModuleParam);
    // Scanner, then the scanner live data built on it. The live data must come after the scanner
    // because it captures this provider.
    this.provideYsccuScannerProvider = DoubleCheck.provider(BleModule_ProvideYsccuScannerFactory.create(bleModuleParam, provideBluetoothAdapterProvider));
    this.provideYSCCUScannerLiveDataProvider = DoubleCheck.provider(BleModule_ProvideYSCCUScannerLiveDataFactory.create(bleModuleParam, provideYsccuScannerProvider));
    // Takes only BleModule; scoped, so one instance serves every pairing view model factory
    // injection.
    this.provideQrCodeDeobfuscatorProvider = DoubleCheck.provider(BleModule_ProvideQrCodeDeobfuscatorFactory.create(bleModuleParam));
    // Bluetooth state live data needs the adapter provider and the Application, both assigned
    // above.
    this.provideBluetoothStateLiveDataProvider = DoubleCheck.provider(BleModule_ProvideBluetoothStateLiveDataFactory.create(bleModuleParam, provideBluetoothAdapterProvider, provideApplicationProvider));
    // Takes only BleModule; scoped, so every injected consumer shares one connection-status
    // object.
    this.provideYSCCUConnectionStatusLiveDataProvider = DoubleCheck.provider(BleModule_ProvideYSCCUConnectionStatusLiveDataFactory.create(bleModuleParam));
    // Placed last because it needs the database, service, config, Application and string
    // resources. All of them must already be assigned.
    this.maintenanceStatusServiceProvider = DoubleCheck.provider(
      MaintenanceStatusService_Factory.create(
        providesRoomDatabaseProvider,
        provideServiceProvider,
        configPreferencesProvider,
        provideApplicationProvider,
        stringResourcesProvider));
  }

  /**
   * Returns the one Application held by the scoped provider.
   */
  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  /**
   * Returns the shared ConfigPreferences; the first call also creates SharedPreferences and the
   * Application.
   */
  @Override
  public ConfigPreferences config() {
    return configPreferencesProvider.get();
  }

  /**
   * Returns the shared DeviceUserConfig; the first call also creates config, auth state and the
   * Room database if they do not yet exist.
   */
  @Override
  public DeviceUserConfig deviceUserConfig() {
    return deviceUserConfigProvider.get();
  }

  /**
   * Creates a new ErrorUtil on every call instead of reading errorUtilProvider; both ways yield a
   * new object wrapping the one shared StringResources. Data sources and injected members call
   * this, so none of them share an ErrorUtil with another.
   */
  @Override
  public ErrorUtil errorUtil() {
    return new ErrorUtil(stringResourcesProvider.get());
  }

  /**
   * Returns the same CookieManager the HTTP client's cookie jar wraps, so cookies read or cleared
   * here affect network calls.
   */
  @Override
  public CookieManager cookieManager() {
    return provideCookieManagerProvider.get();
  }

  @Override
  public LocaleUtils localeUtils() {
    return localeUtilsProvider.get();
  }

  /**
   * Returns the shared StringResources; the first call creates the whole network stack, since
   * StringResources takes the service.
   */
  @Override
  public StringResources stringResources() {
    return stringResourcesProvider.get();
  }

  /**
   * Returns the shared ConversionUtils, which wraps the shared string resources and config.
   */
  @Override
  public ConversionUtils conversionUtils() {
    return conversionUtilsProvider.get();
  }

  /**
   * Returns the shared AuthStateManager, the same one the HTTP client factory receives.
   */
  @Override
  public AuthStateManager authStateManager() {
    return authStateManagerProvider.get();
  }

  /**
   * Sets the service and database on the worker; the worker must call this before using either
   * member.
   */
  @Override
  public void inject(GpsdUploadWorker worker) {
    injectGpsdUploadWorker(worker);
  }

  /**
   * Same members as the other database-backed worker: service and Room database.
   */
  @Override
  public void inject(FfddUploadWorker worker) {
    injectFfddUploadWorker(worker);
  }

  @Override
  public void inject(RideTrackingShareActivity rideTrackingShareActivity) {

  }

  /**
   * Injects only the service. It must run before the activity touches that member.
   */
  @Override
  public void inject(StartActivity activity) {
    injectStartActivity(activity);
  }

  @Override
  public void inject(GoRideAsGuestActivity activity) {
    injectGoRideAsGuestActivity(activity);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    injectChangePasswordActivity(activity);
  }

  /**
   * Injects the service and a new ErrorUtil into the fragment.
   */
  @Override
  public void inject(DealerLocatorFragment fragment) {
    injectDealerLocatorFragment(fragment);
  }

  /**
   * Injects a new RidersProfileDataSource; each call builds a separate one.
   */
  @Override
  public void inject(AbstractRiderSearchActivity activity) {
    injectAbstractRiderSearchActivity(activity);
  }

  @Override
  public void inject(MyRideFirebaseInstanceIDService service) {
    injectMyRideFirebaseInstanceIDService(service);
  }

  /**
   * Injects four members: config, device user config, string resources and service, all scoped, so
   * the messaging service shares them with the rest of the app.
   */
  @Override
  public void inject(MyRideFirebaseMessagingService service) {
    injectMyRideFirebaseMessagingService(service);
  }

  @Override
  public void inject(NotificationSettingsActivity activity) {
    injectNotificationSettingsActivity(activity);
  }

  @Override
  public void inject(InquiryActivity activity) {
    injectInquiryActivity(activity);
  }

  /**
   * Injects six pairing dependencies, including the shared scanner, Bluetooth-state and
   * connection-status live data.
   */
  @Override
  public void inject(PairMyBikeConnectViewModelFactory factory) {
    injectPairMyBikeConnectViewModelFactory(factory);
  }

  /**
   * Gives the Bluetooth service the shared connection-status live data, maintenance service,
   * string resources and database.
   */
  @Override
  public void inject(YSCCUService service) {
    injectYSCCUService(service);
  }

  /**
   * Injects the database, maintenance service and network service, all shared instances.
   */
  @Override
  public void inject(StatusNotificationMainActivity activity) {
    injectStatusNotificationMainActivity(activity);
  }

  @Override
  public void inject(ReplaceSccuActivity activity) {
    injectReplaceSccuActivity(activity);
  }

  @Override
  public void inject(StatusNotificationArchiveActivity activity) {
    injectStatusNotificationArchiveActivity(activity);
  }

  /**
   * Both upload workers here need only the service.
   */
  @Override
  public void inject(FuelConsumptionUploadWorker worker) {
    injectFuelConsumptionUploadWorker(worker);
  }

  @Override
  public void inject(LastKnownLocationUploadWorker worker) {
    injectLastKnownLocationUploadWorker(worker);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException for a null module before any
   * sub-component is built. The same check guards every factory method below.
   */
  @Override
  public LogOutSubComponent newLogOutSubComponent(UserModule userModule) {
    Preconditions.checkNotNull(userModule);
    // The sub-component is an inner class, so it reads this component's providers directly.
    return new LogOutSubComponentImpl(userModule);
  }

  /**
   * Sub-component for the login and rider list; the module supplies the user profile Realm.
   */
  @Override
  public UserSubComponent newUserSubComponent(UserProfileModule userProfileModule) {
    Preconditions.checkNotNull(userProfileModule);
    return new UserSubComponentImpl(userProfileModule);
  }

  /**
   * Both modules are checked for null before construction, so a null argument throws before any
   * object is created.
   */
  @Override
  public ProfileSubComponent newProfileSubComponent(
      UserProfileModule userProfileModule,
      BikesModule bikesModule) {
    Preconditions.checkNotNull(userProfileModule);
    Preconditions.checkNotNull(bikesModule);
    return new ProfileSubComponentImpl(userProfileModule, bikesModule);
  }

  /**
   * Rides sub-component: each data source it builds gets four Realms from this RidesModule.
   */
  @Override
  public RidesSubComponent newRidesSubComponent(RidesModule ridesModule) {
    Preconditions.checkNotNull(ridesModule);
    return new RidesSubComponentImpl(ridesModule);
  }

  /**
   * Edit sub-component that combines rides and tracking data sources for one activity.
   */
  @Override
  public EditStartFinishSubComponent newEditStartFinishSubComponent(
      TrackingModule trackingModule,
      RidesModule ridesModule) {
    Preconditions.checkNotNull(trackingModule);
    Preconditions.checkNotNull(ridesModule);
    return new EditStartFinishSubComponentImpl(trackingModule, ridesModule);
  }

  /**
   * Bikes sub-component; its injections draw only on outer providers and vehicleRepository().
   */
  @Override
  public BikesSubComponent newBikesSubComponent(BikesModule bikesModule) {
    Preconditions.checkNotNull(bikesModule);
    return new BikesSubComponentImpl(bikesModule);
  }

  /**
   * Tracking sub-component; each injection there gets its own TrackingDataSource.
   */
  @Override
  public TrackingSubComponent newTrackingSubComponent(TrackingModule trackingModule) {
    Preconditions.checkNotNull(trackingModule);
    return new TrackingSubComponentImpl(trackingModule);
  }

  /**
   * Three modules are checked in order; the first null one throws.
   */
  @Override
  public SummarySubComponent newSummarySubComponent(
      TrackingModule trackingModule,
      BikesModule bikesModule,
      UserProfileModule userProfileModule) {
    Preconditions.checkNotNull(trackingModule);
    Preconditions.checkNotNull(bikesModule);
    Preconditions.checkNotNull(userProfileModule);
    return new SummarySubComponentImpl(trackingModule, bikesModule, userProfileModule);
  }

  /**
   * Trip-saving sub-component: tracking and rides modules supply the Realms for the service's data
   * sources.
   */
  @Override
  public SavingRidesComponent newSavingRidesComponent(
      TrackingModule trackingModule,
      RidesModule ridesModule) {
    Preconditions.checkNotNull(trackingModule);
    Preconditions.checkNotNull(ridesModule);
    return new SavingRidesComponentImpl(trackingModule, ridesModule);
  }

  /**
   * Sub-component for ride editing that needs rides data plus the vehicle repository.
   */
  @Override
  public RidesAndBikesSubComponent newRidesAndBikesSubComponent(
      RidesModule ridesModule,
      BikesModule bikesModule) {
    Preconditions.checkNotNull(ridesModule);
    Preconditions.checkNotNull(bikesModule);
    return new RidesAndBikesSubComponentImpl(ridesModule, bikesModule);
  }

  /**
   * Riders sub-component combining rides and user profile data for the rider profile screen.
   */
  @Override
  public RidersSubComponent newRidersSubComponent(
      RidesModule ridesModule,
      UserProfileModule userProfileModule) {
    Preconditions.checkNotNull(ridesModule);
    Preconditions.checkNotNull(userProfileModule);
    return new RidersSubComponentImpl(ridesModule, userProfileModule);
  }

  /**
   * Co-rider sub-component; the module supplies the co-rider Realm.
   */
  @Override
  public CoRiderSubComponent newCoRiderSubComponent(CoRiderModule coRiderModule) {
    Preconditions.checkNotNull(coRiderModule);
    return new CoRiderSubComponentImpl(coRiderModule);
  }

  /**
   * Each inject helper returns its argument so calls can be chained. Here only the shared service
   * is set.
   */
  private StartActivity injectStartActivity(StartActivity instance) {
    StartActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared service on the guest ride activity.
   */
  private GoRideAsGuestActivity injectGoRideAsGuestActivity(GoRideAsGuestActivity instance) {
    GoRideAsGuestActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    ChangePasswordActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the service first, then a new ErrorUtil built from the shared string resources.
   */
  private DealerLocatorFragment injectDealerLocatorFragment(DealerLocatorFragment instance) {
    DealerLocatorFragment_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    DealerLocatorFragment_MembersInjector.injectMErrorUtil(instance, errorUtil());
    return instance;
  }

  /**
   * Builds a new data source for this instance only, so two rider search screens never share one.
   */
  private AbstractRiderSearchActivity injectAbstractRiderSearchActivity(AbstractRiderSearchActivity instance) {
    AbstractRiderSearchActivity_MembersInjector.injectMRidersProfileDataSource(instance, ridersProfileDataSource());
    return instance;
  }

  /**
   * Sets the shared service on the Firebase instance ID service.
   */
  private MyRideFirebaseInstanceIDService injectMyRideFirebaseInstanceIDService(MyRideFirebaseInstanceIDService instance) {
    MyRideFirebaseInstanceIDService_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Order here does not matter for correctness: every value is scoped, and none depends on the
   * others having been set on the instance.
   */
  private MyRideFirebaseMessagingService injectMyRideFirebaseMessagingService(MyRideFirebaseMessagingService instance) {
    MyRideFirebaseMessagingService_MembersInjector.injectMPrefs(instance, configPreferencesProvider.get());
    MyRideFirebaseMessagingService_MembersInjector.injectDeviceUserConfig(instance, deviceUserConfigProvider.get());
    MyRideFirebaseMessagingService_MembersInjector.injectMStringResources(instance, stringResourcesProvider.get());
    MyRideFirebaseMessagingService_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared service on the notification settings screen.
   */
  private NotificationSettingsActivity injectNotificationSettingsActivity(NotificationSettingsActivity instance) {
    NotificationSettingsActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared service on the inquiry screen.
   */
  private InquiryActivity injectInquiryActivity(InquiryActivity instance) {
    InquiryActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * The vehicle repository comes from the module method, while the four Bluetooth objects and the
   * service are scoped. A second factory injected later receives the same live data objects.
   */
  private PairMyBikeConnectViewModelFactory injectPairMyBikeConnectViewModelFactory(PairMyBikeConnectViewModelFactory instance) {
    PairMyBikeConnectViewModelFactory_MembersInjector.injectMVehicleRepository(instance, vehicleRepository());
    PairMyBikeConnectViewModelFactory_MembersInjector.injectMYSCCUScannerLiveData(instance, provideYSCCUScannerLiveDataProvider.get());
    PairMyBikeConnectViewModelFactory_MembersInjector.injectMQrCodeDeobfuscator(instance, provideQrCodeDeobfuscatorProvider.get());
    PairMyBikeConnectViewModelFactory_MembersInjector.injectMBluetoothStateLiveData(instance, provideBluetoothStateLiveDataProvider.get());
    PairMyBikeConnectViewModelFactory_MembersInjector.injectMYSCCUConnectionStatusLiveData(instance, provideYSCCUConnectionStatusLiveDataProvider.get());
    PairMyBikeConnectViewModelFactory_MembersInjector.injectMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * The connection-status live data set here is the same object that bikes screens and
   * GoRideFragment observe.
   */
  private YSCCUService injectYSCCUService(YSCCUService instance) {
    YSCCUService_MembersInjector.injectMYSCCUConnectionStatusLiveData(instance, provideYSCCUConnectionStatusLiveDataProvider.get());
    YSCCUService_MembersInjector.injectMMaintenanceStatusService(instance, maintenanceStatusServiceProvider.get());
    YSCCUService_MembersInjector.injectMStringResources(instance, stringResourcesProvider.get());
    YSCCUService_MembersInjector.injectMDatabase(instance, providesRoomDatabaseProvider.get());
    return instance;
  }

  /**
   * Shares the database and maintenance service with YSCCUService and the bikes screens.
   */
  private StatusNotificationMainActivity injectStatusNotificationMainActivity(StatusNotificationMainActivity instance) {
    StatusNotificationMainActivity_MembersInjector.injectMDatabase(instance, providesRoomDatabaseProvider.get());
    StatusNotificationMainActivity_MembersInjector.injectMaintenanceStatusService(instance, maintenanceStatusServiceProvider.get());
    StatusNotificationMainActivity_MembersInjector.injectMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared database and service on the archive screen.
   */
  private StatusNotificationArchiveActivity injectStatusNotificationArchiveActivity(StatusNotificationArchiveActivity instance) {
    StatusNotificationArchiveActivity_MembersInjector.injectMDatabase(instance, providesRoomDatabaseProvider.get());
    StatusNotificationArchiveActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared service on the fuel consumption upload worker.
   */
  private FuelConsumptionUploadWorker injectFuelConsumptionUploadWorker(FuelConsumptionUploadWorker instance) {
    FuelConsumptionUploadWorker_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared service on the last known location upload worker.
   */
  private LastKnownLocationUploadWorker injectLastKnownLocationUploadWorker(LastKnownLocationUploadWorker instance) {
    LastKnownLocationUploadWorker_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared service on the replace screen.
   */
  private ReplaceSccuActivity injectReplaceSccuActivity(ReplaceSccuActivity instance) {
    ReplaceSccuActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    return instance;
  }

  /**
   * Sets the service and the shared Room database; FfddUploadWorker gets the same two.
   */
  private GpsdUploadWorker injectGpsdUploadWorker(GpsdUploadWorker instance) {
    GpsdUploadWorker_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    GpsdUploadWorker_MembersInjector.injectMDatabase(instance, providesRoomDatabaseProvider.get());
    return instance;
  }

  /**
   * Sets the service and database; the database is the single scoped AppDatabase.
   */
  private FfddUploadWorker injectFfddUploadWorker(FfddUploadWorker instance) {
    FfddUploadWorker_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
    FfddUploadWorker_MembersInjector.injectMDatabase(instance, providesRoomDatabaseProvider.get());
    return instance;
  }

  /**
   * Exposes data sources for the log-out flow. Each accessor builds a new object with its own
   * Realm.
   */
  private final class LogOutSubComponentImpl implements LogOutSubComponent {
    private final UserProfileModule userProfileModule;

    private final RidesModule ridesModule;

    private final TrackingModule trackingModule;

    /**
     * Creates a new UserProfileModule, RidesModule and TrackingModule with their no-arg
     * constructors, so the Realm factory calls below use those module instances.
     */
    private LogOutSubComponentImpl(UserModule userModuleParam) {
    this.userProfileModule = new UserProfileModule();
    this.ridesModule = new RidesModule();
    this.trackingModule = new TrackingModule();
    }

    /**
     * Seven arguments: shared service, config, locale, string resources and auth, plus a new
     * ErrorUtil and a new user profile Realm from the module.
     */
    @Override
    public ApiSettingsSource apiDataSource() {
      return new ApiSettingsSource(
          provideServiceProvider.get(),
          errorUtil(),
          UserProfileModule_ProvideRealmFactory.provideRealm(userProfileModule, provideApplicationProvider.get()),
          configPreferencesProvider.get(),
          localeUtilsProvider.get(),
          stringResourcesProvider.get(),
          authStateManagerProvider.get());
    }

    /**
     * Each call builds a separate UserProfileDataSource with its own Realm.
     */
    @Override
    public UserProfileDataSource profileDataSource() {
      return new UserProfileDataSource(
          provideServiceProvider.get(),
          configPreferencesProvider.get(),
          errorUtil(),
          UserProfileModule_ProvideRealmFactory.provideRealm(userProfileModule, provideApplicationProvider.get()));
    }

    /**
     * Calls the factory with four separate Realms (my rides, all rides, favourite rides, rider
     * rides), each created on this call from the RidesModule.
     */
    @Override
    public RidesDataSource ridesDataSource() {
      return RidesDataSource_Factory.newInstance(
          provideServiceProvider.get(),
          errorUtil(),
          configPreferencesProvider.get(),
          RidesModule_ProvideMyRidesRealmFactory.provideMyRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideAllRidesRealmFactory.provideAllRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideFavoriteRidesRealmFactory.provideFavoriteRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideRidersRidesRealmFactory.provideRidersRidesRealm(ridesModule, provideApplicationProvider.get()));
    }

    /**
     * Builds a tracking data source with a new tracking Realm and the shared Application, service,
     * config and device user config.
     */
    @Override
    public TrackingDataSource trackingDataSource() {
      return new TrackingDataSource(
          provideApplicationProvider.get(),
          provideServiceProvider.get(),
          TrackingModule_ProvideTrackingRealmFactory.provideTrackingRealm(trackingModule, provideApplicationProvider.get()),
          configPreferencesProvider.get(),
          deviceUserConfigProvider.get());
    }
  }

  /**
   * Login and rider-list sub-component; the UserProfileModule passed in supplies every Realm it
   * creates.
   */
  private final class UserSubComponentImpl implements UserSubComponent {
    private final UserProfileModule userProfileModule;

    private UserSubComponentImpl(UserProfileModule userProfileModuleParam) {
    this.userProfileModule = userProfileModuleParam;
    }

    /**
     * Private helper that builds a new ApiSettingsSource on each call; used only by the login
     * injection below.
     */
    private ApiSettingsSource apiSettingsSource() {
      return new ApiSettingsSource(
          provideServiceProvider.get(),
          errorUtil(),
          UserProfileModule_ProvideRealmFactory.provideRealm(userProfileModule, provideApplicationProvider.get()),
          configPreferencesProvider.get(),
          localeUtilsProvider.get(),
          stringResourcesProvider.get(),
          authStateManagerProvider.get());
    }

    /**
     * Private helper that builds a new UserProfileDataSource on each call; used by the riders list
     * injection.
     */
    private UserProfileDataSource userProfileDataSource() {
      return new UserProfileDataSource(
          provideServiceProvider.get(),
          configPreferencesProvider.get(),
          errorUtil(),
          UserProfileModule_ProvideRealmFactory.provideRealm(userProfileModule, provideApplicationProvider.get()));
    }

    /**
     * Login screens get the service, a new ApiSettingsSource and the shared string resources.
     */
    @Override
    public void inject(AbstractLoginActivity instance) {
      injectAbstractLoginActivity(instance);
    }

    @Override
    public void inject(RidersListFragment instance) {
      injectRidersListFragment(instance);
    }

    /**
     * Sets three members; the ApiSettingsSource and its Realm belong to this activity alone.
     */
    private AbstractLoginActivity injectAbstractLoginActivity(AbstractLoginActivity instance) {
      AbstractLoginActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      AbstractLoginActivity_MembersInjector.injectApiSettingsSource(instance, apiSettingsSource());
      AbstractLoginActivity_MembersInjector.injectMStringResources(instance, stringResourcesProvider.get());
      return instance;
    }

    /**
     * Sets the service and a user profile data source built for this fragment.
     */
    private RidersListFragment injectRidersListFragment(RidersListFragment instance) {
      RidersListFragment_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      RidersListFragment_MembersInjector.injectMUserProfileDataSource(instance, userProfileDataSource());
      return instance;
    }
  }

  /**
   * Profile sub-component; it keeps the UserProfileModule so each data source can get a Realm from
   * it.
   */
  private final class ProfileSubComponentImpl implements ProfileSubComponent {
    private final UserProfileModule userProfileModule;

    /**
     * Stores the user profile module for use by userProfileDataSource().
     */
    private ProfileSubComponentImpl(UserProfileModule userProfileModuleParam, BikesModule bikesModuleParam) {
    this.userProfileModule = userProfileModuleParam;
    }

    /**
     * Each injection below calls this, so the profile fragment and the edit activity hold separate
     * data sources and Realms.
     */
    private UserProfileDataSource userProfileDataSource() {
      return new UserProfileDataSource(
          provideServiceProvider.get(),
          configPreferencesProvider.get(),
          errorUtil(),
          UserProfileModule_ProvideRealmFactory.provideRealm(userProfileModule, provideApplicationProvider.get()));
    }

    @Override
    public void inject(UserProfileFragment instance) {
      injectUserProfileFragment(instance);
    }

    @Override
    public void inject(EditProfileActivity instance) {
      injectEditProfileActivity(instance);
    }

    /**
     * Sets a new user profile data source and the repository from the outer vehicleRepository().
     */
    private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
      UserProfileFragment_MembersInjector.injectMUserProfileDataSource(instance, userProfileDataSource());
      UserProfileFragment_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      return instance;
    }

    /**
     * Sets a user profile data source built for this activity.
     */
    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      EditProfileActivity_MembersInjector.injectMUserProfileDataSource(instance, userProfileDataSource());
      return instance;
    }
  }

  /**
   * Rides sub-component; the RidesModule supplies the four Realms each RidesDataSource needs.
   */
  private final class RidesSubComponentImpl implements RidesSubComponent {
    private final RidesModule ridesModule;

    private RidesSubComponentImpl(RidesModule ridesModuleParam) {
    this.ridesModule = ridesModuleParam;
    }

    /**
     * Builds a new RidesDataSource with four Realms from this sub-component's RidesModule; every
     * injection below gets its own.
     */
    private RidesDataSource ridesDataSource() {
      return RidesDataSource_Factory.newInstance(
          provideServiceProvider.get(),
          errorUtil(),
          configPreferencesProvider.get(),
          RidesModule_ProvideMyRidesRealmFactory.provideMyRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideAllRidesRealmFactory.provideAllRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideFavoriteRidesRealmFactory.provideFavoriteRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideRidersRidesRealmFactory.provideRidersRidesRealm(ridesModule, provideApplicationProvider.get()));
    }

    @Override
    public void inject(AbstractRideViewingActivity instance) {
      injectAbstractRideViewingActivity(instance);
    }

    @Override
    public void inject(RideShareActivity instance) {
      injectRideShareActivity(instance);
    }

    @Override
    public void inject(AbstractRidesListFragment instance) {
      injectAbstractRidesListFragment(instance);
    }

    @Override
    public void inject(RidesListActivity activity) {

    }

    /**
     * Sets the rides data source before the service; the two are independent, so order has no
     * effect.
     */
    private AbstractRideViewingActivity injectAbstractRideViewingActivity(AbstractRideViewingActivity instance) {
      AbstractRideViewingActivity_MembersInjector.injectMRidesDataSource(instance, ridesDataSource());
      AbstractRideViewingActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      return instance;
    }

    /**
     * Only the rides data source is needed for sharing.
     */
    private RideShareActivity injectRideShareActivity(RideShareActivity instance) {
      RideShareActivity_MembersInjector.injectMRidesDataSource(instance, ridesDataSource());
      return instance;
    }

    /**
     * The list fragment gets a new rides data source plus the shared service and config.
     */
    private AbstractRidesListFragment injectAbstractRidesListFragment(AbstractRidesListFragment instance) {
      AbstractRidesListFragment_MembersInjector.injectRidesDataSource(instance, ridesDataSource());
      AbstractRidesListFragment_MembersInjector.injectMyRideService(instance, provideServiceProvider.get());
      AbstractRidesListFragment_MembersInjector.injectConfigPreferences(instance, configPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Co-rider sub-component; the module supplies the co-rider Realm.
   */
  private final class CoRiderSubComponentImpl implements CoRiderSubComponent {
    private final CoRiderModule coRiderModule;

    private CoRiderSubComponentImpl(CoRiderModule coRiderModuleParam) {
    this.coRiderModule = coRiderModuleParam;
    }

    /**
     * New data source per call with a new co-rider Realm and a new ErrorUtil.
     */
    private CoRiderDataSource coRiderDataSource() {
      return new CoRiderDataSource(
          provideServiceProvider.get(),
          errorUtil(),
          CoRiderModule_ProvideCoRiderRealmFactory.provideCoRiderRealm(coRiderModule, provideApplicationProvider.get()));
    }

    @Override
    public void inject(CoRiderSearchActivity instance) {
      injectCoRiderSearchActivity(instance);
    }

    /**
     * Sets the member inherited from AbstractRiderSearchActivity first, then the co-rider member,
     * so both the parent's and the subclass's fields are filled.
     */
    private CoRiderSearchActivity injectCoRiderSearchActivity(CoRiderSearchActivity instance) {
      AbstractRiderSearchActivity_MembersInjector.injectMRidersProfileDataSource(instance, ridersProfileDataSource());
      CoRiderSearchActivity_MembersInjector.injectMCoRiderDataSource(instance, coRiderDataSource());
      return instance;
    }
  }

  /**
   * Trip-saving sub-component: needs both tracking and rides Realms for the one service it
   * injects.
   */
  private final class SavingRidesComponentImpl implements SavingRidesComponent {
    private final TrackingModule trackingModule;

    private final RidesModule ridesModule;

    private SavingRidesComponentImpl(TrackingModule trackingModuleParam, RidesModule ridesModuleParam) {
    this.trackingModule = trackingModuleParam;
    this.ridesModule = ridesModuleParam;
    }

    /**
     * New tracking data source with its own Realm from this sub-component's TrackingModule.
     */
    private TrackingDataSource trackingDataSource() {
      return new TrackingDataSource(
          provideApplicationProvider.get(),
          provideServiceProvider.get(),
          TrackingModule_ProvideTrackingRealmFactory.provideTrackingRealm(trackingModule, provideApplicationProvider.get()),
          configPreferencesProvider.get(),
          deviceUserConfigProvider.get());
    }

    /**
     * New rides data source with four Realms from this sub-component's RidesModule.
     */
    private RidesDataSource ridesDataSource() {
      return RidesDataSource_Factory.newInstance(
          provideServiceProvider.get(),
          errorUtil(),
          configPreferencesProvider.get(),
          RidesModule_ProvideMyRidesRealmFactory.provideMyRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideAllRidesRealmFactory.provideAllRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideFavoriteRidesRealmFactory.provideFavoriteRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideRidersRidesRealmFactory.provideRidersRidesRealm(ridesModule, provideApplicationProvider.get()));
    }

    @Override
    public void inject(TripSavingService instance) {
      injectTripSavingService(instance);
    }

    /**
     * Sets six members. The two data sources and the ErrorUtil are new; the service, config and
     * string resources are shared app-wide.
     */
    private TripSavingService injectTripSavingService(TripSavingService instance) {
      TripSavingService_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      TripSavingService_MembersInjector.injectMRidesDataSource(instance, ridesDataSource());
      TripSavingService_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      TripSavingService_MembersInjector.injectMConfigPreferences(instance, configPreferencesProvider.get());
      TripSavingService_MembersInjector.injectMStringResources(instance, stringResourcesProvider.get());
      TripSavingService_MembersInjector.injectErrorUtil(instance, errorUtil());
      return instance;
    }
  }

  /**
   * Bikes sub-component; every injection uses outer providers plus vehicleRepository(), so it
   * keeps no module.
   */
  private final class BikesSubComponentImpl implements BikesSubComponent {
    private BikesSubComponentImpl(BikesModule bikesModuleParam) {
    }

    @Override
    public void inject(BikesFragment instance) {
      injectBikesFragment(instance);
    }

    @Override
    public void inject(BikeDetailsActivity instance) {
      injectBikeDetailsActivity(instance);
    }

    @Override
    public void inject(BikeEditSetReminderActivity instance) {
      injectBikeEditSetReminderActivity(instance);
    }

    @Override
    public void inject(AbstractAddBikeActivity instance) {
      injectAbstractAddBikeActivity(instance);
    }

    @Override
    public void inject(BluetoothSettingsActivity instance) {
      injectBluetoothSettingsActivity(instance);
    }

    @Override
    public void inject(ParkingLocationActivity instance) {
      injectParkingLocationActivity(instance);
    }

    @Override
    public void inject(FuelConsumptionMonthFragment instance) {
      injectFuelConsumptionMonthFragment(instance);
    }

    @Override
    public void inject(MainMenuMoreFragment fragment) {
      injectMainMenuMoreFragment(fragment);
    }

    @Override
    public void inject(FuelConsumptionYearFragment instance) {
      injectFuelConsumptionYearFragment(instance);
    }

    @Override
    public void inject(PairMyBikeConnectActivity activity) {

    }

    @Override
    public void inject(PairMyBikeVinInputActivity instance) {
      injectPairMyBikeVinInputActivity(instance);
    }

    /**
     * Sets the repository, service, connection-status live data and maintenance service;
     * BikeDetailsActivity receives the same four.
     */
    private BikesFragment injectBikesFragment(BikesFragment instance) {
      BikesFragment_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      BikesFragment_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      BikesFragment_MembersInjector.injectMYSCCUConnectionStatusLiveData(instance, provideYSCCUConnectionStatusLiveDataProvider.get());
      BikesFragment_MembersInjector.injectMMaintenanceStatusService(instance, maintenanceStatusServiceProvider.get());
      return instance;
    }

    /**
     * Same four members as BikesFragment; the live data and maintenance service are the shared
     * scoped objects.
     */
    private BikeDetailsActivity injectBikeDetailsActivity(BikeDetailsActivity instance) {
      BikeDetailsActivity_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      BikeDetailsActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      BikeDetailsActivity_MembersInjector.injectMYSCCUConnectionStatusLiveData(instance, provideYSCCUConnectionStatusLiveDataProvider.get());
      BikeDetailsActivity_MembersInjector.injectMMaintenanceStatusService(instance, maintenanceStatusServiceProvider.get());
      return instance;
    }

    /**
     * Needs only the vehicle repository.
     */
    private BikeEditSetReminderActivity injectBikeEditSetReminderActivity(BikeEditSetReminderActivity instance) {
      BikeEditSetReminderActivity_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      return instance;
    }

    /**
     * Needs only the vehicle repository, set through the abstract base type.
     */
    private AbstractAddBikeActivity injectAbstractAddBikeActivity(AbstractAddBikeActivity instance) {
      AbstractAddBikeActivity_MembersInjector.injectMVehicleRepository(instance, vehicleRepository());
      return instance;
    }

    /**
     * Needs only the vehicle repository.
     */
    private BluetoothSettingsActivity injectBluetoothSettingsActivity(BluetoothSettingsActivity instance) {
      BluetoothSettingsActivity_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      return instance;
    }

    /**
     * Needs only the service.
     */
    private ParkingLocationActivity injectParkingLocationActivity(ParkingLocationActivity instance) {
      ParkingLocationActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      return instance;
    }

    /**
     * Conversion utils and service are shared; the ErrorUtil is new for this fragment. The year
     * fragment is built the same way.
     */
    private FuelConsumptionMonthFragment injectFuelConsumptionMonthFragment(FuelConsumptionMonthFragment instance) {
      FuelConsumptionMonthFragment_MembersInjector.injectConversionUtils(instance, conversionUtilsProvider.get());
      FuelConsumptionMonthFragment_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      FuelConsumptionMonthFragment_MembersInjector.injectMErrorUtil(instance, errorUtil());
      return instance;
    }

    /**
     * Same three members as the month fragment.
     */
    private FuelConsumptionYearFragment injectFuelConsumptionYearFragment(FuelConsumptionYearFragment instance) {
      FuelConsumptionYearFragment_MembersInjector.injectConversionUtils(instance, conversionUtilsProvider.get());
      FuelConsumptionYearFragment_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      FuelConsumptionYearFragment_MembersInjector.injectMErrorUtil(instance, errorUtil());
      return instance;
    }

    /**
     * Sets the service and a new ErrorUtil.
     */
    private PairMyBikeVinInputActivity injectPairMyBikeVinInputActivity(PairMyBikeVinInputActivity instance) {
      PairMyBikeVinInputActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      PairMyBikeVinInputActivity_MembersInjector.injectMErrorUtil(instance, errorUtil());
      return instance;
    }

    /**
     * Sets the vehicle repository on the more-menu fragment.
     */
    private MainMenuMoreFragment injectMainMenuMoreFragment(MainMenuMoreFragment instance) {
      MainMenuMoreFragment_MembersInjector.injectVehicleRepository(instance, vehicleRepository());
      return instance;
    }
  }

  /**
   * Tracking sub-component; each injection below builds a new TrackingDataSource with its own
   * Realm.
   */
  private final class TrackingSubComponentImpl implements TrackingSubComponent {
    private final TrackingModule trackingModule;

    private TrackingSubComponentImpl(TrackingModule trackingModuleParam) {
    this.trackingModule = trackingModuleParam;
    }

    /**
     * Builds a new data source per call, so GPSTrackingService and MainActivity, for example,
     * never share one, though they share the service, config and device user config behind it.
     */
    private TrackingDataSource trackingDataSource() {
      return new TrackingDataSource(
          provideApplicationProvider.get(),
          provideServiceProvider.get(),
          TrackingModule_ProvideTrackingRealmFactory.provideTrackingRealm(trackingModule, provideApplicationProvider.get()),
          configPreferencesProvider.get(),
          deviceUserConfigProvider.get());
    }

    @Override
    public void inject(GPSTrackingService instance) {
      injectGPSTrackingService(instance);
    }

    @Override
    public void inject(RideTrackingActivity instance) {
      injectRideTrackingActivity(instance);
    }


    @Override
    public void inject(RideVisibilityActivity instance) {
      injectRideVisibilityActivity(instance);
    }

    @Override
    public void inject(LoginToSaveActivity instance) {
      injectLoginToSaveActivity(instance);
    }

    @Override
    public void inject(SettingsFragment instance) {
      injectSettingsFragment(instance);
    }

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Sets the tracking data source the GPS service uses.
     */
    private GPSTrackingService injectGPSTrackingService(GPSTrackingService instance) {
      GPSTrackingService_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      return instance;
    }

    /**
     * Sets the tracking data source on the ride tracking screen.
     */
    private RideTrackingActivity injectRideTrackingActivity(RideTrackingActivity instance) {
      RideTrackingActivity_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      return instance;
    }

    /**
     * Sets the tracking data source on the visibility screen.
     */
    private RideVisibilityActivity injectRideVisibilityActivity(RideVisibilityActivity instance) {
      RideVisibilityActivity_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      return instance;
    }

    /**
     * Sets the tracking data source on the login-to-save screen.
     */
    private LoginToSaveActivity injectLoginToSaveActivity(LoginToSaveActivity instance) {
      LoginToSaveActivity_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      return instance;
    }

    /**
     * Sets the tracking data source on the settings fragment.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      return instance;
    }

    /**
     * Sets the service, a new tracking data source and the vehicle repository from the outer
     * component.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      MainActivity_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      MainActivity_MembersInjector.injectMVehicleRepository(instance, vehicleRepository());
      return instance;
    }
  }

  /**
   * Summary sub-component: tracking and user profile Realms come from the modules stored here.
   */
  private final class SummarySubComponentImpl implements SummarySubComponent {
    private final TrackingModule trackingModule;

    private final UserProfileModule userProfileModule;

    /**
     * Stores the tracking and user profile modules for the data source helpers.
     */
    private SummarySubComponentImpl(
        TrackingModule trackingModuleParam,
        BikesModule bikesModuleParam,
        UserProfileModule userProfileModuleParam) {

    this.trackingModule = trackingModuleParam;
    this.userProfileModule = userProfileModuleParam;
    }

    /**
     * New tracking data source per call with a tracking Realm from this sub-component's module.
     */
    private TrackingDataSource trackingDataSource() {
      return new TrackingDataSource(
          provideApplicationProvider.get(),
          provideServiceProvider.get(),
          TrackingModule_ProvideTrackingRealmFactory.provideTrackingRealm(trackingModule, provideApplicationProvider.get()),
          configPreferencesProvider.get(),
          deviceUserConfigProvider.get());
    }

    /**
     * New user profile data source per call with a profile Realm from this sub-component's module.
     */
    private UserProfileDataSource userProfileDataSource() {
      return new UserProfileDataSource(
          provideServiceProvider.get(),
          configPreferencesProvider.get(),
          errorUtil(),
          UserProfileModule_ProvideRealmFactory.provideRealm(userProfileModule, provideApplicationProvider.get()));
    }

    @Override
    public void inject(RideSummaryActivity instance) {
      injectRideSummaryActivity(instance);
    }

    @Override
    public void inject(GoRideFragment instance) {
      injectGoRideFragment(instance);
    }

    /**
     * Sets four members. The tracking and user profile data sources are new for this activity; the
     * repository and service come from the outer component.
     */
    private RideSummaryActivity injectRideSummaryActivity(RideSummaryActivity instance) {
      RideSummaryActivity_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      RideSummaryActivity_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      RideSummaryActivity_MembersInjector.injectMUserProfileDataSource(instance, userProfileDataSource());
      RideSummaryActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      return instance;
    }

    /**
     * Sets seven members. Besides its own two data sources, the fragment shares the
     * connection-status live data, maintenance service and database with the Bluetooth service and
     * the bikes screens.
     */
    private GoRideFragment injectGoRideFragment(GoRideFragment instance) {
      GoRideFragment_MembersInjector.injectMUserProfileDataSource(instance, userProfileDataSource());
      GoRideFragment_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      GoRideFragment_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      GoRideFragment_MembersInjector.injectMYSCCUConnectionStatusLiveData(instance, provideYSCCUConnectionStatusLiveDataProvider.get());
      GoRideFragment_MembersInjector.injectMMaintenanceStatusService(instance, maintenanceStatusServiceProvider.get());
      GoRideFragment_MembersInjector.injectMAppDatabase(instance, providesRoomDatabaseProvider.get());
      GoRideFragment_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      return instance;
    }
  }

  /**
   * Sub-component for editing a ride's start and finish; keeps both modules so each injection gets
   * both data sources.
   */
  private final class EditStartFinishSubComponentImpl implements EditStartFinishSubComponent {
    private final RidesModule ridesModule;

    private final TrackingModule trackingModule;

    private EditStartFinishSubComponentImpl(
        TrackingModule trackingModuleParam,
        RidesModule ridesModuleParam) {

    this.ridesModule = ridesModuleParam;
    this.trackingModule = trackingModuleParam;
    }

    /**
     * New rides data source with four Realms from this sub-component's RidesModule.
     */
    private RidesDataSource ridesDataSource() {
      return RidesDataSource_Factory.newInstance(
          provideServiceProvider.get(),
          errorUtil(),
          configPreferencesProvider.get(),
          RidesModule_ProvideMyRidesRealmFactory.provideMyRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideAllRidesRealmFactory.provideAllRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideFavoriteRidesRealmFactory.provideFavoriteRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideRidersRidesRealmFactory.provideRidersRidesRealm(ridesModule, provideApplicationProvider.get()));
    }

    /**
     * New tracking data source with a tracking Realm from this sub-component's TrackingModule.
     */
    private TrackingDataSource trackingDataSource() {
      return new TrackingDataSource(
          provideApplicationProvider.get(),
          provideServiceProvider.get(),
          TrackingModule_ProvideTrackingRealmFactory.provideTrackingRealm(trackingModule, provideApplicationProvider.get()),
          configPreferencesProvider.get(),
          deviceUserConfigProvider.get());
    }

    @Override
    public void inject(RideEditStartAndFinishActivity instance) {
      injectRideEditStartAndFinishActivity(instance);
    }

    /**
     * Sets a rides data source and a tracking data source, both built for this activity.
     */
    private RideEditStartAndFinishActivity injectRideEditStartAndFinishActivity(RideEditStartAndFinishActivity instance) {
      RideEditStartAndFinishActivity_MembersInjector.injectMRidesDataSource(instance, ridesDataSource());
      RideEditStartAndFinishActivity_MembersInjector.injectMTrackingDataSource(instance, trackingDataSource());
      return instance;
    }
  }

  /**
   * Riders sub-component; keeps rides and user profile modules for the rider profile screen.
   */
  private final class RidersSubComponentImpl implements RidersSubComponent {
    private final RidesModule ridesModule;

    private final UserProfileModule userProfileModule;

    private RidersSubComponentImpl(
        RidesModule ridesModuleParam,
        UserProfileModule userProfileModuleParam) {

    this.ridesModule = ridesModuleParam;
    this.userProfileModule = userProfileModuleParam;
    }

    /**
     * New rides data source per call; four Realms from the stored RidesModule.
     */
    private RidesDataSource ridesDataSource() {
      return RidesDataSource_Factory.newInstance(
          provideServiceProvider.get(),
          errorUtil(),
          configPreferencesProvider.get(),
          RidesModule_ProvideMyRidesRealmFactory.provideMyRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideAllRidesRealmFactory.provideAllRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideFavoriteRidesRealmFactory.provideFavoriteRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideRidersRidesRealmFactory.provideRidersRidesRealm(ridesModule, provideApplicationProvider.get()));
    }

    /**
     * New user profile data source per call; Realm from the stored UserProfileModule.
     */
    private UserProfileDataSource userProfileDataSource() {
      return new UserProfileDataSource(
          provideServiceProvider.get(),
          configPreferencesProvider.get(),
          errorUtil(),
          UserProfileModule_ProvideRealmFactory.provideRealm(userProfileModule, provideApplicationProvider.get()));
    }

    @Override
    public void inject(RiderProfileFragment instance) {
      injectRiderProfileFragment(instance);
    }

    /**
     * Sets the service plus new rides and user profile data sources.
     */
    private RiderProfileFragment injectRiderProfileFragment(RiderProfileFragment instance) {
      RiderProfileFragment_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      RiderProfileFragment_MembersInjector.injectMRidesDataSource(instance, ridesDataSource());
      RiderProfileFragment_MembersInjector.injectMUserProfileDataSource(instance, userProfileDataSource());
      return instance;
    }
  }

  /**
   * Sub-component for ride editing; keeps the RidesModule so each injection gets its own rides
   * data source.
   */
  private final class RidesAndBikesSubComponentImpl implements RidesAndBikesSubComponent {
    private final RidesModule ridesModule;

    private RidesAndBikesSubComponentImpl(
        RidesModule ridesModuleParam,
        BikesModule bikesModuleParam) {

    this.ridesModule = ridesModuleParam;
    }

    private RidesDataSource ridesDataSource() {
      return RidesDataSource_Factory.newInstance(
          provideServiceProvider.get(),
          errorUtil(),
          configPreferencesProvider.get(),
          RidesModule_ProvideMyRidesRealmFactory.provideMyRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideAllRidesRealmFactory.provideAllRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideFavoriteRidesRealmFactory.provideFavoriteRidesRealm(ridesModule, provideApplicationProvider.get()),
          RidesModule_ProvideRidersRidesRealmFactory.provideRidersRidesRealm(ridesModule, provideApplicationProvider.get()));
    }

    @Override
    public void inject(RideEditActivity instance) {
      injectRideEditActivity(instance);
    }

    /**
     * Fills the two members inherited from AbstractRideViewingActivity through that class's
     * injector, then the subclass's own vehicle repository.
     */
    private RideEditActivity injectRideEditActivity(RideEditActivity instance) {
      AbstractRideViewingActivity_MembersInjector.injectMRidesDataSource(instance, ridesDataSource());
      AbstractRideViewingActivity_MembersInjector.injectMMyRideService(instance, provideServiceProvider.get());
      RideEditActivity_MembersInjector.injectVehicleRepo(instance, vehicleRepository());
      return instance;
    }
  }

  /**
   * Collects modules for build(). Each setter rejects null with Preconditions.checkNotNull and
   * overwrites any earlier value, so the last call wins.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private AppModule appModule;

    private DataModule dataModule;

    private BleModule bleModule;

    private RoomModule roomModule;

    private VehicleModule vehicleModule;

    private Builder() {
    }

    /**
     * Optional: when unset, build() creates a new ApiModule.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Required: build() throws when no AppModule was set, since the Application comes from it.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder bleModule(BleModule bleModule) {
      this.bleModule = Preconditions.checkNotNull(bleModule);
      return this;
    }

    /**
     * Required: build() throws when no RoomModule was set, since the database factory takes it.
     */
    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder vehicleModule(VehicleModule vehicleModule) {
      this.vehicleModule = Preconditions.checkNotNull(vehicleModule);
      return this;
    }

    /**
     * Example: builder().appModule(a).roomModule(r).build() creates new ApiModule, DataModule,
     * BleModule and VehicleModule instances and passes all six to the constructor.
     */
    public AppComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // Missing AppModule throws IllegalStateException with a message made of the module's
      // canonical class name followed by " must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (bleModule == null) {
        this.bleModule = new BleModule();
      }
      // Same check for RoomModule; both required modules are checked only here, not in the
      // setters.
      if (roomModule == null) {
        throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
      }
      if (vehicleModule == null) {
        this.vehicleModule = new VehicleModule();
      }
      // The constructor runs initialize, so the returned component is ready for accessors and
      // inject calls.
      return new DaggerAppComponent(apiModule, appModule, dataModule, bleModule, roomModule, vehicleModule);
    }
  }
}
