/*
 * Shared base for login and sign-up screens that offers Facebook and Google sign-in and then
 * completes the login against the app's own service. Subclasses start a provider flow with
 * loginToFacebook or loginGoogle. The provider's result comes back through onActivityResult, which
 * routes it by request code to the Facebook callback manager or to the subclass's googleSignIn.
 * socialMediaLogin sends a provider token with mLoginListener as callback, which on success may
 * upload a Facebook profile picture before continueLogin opens the next screen. Dependencies are
 * injected in onCreate before either provider is set up.
 */
package com.dalratix.myride.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bikes.AddBikeActivity;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.EditImage;
import com.dalratix.myride.profile.UserProfileDataSource;
import com.dalratix.myride.profile.UserProfileModule;
import com.dalratix.myride.string_resources.StringKey;

import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class LoginAndSignUpActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * onActivityResult compares incoming request codes against these two values. A result with any
     * other code is only passed to super.
     */
    protected static final int FACEBOOK_SIGN_IN_REQUEST_CODE = 64206;
    protected static final int GOOGLE_SIGN_IN_REQUEST_CODE = 41149;

    protected enum AccountType {
        EMAIL,
        FACEBOOK,
        GOOGLE
    }

    @Inject
    ApiSettingsSource apiSettingsSource;
    @Inject
    UserProfileDataSource mUserProfileDataSource;
    @Inject
    MyRideService myRideService;

    @Inject
    ErrorUtil errorUtil;

    protected CoordinatorLayout mCoordinator;

    /**
     * Created in initFacebook and fed results in onActivityResult, so Facebook's callbacks only
     * fire if results are forwarded there.
     */
    protected CallbackManager mFacebookCallbackManager;  //The callback manager
    protected GoogleApiClient mGoogleApiClient;

    /** the path of the profile picture from facebook.*/
    protected String mFacebookImagePath;

    /**
     * Built in uploadFacebookProfileImage from the stored user id and name, then handed to the
     * upload together with mFacebookImagePath.
     */
    protected EditImage mFacebookProfileImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before anything else here, since the login callbacks below use the
        // injected sources.
        getMyRideApp().getApplicationComponent().newUserSubComponent(new UserProfileModule()).inject(this);

        initFacebook();
        initGoogle();

    }

    private void initFacebook() {

        mFacebookCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Timber.d("Logged into Facebook!");
                        onFacebookLogin();
                    }

                    @Override
                    public void onCancel() {
                        Timber.e("Facebook login canceled");
                        // Cancel and error only show a message. No login request is made and the
                        // user stays on this screen.
                        showError(showString(StringKey.APP_LOGIN_CANCELED), mCoordinator, null);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Timber.e("Failed to login to Facebook %s", exception.toString());
                        showError(showString(StringKey.APP_FAILED_FACEBOOK_LOGIN), mCoordinator, null);
                    }
                });

        Timber.d("Facebook initialized");
    }

    protected void loginToFacebook() {
        Timber.d("Logging into Facebook");

        // Logging out first clears any existing Facebook session, so the login flow runs again
        // rather than reusing it.
        LoginManager.getInstance().logOut();

        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("email", "public_profile", "user_photos", "user_birthday", "user_location"));

    }

    private void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public void loginGoogle() {
        // Signing out before starting the sign-in intent makes Google ask for an account again
        // instead of reusing the last one. The intent is started only once signOut reports back.
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
                }
            });
        } else {
            // If the client has not connected yet, the error's action calls loginGoogle again, so
            // each tap retries the same check.
            showError("Google not yet connected.", mCoordinator, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginGoogle();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FACEBOOK_SIGN_IN_REQUEST_CODE) {
            // redirect result to Facebook
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            // redirect result to Google
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            googleSignIn(result);
        }
    }

    protected abstract void onFacebookLogin();

    protected abstract void googleSignIn(GoogleSignInResult result);

    /**
     * On success, a non-empty mFacebookImagePath means the profile picture is uploaded first;
     * otherwise login continues straight away. On error, the loading indicator is hidden and the
     * message shown.
     */
    protected DataSource.DataSourceSyncCallback mLoginListener = new DataSource.DataSourceSyncCallback() {

        @Override
        public void onError(final String errorMessage) {
            hideLoading();

            showError(errorMessage, mCoordinator, null);
        }

        @Override
        public void onOk() {
            if (!TextUtils.isEmpty(mFacebookImagePath))
                uploadFacebookProfileImage();
            else
                continueLogin();
        }
    };

    /**
     * FACEBOOK is sent as "0". GOOGLE and EMAIL both fall to the default and are sent as "1".
     */
    protected void socialMediaLogin(AccountType type, String token) {

        String socialMedia;
        switch (type) {
            case FACEBOOK:
                socialMedia = "0";
                break;
            default:
                socialMedia = "1";
                break;
        }

        Timber.d("Make social media login request");

        // The loading indicator shown here is hidden by mLoginListener on error or by
        // continueLogin.
        showLoading();
        apiSettingsSource.socialMediaLogin(token, socialMedia, mLoginListener);
    }

    private void continueLogin() {
        hideLoading();
        Intent intent;
        // An empty bike type sends the user to AddBikeActivity first, otherwise to MainActivity.
        // The task-clearing flags plus finish leave no login screen on the back stack.
        if (TextUtils.isEmpty(getConfigPreferences().getBikeType())) {
            intent = new Intent(this, AddBikeActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }

    /**
     * Uploads the image and use the data from the user profile in the config preferences to form
     * the data for the imageData upload.
     */
    private void uploadFacebookProfileImage() {
        mFacebookProfileImage =
                mUserProfileDataSource.createProfileImageData(getConfigPreferences().getUserId(),
                        getConfigPreferences().getUserName());

        mUserProfileDataSource.saveProfileImageFromURL(mFacebookProfileImage, mFacebookImagePath,
                new DataSource.DataSourceSyncCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        // A failed picture upload is only logged and login continues, so the image
                        // never blocks entry to the app.
                        Timber.e(errorMessage);
                        //dont stop the login screen from moving forward
                        continueLogin();
                    }

                    @Override
                    public void onOk() {
                        continueLogin();
                    }
                });
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logged. loginGoogle then finds the client unconnected and shows its retry message.
        Timber.e("Google cannot connect");
    }
}
