/*
 * Follows one ride of five fixes through finish, save, the visibility choice, upload and the share
 * sheet. The visibility screen starts on private. Choosing public and ticking the default box must
 * store public as the default and turn off the visibility prompt before Save uploads the trip. The
 * share screen enables its button only after layout, and the shared text carries the uploaded
 * trip's id in an encoded link.
 */
package com.dalratix.myride.go_ride;

import static com.dalratix.myride.go_ride.Riding.LAT;
import static com.dalratix.myride.go_ride.Riding.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** A ride of 1 km or more asks for its visibility; a public one is uploaded, then shared with its link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class RideSharingTest {

    @Test
    public void aPublicRideIsMadeTheDefaultUploadedAndShared() {
        Riding.setUp("rider-anna");
        Activity tracking = Riding.go(TestApp.launch());
        // Fixes 0.003° of latitude apart, about 333 m each. First to last spans 0.012°, about 1.3
        // km, which is over the 1 km that brings up the visibility choice.
        for (int i = 1; i <= 5; i++) Riding.fix(LAT + 0.003 * i, LON, 20);
        Activity summary = Riding.finish(tracking);

        Riding.save(summary);
        Activity visibility = TestApp.follow(summary);
        assertTrue(visibility instanceof RideVisibilityActivity);
        RadioGroup choice = visibility.findViewById(R.id.activity_ride_visibility_radioGroup);
        // Private is preselected, possibly after loading, so the test waits for it.
        TestApp.await(() -> choice.getCheckedRadioButtonId() == R.id.activity_ride_visibility_privateRideRB);
        visibility.findViewById(R.id.activity_ride_visibility_publicRideRB).performClick();
        visibility.findViewById(R.id.activity_ride_visibility_defaultChoiceCB).performClick();
        Riding.settle();
        ConfigPreferences prefs = TestApp.component().config();
        assertTrue(prefs.isPublicDefaultVisibility().get());
        // Ticking the default box turns off the prompt for later rides.
        assertFalse(prefs.showVisibility().get());

        shadowOf(visibility).clickMenuItem(R.id.menu_saveItem);
        Riding.settle();
        Activity share = TestApp.follow(visibility);
        assertTrue(share instanceof RideTrackingShareActivity);
        TestApp.await(() -> share.findViewById(R.id.activity_ride_share_contentView).getVisibility() == View.VISIBLE);
        JsonNode trip = StubServer.table("trips").get(0);
        // The trip was uploaded with the public status by the time the share screen showed.
        assertEquals("Public", trip.path("viewingStatus").asText());

        // Each poll dispatches a global layout on the share screen's view tree, then checks
        // whether the share button is enabled.
        TestApp.await(() -> {
            share.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            return share.findViewById(R.id.activity_ride_share_shareButton).isEnabled();
        });
        share.findViewById(R.id.activity_ride_share_shareButton).performClick();
        TestApp.await(() -> shadowOf(share).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the actual SEND intent sits in its EXTRA_INTENT
        // extra.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // tripid%3D is "tripid=" URL-encoded, so the id sits inside an encoded link parameter.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("tripid%3D" + trip.path("id").asText()));
    }
}
