/*
 * Dagger module that opens the tracking Realm and binds it under the name "tracking"; the static
 * configuration method lets code outside injection open the same file.
 */
package com.dalratix.myride.go_ride;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;

@Module
public class TrackingModule {
    public static final String TRACKING = "tracking";

    @Provides
    @Named(TRACKING)
    Realm provideTrackingRealm(Application context) {
        return Realm.getInstance(getTrackingRealmConfiguration());
    }

    static public RealmConfiguration getTrackingRealmConfiguration() {
        // With deleteRealmIfMigrationNeeded and no migration set, a schema change clears the file
        // instead of migrating it.
        return new RealmConfiguration.Builder()
                .schemaVersion(7)
                .name(TrackingModule.TRACKING).deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
    }
}
