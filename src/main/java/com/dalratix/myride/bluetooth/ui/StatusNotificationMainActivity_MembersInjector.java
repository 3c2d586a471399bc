/*
 * Dagger members injector that fills StatusNotificationMainActivity's three @Inject fields from
 * providers. injectMembers calls get() on each provider once and hands the value to a static
 * helper that assigns the field directly. This works because those fields are package-private, and
 * the helpers can also be called on their own for a single field.
 */
package com.dalratix.myride.bluetooth.ui;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusNotificationMainActivity_MembersInjector implements MembersInjector<StatusNotificationMainActivity> {
  private final Provider<AppDatabase> mDatabaseProvider;

  private final Provider<MaintenanceStatusService> maintenanceStatusServiceProvider;

  private final Provider<MyRideService> myRideServiceProvider;

  public StatusNotificationMainActivity_MembersInjector(Provider<AppDatabase> mDatabaseProvider,
      Provider<MaintenanceStatusService> maintenanceStatusServiceProvider,
      Provider<MyRideService> myRideServiceProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
    this.maintenanceStatusServiceProvider = maintenanceStatusServiceProvider;
    this.myRideServiceProvider = myRideServiceProvider;
  }

  public static MembersInjector<StatusNotificationMainActivity> create(
      Provider<AppDatabase> mDatabaseProvider,
      Provider<MaintenanceStatusService> maintenanceStatusServiceProvider,
      Provider<MyRideService> myRideServiceProvider) {
    return new StatusNotificationMainActivity_MembersInjector(mDatabaseProvider, maintenanceStatusServiceProvider, myRideServiceProvider);
  }

  @Override
  public void injectMembers(StatusNotificationMainActivity instance) {
    // Each injection asks the provider again, so whether instances are shared depends on how each
    // binding is scoped.
    injectMDatabase(instance, mDatabaseProvider.get());
    injectMaintenanceStatusService(instance, maintenanceStatusServiceProvider.get());
    injectMyRideService(instance, myRideServiceProvider.get());
  }

  /**
   * Plain field assignment with no null check; a null passed in is stored as is.
   */
  public static void injectMDatabase(StatusNotificationMainActivity instance, AppDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }

  public static void injectMaintenanceStatusService(StatusNotificationMainActivity instance,
      MaintenanceStatusService maintenanceStatusService) {
    instance.maintenanceStatusService = maintenanceStatusService;
  }

  public static void injectMyRideService(StatusNotificationMainActivity instance,
      MyRideService myRideService) {
    instance.myRideService = myRideService;
  }
}
