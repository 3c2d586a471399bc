/*
 * Dagger module that provides four separately named Realm databases, one for each ride list: own
 * rides, all rides, favourites and one rider's rides. Each uses its constant as both the @Named
 * qualifier and the Realm file name, with schema version 5, and allows writes on the UI thread.
 * Instead of migrating, each one deletes its database when the schema needs a migration. The
 * methods are unscoped, so Dagger calls them again for every injection that asks for them.
 */
package com.dalratix.myride.rides;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;

@Module
public class RidesModule {

    @Provides
    @Named(MY_RIDES)
    Realm provideMyRidesRealm(Application application) {
        // Because of deleteRealmIfMigrationNeeded, cached rides are wiped rather than migrated
        // when the stored schema does not match.
        return Realm.getInstance(
                new RealmConfiguration.Builder()
                        .name(MY_RIDES)
                        .schemaVersion(5)
                        .deleteRealmIfMigrationNeeded()
                        .allowWritesOnUiThread(true)
                        .build()
        );
    }

    @Provides
    @Named(ALL_RIDES)
    Realm provideAllRidesRealm(Application application) {
        return Realm.getInstance(
                new RealmConfiguration.Builder()
                        .name(ALL_RIDES)
                        .schemaVersion(5)
                        .deleteRealmIfMigrationNeeded()
                        .allowWritesOnUiThread(true)
                        .build()
        );
    }

    @Provides
    @Named(FAVORITE_RIDES)
    Realm provideFavoriteRidesRealm(Application application) {
        return Realm.getInstance(
                new RealmConfiguration.Builder()
                        .name(FAVORITE_RIDES)
                        .schemaVersion(5)
                        .deleteRealmIfMigrationNeeded()
                        .allowWritesOnUiThread(true)
                        .build()
        );
    }

    @Provides
    @Named(RIDERS_RIDES)
    Realm provideRidersRidesRealm(Application application) {
        return Realm.getInstance(
                new RealmConfiguration.Builder()
                        .name(RIDERS_RIDES)
                        .schemaVersion(5)
                        .deleteRealmIfMigrationNeeded()
                        .allowWritesOnUiThread(true)
                        .build()
        );
    }

    /**
     * These strings are both qualifiers and file names, so injection points must use exactly the
     * same value to receive the matching Realm.
     */
    protected static final String MY_RIDES = "MY_RIDES";
    protected static final String ALL_RIDES = "ALL_RIDES";
    protected static final String FAVORITE_RIDES = "FAVORITE_RIDES";
    protected static final String RIDERS_RIDES = "RIDERS_RIDES";
}
