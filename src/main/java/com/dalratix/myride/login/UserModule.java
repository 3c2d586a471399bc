/*
 * Provides the Realm stored under the NAMED_USER file name, which also serves as its injection
 * qualifier, opening it on each provision.
 */
package com.dalratix.myride.login;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;

@Module
public class UserModule {

    public static final String NAMED_USER = "userName";

    @Provides
    @Named(NAMED_USER)
    Realm provideRealm(Application application) {
        // deleteRealmIfMigrationNeeded makes a schema that no longer matches version 4 delete the
        // stored data instead of migrating it; writes are allowed on the UI thread.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(4)
                .name(NAMED_USER)
                .allowWritesOnUiThread(true)
                .build();
        // Realm.getInstance returns a reference-counted instance that the receiver must close.
        return Realm.getInstance(configuration);
    }

}
