/*
 * Shows the start screen with localized labels and three buttons that open guest riding, sign-up
 * and login. After creation it either jumps straight to sign-up when launched with
 * INIT_REGISTER_EXTRA or, for builds where BuildType allows it, asks the service whether this
 * client version is still accepted. A version reported as not valid is recorded in preferences and
 * the task is replaced by MandatoryUpdateActivity. onDestroy cancels the version check if it is
 * still running.
 */
package com.dalratix.myride.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.GoRideAsGuestActivity;
import com.dalratix.myride.MandatoryUpdateActivity;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Start screen offering sign-in, registration and guest riding; also checks whether a mandatory update is required.
 */

public class StartActivity extends BaseActivity {
    /**
     * Only the presence of this extra is checked; its value is ignored.
     */
    public static final String INIT_REGISTER_EXTRA = "INIT_REGISTER_EXTRA";

    private static final String FILE_PATH = "release_notes.json";
    /**
     * Sent as the device type together with the version string in the version check.
     */
    private static final String ANDROID_DEVICE_TYPE = "Android";

    @Inject
    MyRideService mMyRideService;

    private Subscription mVersionSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the buttons, and injection must
        // finish here because onPostCreate uses mMyRideService.
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        getMyRideApp().getApplicationComponent().inject(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Opening sign-up skips the version check altogether for this launch.
        if (getIntent().hasExtra(INIT_REGISTER_EXTRA)) {
            goToSignUpActivity();
        } else if (BuildType.shouldShowMandatoryUpdate()) {
            // The version string is a literal, and the same literal is what gets stored when the
            // service rejects it.
            mVersionSubscription = mMyRideService.checkVersion(ANDROID_DEVICE_TYPE, "1.9.14")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        // Only a successful response whose data marks the version as not valid
                        // forces the update; a failed response or a valid version leaves the start
                        // screen as is, and errors are only logged.
                        if (model.isSuccess() && !model.getData().isValid()) {
                            getConfigPreferences().mandatoryUpdate().set("1.9.14");
                            Intent intent = new Intent(this, MandatoryUpdateActivity.class);
                            // CLEAR_TOP plus finishAffinity close the start screen and the
                            // activities below it that share its affinity, leaving the update
                            // screen in front.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            ActivityCompat.finishAffinity(this);
                        }
                    }, throwable -> Timber.e(throwable.getMessage()));

        }
    }

    /**
     * Each cast must match the view type declared in activity_start, or findViewById's result
     * fails the cast.
     */
    @Override
    protected void presetStrings() {
        ((TextView) findViewById(R.id.activity_start_revYourTV)).setText(showString(StringKey.APP_REV_YOUR));
        ((TextView) findViewById(R.id.rev_your_ride_rideTV)).setText(showString(StringKey.APP_RIDE));
        ((TextView) findViewById(R.id.rev_your_ride_descriptionTV)).setText(showString(StringKey.APP_REV_YOUR_RIDE_DESCRIPTION));
        ((Button) findViewById(R.id.rev_your_ride_goRideBT)).setText(showString(StringKey.APP_START_RIDING));
        ((TextView) findViewById(R.id.layout_or_tv)).setText(showString(StringKey.APP_OR));
        ((Button) findViewById(R.id.rev_your_ride_signUpBT)).setText(showString(StringKey.APP_REGISTER));
        ((Button) findViewById(R.id.rev_your_ride_loginBT)).setText(showString(StringKey.APP_SIGN_IN));
    }

    @OnClick(R.id.rev_your_ride_goRideBT)
    public void goToStartRidingAsGuest() {
        startActivity(new Intent(this, GoRideAsGuestActivity.class));
    }

    @OnClick(R.id.rev_your_ride_signUpBT)
    public void goToSignUpActivity() {
        startActivity(new Intent(this, SignupActivity.class));
    }

    @OnClick(R.id.rev_your_ride_loginBT)
    public void goToLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Cancels only when the check was started and has not finished; a skipped check leaves the
        // field null.
        if (mVersionSubscription != null && !mVersionSubscription.isUnsubscribed())
            mVersionSubscription.unsubscribe();
        super.onDestroy();
    }

    // region Analytics
    @Override
    public String getScreenName() {
        return "RevYourRide";
    }
    // endregion
}
