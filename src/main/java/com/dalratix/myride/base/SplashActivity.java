/*
 * Shows the splash layout, then immediately routes the user to the next screen and finishes itself
 * so it does not stay on the back stack. The routing is in the static startApp so any BaseActivity
 * can reuse it with the same rules.
 */
package com.dalratix.myride.base;

import android.content.Intent;
import android.os.Bundle;

import com.dalratix.myride.MandatoryUpdateActivity;
import com.dalratix.myride.R;
import com.dalratix.myride.go_ride.GPSTrackingService;
import com.dalratix.myride.go_ride.RideTrackingActivity;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.onboarding.OnBoardingActivity;
import com.dalratix.myride.shared.BuildType;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    @Override
    protected void presetStrings() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startApp(this);
    }

    /**
     * The checks run in priority order and the first match wins: an active GPS tracking service,
     * then a mandatory update, then onboarding, then re-authentication, and otherwise the main
     * screen. For example, a user with tracking running who has never seen onboarding still lands
     * on RideTrackingActivity.
     */
    public static void startApp(BaseActivity activity) {
        Timber.d("Starting app");

        final Intent main;

        if (GPSTrackingService.isServiceRunning(activity)) {
            main = RideTrackingActivity.createIntent(activity);
        } else if (activity.getDeviceUserConfig().isMandatoryUpdate().equals("1.9.14")
                && BuildType.shouldShowMandatoryUpdate()) {
            // Shown only when isMandatoryUpdate equals the literal "1.9.14" exactly and the build
            // type allows the screen.
            main = new Intent(activity, MandatoryUpdateActivity.class);
        } else if (BuildType.INSTANCE.getAppType() != BuildType.AppType.MyBoat
                && !activity.getDeviceUserConfig().seenOnboarding()) {
            // Onboarding is skipped for the MyBoat app type, even if the user has never seen it.
            main = new Intent(activity, OnBoardingActivity.class);
        } else if (activity.getDeviceUserConfig().reAuthenticationRequired()) {
            main = new Intent(activity, StartActivity.class);
        } else {
            main = new Intent(activity, MainActivity.class);
        }

        // Calling finish after startActivity removes the calling activity, so Back from the chosen
        // screen does not return to it.
        activity.startActivity(main);
        activity.finish();
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
