/*
 * Follows the disclaimer flow that a signed-in rider sees on launch when only onboarding is marked
 * as seen. One activity shows the privacy text first and the location text after it is accepted,
 * reusing the same text view and buttons. The second button opens the policy page in a web view.
 * The first button records each acceptance in preferences, and after the second acceptance the
 * main screen opens.
 */
package com.dalratix.myride.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen first asks to accept the privacy text (with the policy page), then shows the location disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDisclaimerTest {

    @Test
    public void acceptPrivacyThenLocationDisclaimer() {
        TestApp.server();
        ConfigPreferences prefs = TestApp.component().config();
        prefs.seenOnboarding().set(true);
        TestApp.signIn("rider-anna");
        Activity disclaimer = TestApp.launch();
        assertEquals(PermissionDisclaimerActivity.class, disclaimer.getClass());
        TextView text = disclaimer.findViewById(R.id.textView);
        assertEquals(disclaimer.getString(R.string.APP_PRIVACY_POLICY), text.getText().toString());

        disclaimer.findViewById(R.id.button_second).performClick();
        Activity policy = TestApp.follow(disclaimer);
        assertEquals(PrivacyPolicyActivity.class, policy.getClass());
        WebView page = policy.findViewById(R.id.webView);
        // There is no wait here: the URL must already be loaded by the time the policy activity is
        // returned.
        assertEquals("https://www.vendor.example/en/corporate/privacy-policy-apps/myride/#/", shadowOf(page).getLastLoadedUrl());

        // The acceptance is tapped on the disclaimer activity still held, not on the policy
        // activity.
        disclaimer.findViewById(R.id.button_first).performClick();
        assertTrue(prefs.seenPrivacyDisclaimer().get());
        // After the first acceptance only the privacy flag is set; the location flag stays false
        // until the second press.
        assertFalse(prefs.seenBackgroundLocationDisclaimer().get());
        assertEquals(disclaimer.getString(R.string.APP_LOCATION_PERMISSION_DISCLAIMER), text.getText().toString());
        disclaimer.findViewById(R.id.button_first).performClick();
        assertTrue(prefs.seenBackgroundLocationDisclaimer().get());
        assertEquals(MainActivity.class, TestApp.follow(disclaimer).getClass());
    }
}
