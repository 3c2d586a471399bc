/*
 * Refreshes an OAuth access token by hand. updateToken reads the current AuthState from
 * AuthStateManager, builds a refresh request and posts it form-encoded over an HttpURLConnection
 * from AppAuth's default connection builder, then reads the body with readInputStream.
 * getTokenResponse turns the JSON into a TokenResponse plus any OAuth error and hands both back to
 * AuthStateManager, so stored state is updated after success and after an error body alike. Any
 * failure after the refresh-token check is logged and gives a null result, and closeQuietly
 * releases the response stream on every path.
 */
package com.dalratix.myride.api;

import android.text.TextUtils;

import com.dalratix.myride.login.AuthStateManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.internal.Logger;
import net.openid.appauth.internal.UriUtil;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds only static members; being abstract keeps it from being instantiated.
 */
abstract class TokenHandler {

    /**
     * Chunk size in chars for each read in readInputStream, not a limit on the body length.
     */
    private static final int INITIAL_READ_BUFFER_SIZE = 1024;

    /**
     * Method to refresh the current token
     *
     * @param authStateManager
     * @return A new access token, or null if the refresh failed
     */
    public static String updateToken(AuthStateManager authStateManager) {
        AuthState authState = authStateManager.getCurrent();
        // if not have refresh token return
        if (authState.getRefreshToken() == null) {
            return null;
        }
        // create a token request with the refresh token
        TokenRequest request = authState.createTokenRefreshRequest();
        AppAuthConfiguration appAuthConfiguration = AppAuthConfiguration.DEFAULT;
        TokenResponse tokenResponse = null;
        InputStream responseStream = null;
        try {
            ClientAuthentication clientAuthentication = authState.getClientAuthentication();
            // Posts to the token endpoint of the configuration the refresh request was created
            // from.
            HttpURLConnection conn = appAuthConfiguration.getConnectionBuilder().openConnection(
                    request.configuration.tokenEndpoint);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Keeps an Accept header the connection builder may already have set and only falls
            // back to JSON when none is present.
            if (TextUtils.isEmpty(conn.getRequestProperty("Accept"))) {
                conn.setRequestProperty("Accept", "application/json");
            }
            conn.setDoOutput(true);
            // Client credentials can travel as headers, as body parameters, or both, depending on
            // the client authentication method, so both sources are applied.
            Map<String, String> headers = clientAuthentication.getRequestHeaders(request.clientId);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            Map<String, String> params = request.getRequestParameters();
            Map<String, String> clientAuthParams =
                    clientAuthentication.getRequestParameters(request.clientId);
            if (clientAuthParams != null) {
                // Client authentication parameters overwrite request parameters with the same
                // name.
                params.putAll(clientAuthParams);
            }
            String queryData = UriUtil.formUrlEncode(params);
            conn.setRequestProperty("Content-Length", String.valueOf(queryData.length()));
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(queryData);
            writer.flush();
            // Codes 200 to 299 use the normal stream; any other code, such as 400, reads the error
            // stream so an OAuth error body can still be parsed.
            if (conn.getResponseCode() >= HttpURLConnection.HTTP_OK
                    && conn.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE) {
                responseStream = conn.getInputStream();
            } else {
                responseStream = conn.getErrorStream();
            }
            // A body that is not JSON throws here and is caught below, so the method returns null.
            String response = readInputStream(responseStream);
            JSONObject json = new JSONObject(response);
            tokenResponse = getTokenResponse(authStateManager, request, json);
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod e) {
            e.printStackTrace();
            Timber.e("Failed to complete exchange request, ClientAuthentication: %s", e.getMessage());
        } catch (Exception ex) {
            Timber.e("Failed to complete exchange request: %s", ex.getMessage());
        } finally {
            closeQuietly(responseStream);
        }
        // Only the access token is returned; the full response has already been handed to
        // AuthStateManager in getTokenResponse.
        return (tokenResponse != null) ? tokenResponse.accessToken : null;
    }

    /**
     * Get object with a {@link TokenResponse}, an {@link AuthorizationException} may be null if there
     * is no error
     *
     * @param authStateManager Object with a old token
     * @param request          Object with request
     * @param json             Object with response as json
     * @return Object with current data
     */
    private static TokenResponse getTokenResponse(AuthStateManager authStateManager,
                                                  TokenRequest request, JSONObject json) {
        AuthorizationException ex = null;
        // An error field becomes an AuthorizationException; if its fields cannot be read, a JSON
        // deserialization error is recorded instead.
        if (json.has("error")) {
            try {
                String error = json.getString("error");
                ex = AuthorizationException.fromOAuthTemplate(
                        AuthorizationException.TokenRequestErrors.byString(error),
                        error,
                        json.optString("error_description", null),
                        UriUtil.parseUriIfAvailable(json.optString("error_uri")));
            } catch (JSONException ex1) {
                ex = AuthorizationException.fromTemplate(
                        AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR,
                        ex1);
            }
            Timber.e(ex.getMessage());
        }
        TokenResponse response = null;
        try {
            // Built even after an error field was found; if the JSON lacks what the builder needs,
            // response stays null.
            response = new TokenResponse.Builder(request)
                    .fromResponseJson(json)
                    .build();
        } catch (JSONException ex1) {
            Timber.e(ex1.getMessage());
        }
        Logger.debug("Token exchange with %s completed",
                request.configuration.tokenEndpoint);
        // Both values go to the manager and either may be null; this runs for error bodies as well
        // as successful ones.
        authStateManager.updateAfterTokenResponse(response, ex);
        return response;
    }

    /**
     * Reads up to 1024 chars per call until end of stream, e.g. a 2500-char body takes at least
     * three reads (1024, 1024, 452). Uses the platform default charset, leaves the stream open and
     * throws on a null stream.
     */
    static String readInputStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        char[] buffer = new char[INITIAL_READ_BUFFER_SIZE];
        StringBuilder sb = new StringBuilder();
        int read = 0;

        while ((read = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, read);
        }

        return sb.toString();
    }

    /**
     * Null-tolerant close that swallows IOException, so it can run in a finally block without
     * replacing an earlier exception.
     */
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

}
