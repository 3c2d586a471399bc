package com.dalratix.myride.api;

import android.app.Application;
import android.content.Intent;

import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.login.AuthStateManager;
import com.dalratix.myride.login.LoginActivity;

import java.io.IOException;

import net.openid.appauth.AuthState;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Adds the bearer token to each request. On a 401 it refreshes once and retries; a second 401 logs
 * the user out.
 */
public class TokenInterceptor implements Interceptor {

    private static final String BEARER_TOKEN_PREFIX = "Bearer";
    /**
     * HTTP header names are case-insensitive, so the lower-case name matches "Authorization".
     */
    private static final String AUTHORIZATION = "authorization";

    private final Application mApplication;
    private final AuthStateManager mAuthStateManager;
    private final DeviceUserConfig mDeviceUserConfig;

    public TokenInterceptor(Application application, AuthStateManager authStateManager,
                            DeviceUserConfig deviceUserConfig) {
        mApplication = application;
        mAuthStateManager = authStateManager;
        mDeviceUserConfig = deviceUserConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Timber.d("TokenInterceptor");
        Request baseRequest = chain.request();
        AuthState authState = mAuthStateManager.getCurrent();
        // May be null, in which case the request goes out with no authorization header.
        String accessToken = authState.getAccessToken();
        return handleResponse(chain, baseRequest, accessToken, false);
    }

    /**
     * Interceptor for execute a request
     *
     * @param chain         Object with actual chain
     * @param baseRequest   Object with a request created
     * @param usedAuthToken Access token used for the request
     * @param isRetry       Boolean for the retry
     * @return Object with a response
     * @throws IOException
     */
    private Response handleResponse(Chain chain,
                                    Request baseRequest,
                                    String usedAuthToken,
                                    boolean isRetry) throws IOException {
        Response response =
                chain.proceed(createRequest(baseRequest, usedAuthToken));

        // Only 401 triggers a refresh; every other status is returned unchanged.
        if (response.code() == 401) {
            Timber.d("Is a 401");
            // The retry already used a fresh token, so a second 401 ends the session and nothing
            // is retried again. The 401 is then returned open, so its caller can read the error.
            if (isRetry) {
                logout();
            } else {
                // Serializes refreshes so that concurrent 401s do not each spend the refresh
                // token.
                synchronized (this) {
                    AuthState authState = mAuthStateManager.getCurrent();
                    String updatedAuthToken = authState.getAccessToken();
                    // A saved token that differs from the one that failed is retried as is, with
                    // no new refresh.
                    if (refreshNeeded(usedAuthToken, updatedAuthToken)) {
                        Timber.d("Refresh is needed");
                        updatedAuthToken = TokenHandler.updateToken(mAuthStateManager);
                    }

                    if (updatedAuthToken != null) {
                        // The retry runs while the lock is held, so other 401 handlers wait for
                        // it.
                        response.close();
                        return handleResponse(chain, baseRequest, updatedAuthToken, true);
                    }
                    // Reached when the refresh gave no token.
                    logout();
                }
            }
        }

        return response;
    }

    private void logout() {
        mDeviceUserConfig.hardLogOut();
        Intent i = new Intent(mApplication, LoginActivity.class);
        // NEW_TASK is required to start an activity from the application context. SINGLE_TOP
        // avoids stacking a second login screen on top of itself.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(i);
    }

    /**
     * Method for update the base request with the token
     *
     * @param baseRequest Object with a request
     * @return Object with a request with header of the token
     */
    private Request createRequest(Request baseRequest, String token) {
        Request.Builder builder = baseRequest.newBuilder();
        if (token != null) {
            // if access token is not null, add to the header
            Timber.d("Creating request, adding access token");
            // header() replaces any authorization header already on the request.
            builder.header(AUTHORIZATION, BEARER_TOKEN_PREFIX + " " + token);
        }
        return builder
                .method(baseRequest.method(), baseRequest.body())
                .build();
    }

    private boolean refreshNeeded(String previouslyUsedAuthToken, String currentlySavedAuthToken) {
        // True when nothing is saved or the saved token is the one that just failed.
        return currentlySavedAuthToken == null || currentlySavedAuthToken.equals(previouslyUsedAuthToken);
    }


}
