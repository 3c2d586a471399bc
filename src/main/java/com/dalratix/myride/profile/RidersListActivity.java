/*
 * Reads from the intent which list to show, puts that list's title in the toolbar and adds a
 * RidersListFragment built from the rider id and name extras. onCreate expects the extras that
 * getIntent writes, so the activity should be started through getIntent.
 */
package com.dalratix.myride.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.string_resources.StringKey;

/**
 * Shows the followers or the followings of one rider in a RidersListFragment.
 */
public class RidersListActivity extends UserAwareBaseActivity {

    /**
     * getIntent writes these keys and onCreate reads them, so both sides must use the same
     * constants.
     */
    private static final String RIDER_TYPE_EXTRA = "RIDER_TYPE_EXTRA";
    private static final String RIDER_ID_EXTRA = "RIDER_ID_EXTRA";
    private static final String RIDER_NAME_EXTRA = "RIDER_NAME_EXTRA";

    /**
     * Which list is shown, with the texts for an empty own list and an empty list of another rider.
     */
    public enum RiderType {
        FOLLOWERS(StringKey.APP_FOLLOWERS, StringKey.APP_NO_FOLLOWERS_YET_INFO, StringKey.APP_OTHER_RIDER_NO_FOLLOWERS_YET_INFO),
        FOLLOWING(StringKey.APP_FOLLOWING, StringKey.APP_NO_FOLLOWING_INFO, StringKey.APP_OTHER_RIDER_NO_FOLLOWING_YET_INFO);

        /**
         * The activity reads only mTitleKey; the whole enum is handed to the fragment.
         */
        final StringKey mTitleKey;
        final StringKey mNoRidersStringKey;
        final StringKey mOtherRiderNoRidersKey;

        RiderType(StringKey titleKey, StringKey noRidersStringKey, StringKey otherRiderNoRidersKey) {
            mTitleKey = titleKey;
            mNoRidersStringKey = noRidersStringKey;
            mOtherRiderNoRidersKey = otherRiderNoRidersKey;
        }
    }

    public static Intent getIntent(Context context, RiderType riderType, String userId, String displayName) {
        Intent intent = new Intent(context, RidersListActivity.class);
        // Stored as the constant's name, which onCreate turns back into the constant with valueOf.
        intent.putExtra(RIDER_TYPE_EXTRA, riderType.name());
        intent.putExtra(RIDER_ID_EXTRA, userId);
        intent.putExtra(RIDER_NAME_EXTRA, displayName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riders_list);
        // valueOf throws if the extra is missing or is not a constant's name.
        RiderType riderType = RiderType.valueOf(getIntent().getStringExtra(RIDER_TYPE_EXTRA));

        setSupportActionBar((Toolbar) findViewById(R.id.menu_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is switched off because the toolbar's own TextView shows it.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ((TextView) findViewById(R.id.menu_toolbar_title)).setText(showString(riderType.mTitleKey));

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The rider id and display name go straight from the extras to the fragment; a missing
            // extra arrives there as null.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.activity_riders_list_content, RidersListFragment.newInstance(riderType,
                            getIntent().getStringExtra(RIDER_ID_EXTRA), getIntent().getStringExtra(RIDER_NAME_EXTRA)))
                    .commit();
        }
    }

    @Override
    protected void presetStrings() {

    }

    @Override
    public String getScreenName() {
        return null;
    }
}
