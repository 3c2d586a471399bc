/*
 * Dagger module that binds SharedPreferences to the app-private file named by
 * Constants.SHARED_PREFERENCES. The binding is marked singleton so the component keeps one
 * instance.
 */
package com.dalratix.myride.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataModule {

    @Provides
    @Singleton
    SharedPreferences providePrefs(Application app){
        return app.getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }
}
