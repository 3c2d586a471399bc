package com.dalratix.myride.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dalratix.myride.BuildConfig;
import com.dalratix.myride.data.Constants;

/**
 * Where the app signs in: the identity provider's authorization endpoints (e-mail, Facebook, Google),
 * its token endpoint and issuer, all under the setting BuildConfig.STUB_HTTPS_URL, plus the client id
 * and the app's redirect URI.
 */
public final class OAuthConfig {

    private static OAuthConfig sInstance;

    private final Context mContext;
    private final String mIdentityProvider = BuildConfig.STUB_HTTPS_URL + "idp";

    private OAuthConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized OAuthConfig getInstance(Context context) {
        if (sInstance == null) sInstance = new OAuthConfig(context);
        return sInstance;
    }

    /**
     * AppAuth only talks https, and the redirect URI must come back to an activity of this app.
     */
    public boolean isValid() {
        Intent redirect = new Intent(Intent.ACTION_VIEW, getRedirectUri()).setPackage(mContext.getPackageName());
        return "https".equals(getIssuer().getScheme())
                && !mContext.getPackageManager().queryIntentActivities(redirect, 0).isEmpty();
    }

    @NonNull
    public Uri getLoginAuthEndpointUri() {
        return Uri.parse(mIdentityProvider + "/authorize/email");
    }

    @NonNull
    public Uri getFacebookAuthEndpointUri() {
        return Uri.parse(mIdentityProvider + "/authorize/facebook");
    }

    @NonNull
    public Uri getGoogleAuthEndpointUri() {
        return Uri.parse(mIdentityProvider + "/authorize/google");
    }

    @NonNull
    public Uri getTokenEndpointUri() {
        return Uri.parse(mIdentityProvider + "/token");
    }

    @NonNull
    public Uri getIssuer() {
        return Uri.parse(mIdentityProvider);
    }

    @NonNull
    public String getClientId() {
        return Constants.clientID;
    }

    /**
     * The app's own scheme, received by AppAuth's RedirectUriReceiverActivity (manifest).
     */
    @NonNull
    public Uri getRedirectUri() {
        return Uri.parse(BuildConfig.APPLICATION_ID + ":/oauth2redirect");
    }
}
