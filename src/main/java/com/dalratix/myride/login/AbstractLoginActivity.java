/*
 * Login screen that signs the user in through an OAuth authorization-code flow shown in a browser
 * tab, then registers the session with the MyRide backend. onCreate binds views, injects
 * dependencies, loads OAuthConfig and builds the auth service. The Facebook and Google buttons
 * pass different authorization endpoints to doAuth, which launches the tab. onActivityResult
 * exchanges the returned code for tokens and stores them in AuthStateManager. loginToMyRide then
 * asks ApiSettingsSource to log in and opens the next screen. Subclasses only supply the action
 * bar setup.
 */
package com.dalratix.myride.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bikes.AddBikeActivity;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.NetworkUtils;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.profile.UserProfileModule;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.themed.ThemedProgressBar;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.browser.BrowserMatcher;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

/**
 * Implementation App Authentication config for MyRide login.
 */
public abstract class AbstractLoginActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the result of the intent started by doAuth.
     */
    private static final int AUTH_REQUEST_CODE = 1;


    @BindView(R.id.menu_toolbar) Toolbar mToolbar;
    @BindView (R.id.menu_toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.activity_login_scrollView) ScrollView mScrollView;
    @BindView(R.id.activity_login_progressBar) ThemedProgressBar mProgressBar;
    @BindView(R.id.activity_login_coordinator) CoordinatorLayout mCoordinator;

    /**
     * Holds the request built by the latest doAuth call; each button press replaces it.
     */
    protected final AtomicReference<AuthorizationRequest> mAuthRequest = new AtomicReference<>();

    protected AuthStateManager mAuthStateManager;

    protected OAuthConfig mOAuthConfig;

    /**
     * Any installed browser may host the authorization page. The matcher is read only when the
     * auth service is built, so changing it later has no effect until the service is recreated.
     */
    protected BrowserMatcher mBrowserMatcher = AnyBrowserMatcher.INSTANCE;

    /**
     * Stays null unless onCreate finds a valid configuration; doAuth checks for this before
     * starting any flow.
     */
    protected MyRideAuthService mAuthService;

    @Inject MyRideService mMyRideService;
    @Inject ApiSettingsSource apiSettingsSource;

    @Inject StringResources mStringResources;

    @Override
	protected void presetStrings() {
		((AppCompatButton)findViewById(R.id.login_facebookButton)).setText(showString(StringKey.APP_LOGIN_WITH_FACEBOOK));
		((AppCompatButton)findViewById(R.id.login_googleButton)).setText(showString(StringKey.APP_LOGIN_WITH_GOOGLE_PLUS));
		((TextView)findViewById(R.id.layout_or_tv)).setText(showString(StringKey.APP_OR));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Must run before anything reads apiSettingsSource or mStringResources; the user
        // subcomponent fills those fields.
        getMyRideApp().getApplicationComponent().newUserSubComponent(new UserProfileModule()).inject(this);

        setupActionBar();

        mAuthStateManager = getAuthStateManger();
        mOAuthConfig = OAuthConfig.getInstance(this);

        // With an invalid configuration mAuthService is never created, so later button presses
        // show the same error from doAuth.
        if (!mOAuthConfig.isValid()) { // config is invalid, show error message
            showError("Not a valid configuration", mCoordinator, null);
        } else { // config is valid
            recreateAuthorizationService();

            // A stored state that is already authorized skips the browser flow and goes straight
            // to the backend login.
            if (mAuthStateManager.getCurrent().isAuthorized()) loginToMyRide();
        }
    }

    protected abstract void setupActionBar();

    /**
     * The previous service is disposed before it is replaced, so the activity holds at most one
     * live service.
     */
    private void recreateAuthorizationService() {
        if (mAuthService != null) mAuthService.dispose();
        mAuthService = createAuthorizationService();
    }

    private MyRideAuthService createAuthorizationService() {
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        builder.setBrowserMatcher(mBrowserMatcher);
        builder.setConnectionBuilder(DefaultConnectionBuilder.INSTANCE);
        return new MyRideAuthService(this, builder.build());
    }

    @OnClick(R.id.login_facebookButton)
    public void loginFacebook() {
        doAuth(mOAuthConfig.getFacebookAuthEndpointUri(), true);
    }

    @OnClick(R.id.login_googleButton)
    public void loginGoogle() {
        doAuth(mOAuthConfig.getGoogleAuthEndpointUri(), true);
    }

	/**
	 * There are three outcomes. Without a service, or without network, an error is shown.
	 * Otherwise a code-type request for the given endpoint, with the configured client id and
	 * redirect URI, is built and launched. usePendingIntents and the phone's language code are
	 * passed to MyRideAuthService when it builds the launch intent.
	 */
	@SuppressWarnings("SameParameterValue")
	protected void doAuth(Uri endpointUri, boolean usePendingIntents) {
		if (mAuthService == null) {
			showError("Not a valid configuration", mCoordinator, null);
		} else if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
			showError(showString(StringKey.APP_GENERAL_CONNECTION_ERROR), mCoordinator, null);
		} else { // creates request for App Auth
			AuthorizationServiceConfiguration serviceConfig = new AuthorizationServiceConfiguration(
					endpointUri, mOAuthConfig.getTokenEndpointUri()
			);

			mAuthRequest.set(new AuthorizationRequest.Builder(
					serviceConfig,
					mOAuthConfig.getClientId(),
					ResponseTypeValues.CODE,
					mOAuthConfig.getRedirectUri()
			).build());


			CustomTabsIntent.Builder intentBuilder = mAuthService.createCustomTabsIntentBuilder(new Uri[]{endpointUri});
			intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
			Intent intent = mAuthService.getAuthorizationRequestIntent(
					mAuthRequest.get(), intentBuilder.build(), usePendingIntents, getLocaleUtils().getPhoneLanguageCode());

			// Only start the flow when some activity can handle the auth intent
			boolean isIntentResolvable = true;
			try {
				// The launch intent carries the browser intent in its "authIntent" extra. Asking
				// the package manager for matching activities detects a device with nothing to
				// open the page. If the lookup throws, the flag stays true and the intent is
				// started anyway.
				Intent customTabsIntent = (Intent) intent.getParcelableExtra("authIntent");
				PackageManager pm = getPackageManager();
				List<ResolveInfo> activityList = pm.queryIntentActivities(customTabsIntent, PackageManager.MATCH_DEFAULT_ONLY);
				if (activityList.size() < 1) {
					isIntentResolvable = false;
				}
			} catch (Exception ignored) {
			}

			// When no activity matches, nothing is started and no message is shown.
			if (isIntentResolvable) startActivityForResult(intent, AUTH_REQUEST_CODE);
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When returned from App Auth flow
        if (requestCode == AUTH_REQUEST_CODE) {
            // A missing result intent is reported as an unsuccessful login.
            if (data == null) {
                showError(mStringResources.getStringResource(StringKey.APP_LOGIN_UNSUCCESSFUL), mCoordinator, null);
            } else {
                AuthorizationResponse resp = AuthorizationResponse.fromIntent(data);
                AuthorizationException error = AuthorizationException.fromIntent(data);

                // A response means an authorization code arrived. The auth state is updated first,
                // then the code is exchanged for tokens on a separate AuthorizationService, which
                // the callback disposes as soon as the exchange returns.
                if (resp != null) { // success authorization response
                    showLoading();
                    mAuthStateManager.updateAfterAuthorization(resp, error);

                    try {
                        // getClientAuthentication may throw UnsupportedAuthenticationMethod; the
                        // catch below hides the loading view again and shows its message.
                        ClientAuthentication clientAuthentication = mAuthStateManager.getCurrent()
                                .getClientAuthentication();

                        // Exchange auth code for access token
                        AuthorizationService authService = new AuthorizationService(this);
                        authService.performTokenRequest(
                                resp.createTokenExchangeRequest(),
                                clientAuthentication,
                                (tokenResponse, ex) -> {
                                    authService.dispose();
                                    if (tokenResponse != null) {
                                        mAuthStateManager.updateAfterTokenResponse(tokenResponse, ex);
                                        // Handle MyRide community information.
                                        if (tokenResponse.additionalParameters.containsKey("sfdc_community_id")) {
                                            getConfigPreferences().communityId().set(tokenResponse.additionalParameters.get("sfdc_community_id"));
                                        }

                                        loginToMyRide();
                                    } else {
                                        // Without a token response the loading view is hidden, and
                                        // a message appears only if an exception came back with
                                        // it.
                                        hideLoading();
                                        if (ex != null) // If not null show exception message
                                            showError(ex.getMessage(), mCoordinator, null);
                                    }
                                }
                        );
                    } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) { // not a valid authentication method
                        hideLoading();
                        ex.printStackTrace();
                        showError(ex.getMessage(), mCoordinator, null);
                    }
                } else { // Handle exception
                    // When there is neither a response nor an error, the screen is left unchanged.
                    if (error != null) {
                        hideLoading();
                        showError(error.getMessage(), mCoordinator, null);
                    }
                }
            }

        }


    }

    /**
     * Backend login with the stored ID token. On error the auth state is replaced by an empty
     * AuthState, so the next onCreate will not auto-login, and the message is shown. On success an
     * empty stored bike type leads to AddBikeActivity, otherwise to MainActivity. The task flags
     * and finishAffinity remove the login screen from the back stack.
     */
    private void loginToMyRide() {
        apiSettingsSource.loginUser(new DataSource.DataSourceSyncCallback() {
            @Override
            public void onError(String message) {
                mAuthStateManager.replace(new AuthState());
                hideLoading();
                showError(message, mCoordinator, null);
            }

            @Override
            public void onOk() {
                Intent intent;
                if (TextUtils.isEmpty(getConfigPreferences().getBikeType())) {
                    intent = new Intent(AbstractLoginActivity.this, AddBikeActivity.class);
                } else {
                    intent = new Intent(AbstractLoginActivity.this, MainActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishAffinity();
            }
        });
    }

    @Override
    protected void showLoading() {
        // The content and the progress bar are shown one at a time; hideLoading reverses this.
        mScrollView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        mScrollView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // cleanUp cancels pending backend and Realm work and closes the profile Realm. The auth
        // service is then disposed before the superclass teardown runs.
        apiSettingsSource.cleanUp();
        if (mAuthService != null) mAuthService.dispose();
        super.onDestroy();
    }
}
