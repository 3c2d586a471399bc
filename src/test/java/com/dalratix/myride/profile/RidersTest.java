/*
 * Covers the followers list reached from the profile tab and rider profiles opened from its rows,
 * against follows held in the stub server. setUp signs in and adds a private follower, eleven
 * public followers and a pending request from a public rider, then opens the main screen on the
 * profile tab. The static helpers add riders, read users and follow statuses back from the server
 * tables, and lay a list out so that all its rows exist. One test pages the followers list and
 * accepts and declines requests; the other opens a public and a private rider and follows each.
 */
package com.dalratix.myride.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.Garage;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.rides.RidesListActivity;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Followers (with requests and paging) and following lists; a public and a private rider's profile, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class RidersTest {

    /**
     * Opened by setUp; each test reaches its lists through this screen's profile tab.
     */
    private FragmentActivity main;

    /**
     * Adds a verified rider with last name Rider and an email built from the lower-cased first
     * name, and returns the id the stub server assigned.
     */
    static String rider(String firstName, String status) {
        return StubServer.addRider(new ObjectMapper().createObjectNode().put("firstName", firstName).put("lastName", "Rider")
                .put("email", firstName.toLowerCase() + "@example.com").put("profileStatus", status).put("verified", true)).path("id").asText();
    }

    static JsonNode user(String id) {
        for (JsonNode u : StubServer.table("users")) if (id.equals(u.path("id").asText())) return u;
        return null;
    }

    /**
     * Returns the status of the first follows row from one rider to another; when there is no row
     * it gives NotFollowing, the same value the tests wait for after an unfollow.
     */
    static String status(String from, String to) {
        for (JsonNode f : StubServer.table("follows"))
            if (from.equals(f.path("from").asText()) && to.equals(f.path("to").asText())) return f.path("status").asText();
        return "NotFollowing";
    }

    /** The rows of the list, laid out (all of them). */
    static RecyclerView rows(Activity screen) {
        RidersListFragment list = BtTest.find(((FragmentActivity) screen).getSupportFragmentManager(), RidersListFragment.class);
        // Waits for the loading spinner to go, then lays out a 10000-pixel-tall box so that every
        // loaded row becomes a child; with a short box, getChildAt would miss rows off screen.
        Garage.await(() -> list.mLoadingProgressBar.getVisibility() != View.VISIBLE);
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 1000, 10000);
        return list.mRecyclerView;
    }

    static View row(Activity screen, String name) {
        ViewGroup rows = rows(screen);
        // Matches a row by text anywhere inside each child; on failure the message carries a dump
        // of the screen.
        for (int i = 0; i < rows.getChildCount(); i++) if (Garage.withText(rows.getChildAt(i), name) != null) return rows.getChildAt(i);
        throw new AssertionError("no row " + name + "\n" + TestApp.screen(screen));
    }

    private Activity list(int counter) {
        // Waits for the profile to load so the counter view exists, then returns the list activity
        // its click opened.
        OwnProfileTest.profile(main).requireView().findViewById(counter).performClick();
        return TestApp.follow(main);
    }

    /**
     * Ids of the pending requester and of the private follower, set in setUp.
     */
    private String fay;
    private String gus;

    @Before
    public void setUp() {
        BtTest.signedIn("rider-anna");
        gus = rider("Gus", "Private");
        StubServer.follow(gus, "rider-anna", "Following");
        // Eleven public followers named Fana to Fank, each already Following.
        for (int i = 0; i < 11; i++) StubServer.follow(rider("Fan" + (char) ('a' + i), "Public"), "rider-anna", "Following");
        fay = rider("Fay", "Public");
        StubServer.follow(fay, "rider-anna", "PendingRequest");
        main = BtTest.mainOn(R.id.main_activity_menu_profile);
    }

    @Test
    public void followersPageAndRequestsAreAcceptedOrDeclined() {
        Activity followers = list(R.id.layout_circle_image_view_followersContainer);
        // requests header, Carla, Fay, followers header, the first 10 of 14 followers
        assertEquals(14, rows(followers).getAdapter().getItemCount());
        // Index 13 is the last row of the first page; scrolling there asks for the next page.
        rows(followers).scrollToPosition(13);
        // Eighteen rows: the fourteen before plus four followers from the second page.
        Garage.await(() -> rows(followers).getAdapter().getItemCount() == 18);
        // the second page's riders once each, after the first page's
        for (int i = 0; i < 4; i++) assertTrue(Garage.withText(rows(followers).getChildAt(14 + i), "Fan" + (char) ('h' + i) + " Rider") != null);

        row(followers, "Carla Duarte").findViewById(R.id.item_rider_viewholder_acceptIV).performClick();
        // Accepting turns that pending follow into Following on the server.
        Garage.await(() -> "Following".equals(status("rider-carla", "rider-anna")));
        row(followers, "Fay Rider").findViewById(R.id.item_rider_viewholder_declineIV).performClick();
        // The test only requires that the declined follow is no longer pending, not which status
        // replaces it.
        Garage.await(() -> !"PendingRequest".equals(status(fay, "rider-anna")));
        // no requests and no headers left: Carla first among the 15 followers
        Garage.await(() -> rows(followers).getAdapter().getItemCount() == 15);
        assertTrue(Garage.withText(rows(followers).getChildAt(0), "Carla Duarte") != null);
    }

    @Test
    public void publicAndPrivateRiderFollowAndShowAll() {
        // Two public rides for the other rider, so his profile shows stats and the show-all row.
        for (int i = 0; i < 2; i++)
            StubServer.addRide("rider-ben", new ObjectMapper().createObjectNode().put("name", "Ben " + i).put("distance", 10000.0 + i)
                    .put("startTime", "2024-05-1" + i + "T09:00:00Z").put("timeRiding", 600).put("timeTotal", 700).put("maxSpeed", 20.0).put("viewingStatus", "Public"));
        Activity followers = list(R.id.layout_circle_image_view_followersContainer);

        row(followers, "Ben Claes").performClick();
        Activity ben = TestApp.follow(followers);
        RiderProfileFragment profile = BtTest.find(((FragmentActivity) ben).getSupportFragmentManager(), RiderProfileFragment.class);
        // A visible content view marks the profile as loaded.
        Garage.await(() -> profile.mContentView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, profile.mStatsAndHighlightsContainer.getVisibility());
        assertEquals(View.VISIBLE, ben.findViewById(R.id.layout_profile_rides_showAllLayout).getVisibility());
        profile.mFollowLayout.performClick();
        // The server change is awaited first; the button label follows once the reply has been
        // handled.
        Garage.await(() -> "Following".equals(status("rider-anna", "rider-ben")));
        Garage.await(() -> profile.mFollowTV.getVisibility() == View.VISIBLE);
        assertEquals("Unfollow Ben", profile.mFollowTV.getText().toString());
        profile.mFollowLayout.performClick();
        // A second tap unfollows: the follow row is removed or set to NotFollowing, either of
        // which status() reports as NotFollowing.
        Garage.await(() -> "NotFollowing".equals(status("rider-anna", "rider-ben")));
        ben.findViewById(R.id.layout_profile_rides_showAllLayout).performClick();
        assertEquals(RidesListActivity.class, TestApp.follow(ben).getClass());

        row(followers, "Gus Rider").performClick();
        Activity gusScreen = TestApp.follow(followers);
        RiderProfileFragment gusProfile = BtTest.find(((FragmentActivity) gusScreen).getSupportFragmentManager(), RiderProfileFragment.class);
        Garage.await(() -> gusProfile.mContentView.getVisibility() == View.VISIBLE);
        // A private rider's profile shows the private notice and hides stats and highlights.
        assertEquals(View.VISIBLE, gusProfile.mPrivateContainer.getVisibility());
        assertEquals(View.GONE, gusProfile.mStatsAndHighlightsContainer.getVisibility());
        // Lets the main looper turn once so the follow tap below is accepted.
        TestApp.idle();
        gusProfile.mFollowLayout.performClick();
        // Following a private rider leaves a pending request, not a follow.
        Garage.await(() -> "PendingRequest".equals(status("rider-anna", gus)));
        Garage.await(() -> BtTest.text(StringKey.APP_REQUEST_SENT).contentEquals(gusProfile.mFollowTV.getText()));
    }
}
