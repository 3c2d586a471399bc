/*
 * Dagger module that supplies four named Realm databases, for bikes, bike models, reminders and
 * reminder types, each opened under its own file name. Every configuration deletes the database
 * file instead of migrating when the stored schema no longer matches, so a schema change wipes the
 * stored data. No provide method carries a scope annotation, and each one calls Realm.getInstance
 * whenever Dagger asks for it.
 */
package com.dalratix.myride.bikes;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;

@Module
public class BikesModule {

  protected static final String BIKES = "bikes";
  protected static final String BIKE_MODELS = "bike_models";
  protected static final String REMINDERS = "reminders";
  protected static final String REMINDER_TYPES = "reminder_types";


  @Named(BIKES)
  @Provides
  Realm provideBikesRealm(Application application) {

    // Schema version 4. allowWritesOnUiThread(true) lets write transactions on this Realm run on
    // the main thread.
    RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
        .deleteRealmIfMigrationNeeded()
        .schemaVersion(4)
        .name(BIKES)
        .allowWritesOnUiThread(true)
        .build();

    return Realm.getInstance(realmConfiguration);
  }

  @Named(BIKE_MODELS)
  @Provides
  Realm provideBikeModelsRealm(Application application) {

    // No schemaVersion is set, so Realm's default version applies to this file.
    RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
        .deleteRealmIfMigrationNeeded()
        .name(BIKE_MODELS)
        .allowWritesOnUiThread(true)
        .build();

    return Realm.getInstance(realmConfiguration);
  }

  @Named(REMINDERS)
  @Provides
  Realm provideRemindersRealm(Application application) {

    // Unlike the other three, this configuration does not call allowWritesOnUiThread, so Realm's
    // default for main-thread writes applies to the reminders database.
    RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
        .deleteRealmIfMigrationNeeded()
        .schemaVersion(3)
        .name(REMINDERS)
        .build();

    return Realm.getInstance(realmConfiguration);
  }

  @Named(REMINDER_TYPES)
  @Provides
  Realm provideReminderTypesRealm(Application application) {

    // Shares schema version 3 with the reminders Realm, but it is a separate file and main-thread
    // writes are allowed.
    RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded()
            .schemaVersion(3)
            .name(REMINDER_TYPES)
            .allowWritesOnUiThread(true)
            .build();

    return Realm.getInstance(realmConfiguration);
  }

}
