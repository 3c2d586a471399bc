/*
 * Starts the app process: onCreate first runs a one-time deletion of certain files in the app's
 * files directory, then builds the dependency component, sets Realm's default configuration and
 * turns on Crashlytics collection. Activities get the component through getApplicationComponent,
 * which returns null until onCreate has run setupComponents. The class is also the CameraX
 * configuration provider and hands back the Camera2 defaults.
 */
package com.dalratix.myride.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.bluetooth.di.RoomModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import timber.log.Timber;

public class MyRideApplication extends MultiDexApplication implements CameraXConfig.Provider {

    private AppComponent mApplicationComponent;

    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

    public AppComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the component, Realm and Crashlytics are set up. Any exception inside it is
        // caught and logged, so a failure there does not stop startup.
        testForCorruptConfig();

        setupLogging();
        setupComponents();
        setupDefaultFont();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Realm.init(this);
        // deleteRealmIfMigrationNeeded means a schema change wipes the local Realm database
        // instead of migrating it. allowWritesOnUiThread lets write transactions run on the main
        // thread.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
        // Later Realm.getDefaultInstance calls use this configuration, so it has to be set after
        // Realm.init and before any Realm access.
        Realm.setDefaultConfiguration(realmConfig);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void setupLogging() {
    }

    private void setupDefaultFont() {
    }

    private void setupComponents() {
        // Both modules get this Application as their Context. The built component is stored in
        // mApplicationComponent, which getApplicationComponent returns.
        AppModule appModule = new AppModule(this);
        RoomModule roomModule = new RoomModule(this);
        mApplicationComponent = DaggerAppComponent.builder()
                .appModule(appModule)
                .roomModule(roomModule)
                .build();
    }

    // Deletes possibly corrupt cached data files once; a shared preference flag marks it as done
    private void testForCorruptConfig() {
        try {
            final SharedPreferences fixedSharedPreference = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            // Only the presence of the "fixed" key is checked, not its value, so once it is stored
            // the deletions never run again.
            if (!fixedSharedPreference.contains("fixed")) {
                final File corruptedZoomTables = new File(this.getFilesDir(), "ZoomTables.data");
                final File corruptedClientParams = new File(this.getFilesDir(), "SavedClientParameters.data.cs");
                final File corruptedClientParamsContents = new File(this.getFilesDir(), "DATA_ServerControlledParametersManager.data." + this.getBaseContext().getPackageName());
                final File corruptedClientParamsContents_v1 = new File(this.getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + this.getBaseContext().getPackageName());

                // File.delete returns false instead of throwing when a file is missing, and the
                // results are ignored, so absent files do not stop the flag from being written.
                corruptedZoomTables.delete();
                corruptedClientParams.delete();
                corruptedClientParamsContents.delete();
                corruptedClientParamsContents_v1.delete();

                // apply writes the flag asynchronously. If an exception is thrown before this
                // line, the flag is not written and the deletions are tried again on the next
                // launch.
                fixedSharedPreference.edit().putBoolean("fixed", true).apply();
            }
        } catch (final Exception e) {
            Timber.e(e, "Error while checking testForCorruptConfig: ");
        }
    }
}
