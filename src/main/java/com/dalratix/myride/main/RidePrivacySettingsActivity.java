/*
 * Shows four switches that control what a user's public rides reveal: visibility, speed,
 * acceleration and lean angle. Each switch starts from its config preference and writes back to it
 * on every toggle, with no separate save step. onCreate must set the layout, then bind views, then
 * set up the toolbar and switches, because each later step uses fields filled by binding. On the
 * boat build type the lean-angle switch and its divider are hidden.
 */
package com.dalratix.myride.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RidePrivacySettingsActivity extends UserAwareBaseActivity {

    /**
     * Plain intent with no extras; the screen reads all its state from config preferences.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RidePrivacySettingsActivity.class);
    }

    /**
     * View fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.menu_toolbar_title)
    ThemedToolbarTitleTextView mToolbarTitle;

    @BindView(R.id.activity_ride_privacy_settings_coordinator)
    CoordinatorLayout mCoordinator;

    @BindView(R.id.activity_ride_privacy_settings_contentContainer)
    View mContentContainer;

    @BindView(R.id.activity_ride_privacy_visibilitySwitch)
    SwitchCompat mVisibilitySwitch;

    @BindView(R.id.activity_ride_privacy_speedSwitch)
    SwitchCompat mSpeedSwitch;

    @BindView(R.id.activity_ride_privacy_accelerationSwitch)
    SwitchCompat mAccelerationSwitch;

    @BindView(R.id.activity_ride_privacy_leanAngleSwitch)
    SwitchCompat mLeanAngleSwitch;

    @BindView(R.id.activity_ride_privacy_leanAngleSwitch_divider)
    View mLeanAngleSwitchDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_privacy_settings);
        // Views are looked up in the window's decor view, so this must follow setContentView and
        // come before any use of the fields.
        ButterKnife.bind(this);
        setupActionBar();
        this.setupRideVisibilityPrefs();
        // Hiding only affects the UI; the lean-angle switch is still loaded and its listener
        // attached, so its preference keeps its value but cannot be changed here.
        if (BuildType.isMyBoat()) {
            mLeanAngleSwitch.setVisibility(View.GONE);
            mLeanAngleSwitchDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The built-in title is turned off so the themed title text view shows the localized title;
     * the up arrow is turned on.
     */
    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTitle.setText(this.showString(StringKey.APP_RIDE_PRIVACY));
    }

    @Override
    protected void presetStrings() {
        // Labels come from the string-key lookup rather than the layout, so their text depends on
        // showString.
        mVisibilitySwitch.setText(this.showString(StringKey.APP_VISIBILITY_SETTING_MESSAGE));
        mSpeedSwitch.setText(this.showString(StringKey.APP_SHOW_SPEED_SETTING));
        mAccelerationSwitch.setText(this.showString(StringKey.APP_SHOW_ACCELERATION_SETTING));
        mLeanAngleSwitch.setText(this.showString(StringKey.APP_SHOW_LEAN_ANGLE_SETTING));
    }

    private void setupRideVisibilityPrefs() {

        // The checked state is set before the listener is attached, so loading the stored value
        // does not trigger a write back to preferences.
        mVisibilitySwitch.setChecked(this.getConfigPreferences().showVisibility().get());
        mVisibilitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes immediately on each toggle; the same pattern repeats below for speed,
                // acceleration and lean angle.
                getConfigPreferences().showVisibility().set(isChecked);
            }
        });

        mSpeedSwitch.setChecked(this.getConfigPreferences().showSpeedInPublicRides().get());
        mSpeedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getConfigPreferences().showSpeedInPublicRides().set(isChecked);
            }
        });

        mAccelerationSwitch.setChecked(this.getConfigPreferences().showAccelerationInPublicRides().get());
        mAccelerationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getConfigPreferences().showAccelerationInPublicRides().set(isChecked);
            }
        });

        mLeanAngleSwitch.setChecked(this.getConfigPreferences().showLeanAngleInPublicRides().get());
        mLeanAngleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getConfigPreferences().showLeanAngleInPublicRides().set(isChecked);
            }
        });
    }

    @Override
    public String getScreenName() {
        // Fixed name returned for this screen.
        return "RidePrivacySettings";
    }
}
