/*
 * Supplies the Realm that CoRiderDataSource receives under the CO_RIDER name, opened with a
 * configuration that is also reachable through a static method.
 */
package com.dalratix.myride.go_ride;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;

@Module
public class CoRiderModule {
    public static final String CO_RIDER = "CO_RIDER";

    @Provides
    @Named(CO_RIDER)
    Realm provideCoRiderRealm(Application application) {
        return Realm.getInstance(getCoRiderRealmConfiguration());
    }

    public static RealmConfiguration getCoRiderRealmConfiguration() {
        // A schema change deletes the stored co-rider data instead of migrating it, and CO_RIDER
        // doubles as the Realm file name.
        return new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(2)
                .name(CO_RIDER)
                .allowWritesOnUiThread(true)
                .build();
    }

}
