/*
 * Takes the user through up to two disclaimer screens inside one activity and then returns to
 * MainActivity: the privacy policy first, then a location permission notice. Two config-preference
 * flags decide which screen shows. The first button reads them again on each click, sets the flag
 * for the screen just shown, and either moves on or leaves. The second button opens
 * PrivacyPolicyActivity and is visible only on the privacy screen. The location screen is skipped
 * when fine and coarse location are both already granted.
 */
package com.dalratix.myride.onboarding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.databinding.ActivityPermissionDisclaimerBinding;
import com.dalratix.myride.main.MainActivity;

/**
 * Shows one or many disclaimers, and asks the user to accept them by
 * clicking on a button. The behavior of the button depends on the state.
 */
public class PermissionDisclaimerActivity extends BaseActivity {

    private ActivityPermissionDisclaimerBinding mBinding;
    private boolean privacyPolicyAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding =  DataBindingUtil.setContentView(this, R.layout.activity_permission_disclaimer);

        // The start screen follows the stored flag: if the privacy flag is already set, the
        // activity goes straight to the location check and may finish at once.
        if(!getConfigPreferences().seenPrivacyDisclaimer().get()){
            setupPrivacyView();
        }else {
            setupLocationDisclaimer();
        }
        // The flags are read at click time, so the button follows the screen as it changes. On a
        // fresh start, the first click sets the privacy flag and shows the location screen; the
        // second click sets the location flag and leaves. Once both flags are set, a click just
        // leaves.
        mBinding.buttonFirst.setOnClickListener( (View v) -> {
            if(!getConfigPreferences().seenPrivacyDisclaimer().get()){
                getConfigPreferences().setSeenPrivacyDisclaimer();
                setupLocationDisclaimer();
            } else if (!getConfigPreferences().seenBackgroundLocationDisclaimer().get()) {
                getConfigPreferences().setSeenBackgroundLocationDisclaimer();
                returnToMainActivity();
            } else returnToMainActivity();
        });
        mBinding.buttonSecond.setOnClickListener(v -> {
            // Opens the full policy on top of this activity; the disclaimer stays on the stack
            // beneath it.
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        });
    }

    @Override
    protected void presetStrings() {}

    @Override
    public String getScreenName() {
        return null;
    }

    private void setupPrivacyView() {
        mBinding.textView.setText(R.string.APP_PRIVACY_POLICY);
        mBinding.buttonSecond.setText(R.string.APP_PRIVACY_POLICY_BUTTON);
        mBinding.buttonFirst.setText(R.string.APP_PRIVACY_POLICY_I_ACCEPT);
        mBinding.buttonSecond.setVisibility(View.VISIBLE);
    }

    private void setupLocationDisclaimer() {
        // Both location permissions already granted: the disclaimer can be skipped
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The flag is set even though the notice was never shown, so the first button's later
            // branch will treat it as seen.
            getConfigPreferences().setSeenBackgroundLocationDisclaimer();
            returnToMainActivity();
            return;
        }
        mBinding.textView.setText(R.string.APP_LOCATION_PERMISSION_DISCLAIMER);
        mBinding.buttonFirst.setText(R.string.APP_OK);
        // The second button only opens the privacy policy, so it is hidden on the location screen.
        mBinding.buttonSecond.setVisibility(View.GONE);
    }

    void returnToMainActivity(){
        startActivity(new Intent(this, MainActivity.class));
        // Finishing stops this activity from staying on the back stack under MainActivity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back sets neither flag, and MainActivity is started after the default back handling
        // runs.
        super.onBackPressed();
        returnToMainActivity();
    }
}
