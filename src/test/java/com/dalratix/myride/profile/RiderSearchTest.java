/*
 * Opens the co-rider search screen directly with an empty set and drives its search view. A
 * two-character query shows the too-short hint. A three-character query loads a first page of ten
 * of the twelve seeded riders, and scrolling loads the remaining two. A query that matches no one
 * shows the invite button, which starts a share chooser.
 */
package com.dalratix.myride.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.Garage;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.go_ride.CoRiderSearchActivity;
import com.dalratix.myride.testsupport.TestApp;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rider search (as the ride edit screen opens it) with paging, too short a query, and no result with the invite. */
@RunWith(RobolectricTestRunner.class)
public class RiderSearchTest {

    @Test
    public void searchPagesAndInvites() {
        BtTest.signedIn("rider-anna");
        // Twelve public riders named Zeda to Zedl share the prefix Zed, so all of them match: ten
        // on the first page and two on the next.
        for (int i = 0; i < 12; i++) RidersTest.rider("Zed" + (char) ('a' + i), "Public");
        Activity search = TestApp.start(CoRiderSearchActivity.getIntent(RuntimeEnvironment.getApplication(), Collections.emptySet()));
        SearchView query = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.menu_search_search).getActionView();
        RecyclerView list = search.findViewById(R.id.activity_rider_search_recyclerView);

        // Passing false does not submit, so only the query-text change is handled.
        query.setQuery("Ze", false);
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_rider_search_notEnoughCharactersTV).getVisibility());
        query.setQuery("Zed", false);
        // The first page (10); once laid out, the scroll listener may already ask for the next.
        Garage.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // A 10000-pixel-tall layout gives every loaded row a view; scrolling to index 9, the last
        // row of the first page, lets the scroll listener ask for page two.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        list.scrollToPosition(9);
        // Twelve means both pages loaded: ten plus two.
        Garage.await(() -> list.getAdapter().getItemCount() == 12);

        query.setQuery("Nobody", false);
        Garage.await(() -> search.findViewById(R.id.activity_rider_search_noRidersContainer).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.activity_rider_search_noRidersButton).performClick();
        // The invite is wrapped in a chooser whose inner intent is the ACTION_SEND share.
        Intent chooser = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
