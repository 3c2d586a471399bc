/*
 * Hosts a rider's profile by reading the rider id from the launching intent. It shows the current
 * user's own profile fragment when the id matches the signed-in user, shows a rider profile
 * fragment otherwise, and titles the toolbar to match. When the screen was opened from a riders
 * list, pressing back returns the rider's following state to the caller instead of finishing
 * plainly.
 */
package com.dalratix.myride.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.push.MyRideFirebaseMessagingService;
import com.dalratix.myride.string_resources.StringKey;

public class RiderProfileActivity extends UserAwareBaseActivity {

    public static final String IS_FOLLOWING_EXTRA   = "IS_FOLLOWING_EXTRA";
    public static final String RIDER_ID_EXTRA       = "RIDER_ID_EXTRA";
    public static final String REMOVE_RIDER_ID_EXTRA = "REMOVE_RIDER_ID_EXTRA";
    public static final String FROM_RIDERS_LIST_EXTRA = "FROM_RIDERS_LIST_EXTRA";
    private static final String NOTIFICATION_GROUP_EXTRA = "NOTIFICATION_GROUP_EXTRA";

    /**
     * Builds the launch intent; fromRidersList decides whether a back press reports a result.
     */
    public static Intent getIntent(Context context, String riderId, boolean fromRidersList) {
        Intent intent = new Intent(context, RiderProfileActivity.class);
        intent.putExtra(RIDER_ID_EXTRA, riderId);
        intent.putExtra(FROM_RIDERS_LIST_EXTRA, fromRidersList);
        return intent;
    }

    /**
     * The notification group travels as its enum name and is turned back into the enum in onCreate
     * to update that group's notifications.
     */
    public static Intent getIntent(Context context, String riderId, boolean fromRidersList, MyRideFirebaseMessagingService.NotificationGroup notificationGroup) {
        Intent intent = getIntent(context, riderId, fromRidersList);
        intent.putExtra(NOTIFICATION_GROUP_EXTRA, notificationGroup.name());
        return intent;
    }

    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.menu_toolbar_title)
    TextView mToolbarTitle;

    private Fragment mFragment;
    private String mRiderId;
    private boolean mFromFollowingList;

    @Override
    protected void presetStrings() {

    }


    @Override
    public String getScreenName() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_profile);
        ButterKnife.bind(this);

        mFromFollowingList = getIntent().getBooleanExtra(FROM_RIDERS_LIST_EXTRA, false);
        mRiderId = getIntent().getStringExtra(RIDER_ID_EXTRA);

        // Only a non-null group name is converted; intents built by the three-argument getIntent
        // carry no group and skip this step.
        if (getIntent().hasExtra(NOTIFICATION_GROUP_EXTRA) && getIntent().getStringExtra(NOTIFICATION_GROUP_EXTRA) != null) {

            MyRideFirebaseMessagingService
                    .updateNotifications(this, MyRideFirebaseMessagingService.NotificationGroup.valueOf(getIntent().getStringExtra(NOTIFICATION_GROUP_EXTRA)));
        }

        // The rider id extra must be present; it is compared with the stored user id to pick both
        // the fragment and the title.
        boolean mIsUserProfile = mRiderId.equals(getConfigPreferences().getUserId());
        setupActionBar(mIsUserProfile);

        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only when none is found, which avoids stacking two profiles.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.activity_rider_profile_content);
        if (mFragment == null) {
            if (mIsUserProfile) {
                mFragment = new UserProfileFragment();
            } else {
                mFragment = RiderProfileFragment.newInstance(mRiderId);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.activity_rider_profile_content, mFragment)
                    .commit();
        }
    }

    private void setupActionBar(boolean isUserProfile) {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The title uses the profile-title string for the user's own profile and the profile
        // string for another rider.
        mToolbarTitle.setText(showString(isUserProfile ? StringKey.APP_PROFILE_TITLE : StringKey.APP_PROFILE));
    }

    @Override
    public void onBackPressed() {
        // Only a rider profile opened from a riders list returns a result: RESULT_OK with whether
        // the user still follows the rider and that rider's id, so the caller can update its list.
        if (mFromFollowingList
                && mFragment != null
                && mFragment instanceof RiderProfileFragment) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra(IS_FOLLOWING_EXTRA, ((RiderProfileFragment) mFragment).isFollowing());
            returnIntent.putExtra(REMOVE_RIDER_ID_EXTRA, mRiderId);
            setResult(RESULT_OK, returnIntent);
            finish();
            return;
        }
        super.onBackPressed();
    }

}
