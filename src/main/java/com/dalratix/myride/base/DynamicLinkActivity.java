/*
 * Handles incoming Firebase dynamic links while showing the splash layout. It reads the link
 * attached to the launch intent. A trip or rider id in its query starts the matching deep-link
 * task stack; otherwise, and on failure, it falls back to SplashActivity.startApp.
 */
package com.dalratix.myride.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.dalratix.myride.R;
import com.dalratix.myride.helper.DeepLinkHelper;

import timber.log.Timber;

public class DynamicLinkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The success listener is bound to this activity, so it is dropped if the activity stops
        // before the lookup finishes; the failure listener has no such binding.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {

                    // A missing link, a missing URI or an empty query all go the normal app start
                    // path.
                    if (pendingDynamicLinkData == null || pendingDynamicLinkData.getLink() == null || TextUtils.isEmpty(pendingDynamicLinkData.getLink().getQuery())) {
                        Timber.i("No dynamic link");
                        SplashActivity.startApp(DynamicLinkActivity.this);
                    } else {
                        Timber.d(pendingDynamicLinkData.getLink().getQuery());
                        String tripIdKey = "tripId";
                        // The key is lowercased before lookup, so only a lowercase parameter name
                        // matches; for example "?tripid=42" opens trip 42, while "?tripId=42" is
                        // not found.
                        tripIdKey = tripIdKey.toLowerCase();
                        String tripId = pendingDynamicLinkData.getLink().getQueryParameter(tripIdKey);
                        String riderIdKey = "riderId";
                        riderIdKey = riderIdKey.toLowerCase();
                        String riderId = pendingDynamicLinkData.getLink().getQueryParameter(riderIdKey);
                        // A trip id takes precedence; the rider id is only used when no trip id is
                        // present.
                        if (!TextUtils.isEmpty(tripId)) {
                            Timber.d("Got a trip: %s", tripId);
                            // The helper builds a whole task stack, and all its intents start at
                            // once so Back walks through the stack.
                            Intent[] intents = DeepLinkHelper.createTripDeepLink(this, tripId, null).getIntents();
                            startActivities(intents);
                            finish();
                        } else if (!TextUtils.isEmpty(riderId)) {
                            Timber.d("Got a rider: %s", riderId);
                            Intent[] intents = DeepLinkHelper.createRiderDeepLink(this, riderId, null).getIntents();
                            startActivities(intents);
                            finish();
                        } else {
                            Timber.i("No query to handle");
                            SplashActivity.startApp(DynamicLinkActivity.this);
                        }
                    }
                })
                .addOnFailureListener(exception -> {
                    Timber.w("getDynamicLink:onFailure", exception);
                    SplashActivity.startApp(DynamicLinkActivity.this);
                });
    }

    @Override
    protected void presetStrings() {
        // no-op
    }

    @Override
    public String getScreenName() {
        // Returning null means BaseActivity.sendScreenName logs no analytics event for this
        // screen.
        return null;
    }
}
