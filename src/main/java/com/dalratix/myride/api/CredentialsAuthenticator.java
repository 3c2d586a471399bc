/*
 * Handles an OkHttp 401 challenge by logging the user out locally and opening the login screen,
 * instead of retrying the request with new credentials. Returning null from authenticate tells
 * OkHttp to stop and hand the 401 response back to the original caller.
 */
package com.dalratix.myride.api;

import android.app.Application;
import android.content.Intent;

import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.login.LoginActivity;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import timber.log.Timber;

/**
 * This authenticator is responsible for handling "401 unauthorized" errors
 */

public class CredentialsAuthenticator implements Authenticator {

    private final DeviceUserConfig deviceUserConfig;
    private final Application application;

    @Inject
    public CredentialsAuthenticator(final DeviceUserConfig deviceUserConfig,
                                    final Application application) {
        this.deviceUserConfig = deviceUserConfig;
        this.application = application;
    }

    /**
     * Every challenge calls hardLogOut and starts LoginActivity. FLAG_ACTIVITY_NEW_TASK is needed
     * because an Application context has no task to start into. SINGLE_TOP keeps a second login
     * screen from stacking if one is already on top.
     */
    @Override
    public Request authenticate(final Route route, final Response response) throws IOException {
        Timber.d("Authenticator called, logging out userName.");
        deviceUserConfig.hardLogOut();
        Intent intent = new Intent(application, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
        return null;
    }
}
