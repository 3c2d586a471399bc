/*
 * Dagger module that supplies a Realm named "profile" for injections qualified with
 * @Named(PROFILE).
 */
package com.dalratix.myride.profile;

import android.app.Application;

import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;

@dagger.Module
public class UserProfileModule {

    public static final String PROFILE = "profile";

    @Provides
    @Named(PROFILE)
    Realm provideRealm(Application application) {
        // A schema mismatch with version 4 deletes the Realm file rather than migrating it, and
        // writes on the UI thread are permitted.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(4)
                .name(PROFILE).allowWritesOnUiThread(true).build();
        return Realm.getInstance(config);
    }

}
