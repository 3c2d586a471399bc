/*
 * Hands Dagger the maintenance-status DAO: get() first asks the AppDatabase provider for the
 * database, then passes it to the module's providesMaintenanceStatusDao. The static create and
 * providesMaintenanceStatusDao methods let callers build the factory or make the call directly. A
 * null returned from the module method is rejected with a NullPointerException.
 */
package com.dalratix.myride.bluetooth.di;

import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.data.dao.MaintenanceStatusDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesMaintenanceStatusDaoFactory implements Factory<MaintenanceStatusDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public RoomModule_ProvidesMaintenanceStatusDaoFactory(
      RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public MaintenanceStatusDao get() {
    // The database is fetched on every call, so the provider's scoping, not this factory, decides
    // whether the same database is reused.
    return providesMaintenanceStatusDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvidesMaintenanceStatusDaoFactory create(
      RoomModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvidesMaintenanceStatusDaoFactory(module, appDatabaseProvider);
  }

  public static MaintenanceStatusDao providesMaintenanceStatusDao(
      RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesMaintenanceStatusDao(appDatabase));
  }
}
