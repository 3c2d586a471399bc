/*
 * Sign-in screen that reuses the base login layout but hides its input fields. It shows a single
 * email button that starts authorization against the login endpoint. Callers build the launch
 * intent with createIntent; when its flag is true, the flow starts on first creation without a
 * tap.
 */
package com.dalratix.myride.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.string_resources.StringKey;

public class LoginActivity extends AbstractLoginActivity {

    /**
     * The same key is written by createIntent and read in onCreate.
     */
    private static final String EMAIL_LOGIN_EXTRA = "EMAIL_LOGIN_EXTRA";

    public static Intent createIntent(Context context, boolean emailLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EMAIL_LOGIN_EXTRA, emailLogin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts login immediately instead of waiting for a tap. A missing extra counts as false.
        // The launching intent survives activity recreation, so this runs only on a fresh
        // start and not again after a configuration change.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EMAIL_LOGIN_EXTRA, false)) {
            loginAccount();
        }
    }

    @Override
    protected void setupActionBar() {
        setSupportActionBar(mToolbar);
        // The title is set only when an action bar exists after setSupportActionBar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(showString(StringKey.APP_SIGN_IN));
        }
    }

    @Override
    protected void presetStrings() {
        // Base strings are applied first so that the overrides below take effect.
        super.presetStrings();
        AppCompatButton loginAccountButton = (AppCompatButton) findViewById(R.id.login_accountButton);
        loginAccountButton.setText(showString(StringKey.APP_EMAIL));
        View inputFieldsContainer = findViewById(R.id.activity_login_inputFieldsContainer);
        // GONE also removes the fields from layout, so they take no space.
        inputFieldsContainer.setVisibility(View.GONE);
    }

    /**
     * Runs from the button tap and also directly from onCreate for email-login intents.
     */
    @OnClick(R.id.login_accountButton)
    public void loginAccount() {
        doAuth(mOAuthConfig.getLoginAuthEndpointUri(), false);
    }

    @Override
    public String getScreenName() {
        return "LoginAccount";
    }
}
