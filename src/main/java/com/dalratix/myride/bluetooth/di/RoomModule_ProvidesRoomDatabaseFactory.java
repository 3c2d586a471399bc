/*
 * Wraps RoomModule.providesRoomDatabase as a Dagger Factory: get() goes through the static helper,
 * which throws NullPointerException if the module returns null. Nothing is cached here, so a
 * single instance depends on a scoped provider wrapping this factory.
 */
package com.dalratix.myride.bluetooth.di;

import com.dalratix.myride.bluetooth.data.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesRoomDatabaseFactory implements Factory<AppDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesRoomDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return providesRoomDatabase(module);
  }

  public static RoomModule_ProvidesRoomDatabaseFactory create(RoomModule module) {
    return new RoomModule_ProvidesRoomDatabaseFactory(module);
  }

  public static AppDatabase providesRoomDatabase(RoomModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesRoomDatabase());
  }
}
