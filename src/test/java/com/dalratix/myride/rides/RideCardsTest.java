/*
 * Checks two behaviours of ride cards in the rides tab, with rides and screens set up through Seed
 * against the stub server. One test waits for the first explore ride to get a static map and
 * checks that its coordinates were requested and that the map URL goes through the hosts path and
 * carries a signature. The other taps a card's star twice and checks the favourites tab, the
 * explore ride's flag and count, and exactly one add and one remove request.
 */
package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cards' map thumbnails, and favouriting a ride from its card. */
@RunWith(RobolectricTestRunner.class)
public class RideCardsTest {

    @Before
    public void setUp() {
        // Each test starts with a fresh stub server.
        TestApp.server();
    }

    @Test
    public void mapComesFromTheCoordinatesCallSigned() {
        // Only the ride's id is kept; it names the coordinates request checked below.
        String bens = Seed.ride(Seed.BEN, "Ben's", 20, 52.3, 4.5, "2024-06-02T09:00:00Z", true).get("id").asText();
        FragmentActivity main = Seed.ridesTab();
        Seed.list(main, RideType.ALL_RIDES);
        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        // Waits until the first card has stored its map URL.
        TestApp.await(() -> explore.rides.get(0).getStaticMap() != null);

        // A list ride comes without its track: the card asks for its coordinates, then has the map signed.
        assertTrue(Seed.requests("trips/" + bens + "/coordinates").size() > 0);
        String map = explore.rides.get(0).getStaticMap();
        // The URL is the message, so a failure shows what was built.
        assertTrue(map, map.contains("/hosts/maps.googleapis.com/maps/api/staticmap?") && map.contains("&signature="));
    }

    @Test
    public void starFavouritesARideAndAgainRemovesIt() {
        Seed.ride(Seed.BEN, "Ben's", 20, 52.3, 4.5, "2024-06-02T09:00:00Z", true);
        FragmentActivity main = Seed.ridesTab();
        RecyclerView explore = Seed.mapShown(main, RideType.ALL_RIDES, 0);
        RidesFragment favourites = Seed.tab(main, RideType.FAVORITE_RIDES);
        Seed.list(main, RideType.FAVORITE_RIDES);
        // The favourites tab starts empty.
        assertEquals(0, favourites.rides.size());

        explore.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_card_ride_map_starIB).performClick();
        TestApp.await(() -> favourites.rides.size() == 1);
        // One tap sends exactly one add request.
        assertEquals(1, Seed.requests("addfavouritetrip").size());
        RidesFragment exploreTab = Seed.tab(main, RideType.ALL_RIDES);
        // The explore list is written by its own transaction, which may end after the favourites'.
        TestApp.await(() -> exploreTab.rides.get(0).isFavouritedByCurrentUser());
        // The favourite count on the explore ride rises to 1 with the flag.
        assertEquals(1, exploreTab.rides.get(0).getRidersThatFavouriteCount());

        Seed.frames();
        explore.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_card_ride_map_starIB).performClick();
        // Waits for both lists together, since each is updated on its own.
        TestApp.await(() -> favourites.rides.isEmpty() && !exploreTab.rides.get(0).isFavouritedByCurrentUser());
        // The second tap sends one remove request and the count drops back to 0.
        assertEquals(1, Seed.requests("removefavouritetrip").size());
        assertEquals(0, exploreTab.rides.get(0).getRidersThatFavouriteCount());
    }
}
