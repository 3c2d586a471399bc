package com.dalratix.myride.login;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppAuth's AuthorizationService, with the sign-in pages shown in the phone's language.
 */
public class MyRideAuthService extends AuthorizationService {

    public MyRideAuthService(@NonNull Context context, @NonNull AppAuthConfiguration clientConfiguration) {
        super(context, clientConfiguration);
    }

    /**
     * The intent to start for a result: the request goes out with ui_locales set to the language
     * code and, when it names no scope, the openid scope (the backend login needs the ID token).
     * usePendingIntents: AppAuth can hand the result back through PendingIntents instead, but every
     * caller reads it in onActivityResult, so the result is always handed back as the activity result.
     */
    @NonNull
    public Intent getAuthorizationRequestIntent(@NonNull AuthorizationRequest request,
                                                @NonNull CustomTabsIntent customTabsIntent,
                                                boolean usePendingIntents,
                                                String languageCode) {
        try {
            JSONObject json = request.jsonSerialize();
            if (languageCode != null) json.put("ui_locales", languageCode);
            if (!json.has("scope")) json.put("scope", "openid");
            return getAuthorizationRequestIntent(AuthorizationRequest.jsonDeserialize(json), customTabsIntent);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot rebuild the authorization request", e);
        }
    }
}
