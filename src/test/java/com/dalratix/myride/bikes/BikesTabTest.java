/*
 * Tests the bikes tab. Before the main screen opens on the tab, setUp adds Grey Mouse as a current
 * bike and Old Trail as a previous one, next to the stub's own bike for rider-anna. bike is the
 * seeding helper that BikeEditTest uses too. One test checks the three status pages and refreshes
 * the tested page by calling the swipe layout's listener taken by reflection. It then closes the
 * main screen during a second refresh while a handler watches for uncaught exceptions. The other
 * test makes a bike the default from its details and checks the config, the stored flag and the
 * PUT request.
 */
package com.dalratix.myride.bikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.data.Constants;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The bikes tab's three pages and pull-to-refresh; bike details and the default-bike switch. */
@RunWith(RobolectricTestRunner.class)
public class BikesTabTest {

    private FragmentActivity main;

    /**
     * Writes the bike straight into the stub's table for this rider; the app sees it only on its
     * next fetch.
     */
    static void bike(String rider, String modelId, String nickname, String status) {
        StubServer.addBike(rider, new ObjectMapper().createObjectNode().put("modelId", modelId).put("nickname", nickname).put("owningStatus", status));
    }

    @Before
    public void setUp() {
        BtTest.signedIn("rider-anna");
        bike("rider-anna", "m-rl-125c", "Grey Mouse", Constants.BIKE_STATUS_CURRENT);
        bike("rider-anna", "m-nw-450x", "Old Trail", Constants.BIKE_STATUS_PREVIOUS);
        main = BtTest.mainOn(R.id.main_activity_menu_my_bikes);
    }

    private BikesFragment page(String status) {
        return Garage.page(main, status);
    }

    private static String nickname(BikesFragment page, int position) {
        return ((TextView) Garage.row(page, position).findViewById(R.id.item_list_bikes_nickTV)).getText().toString();
    }

    @Test
    public void threePagesAndPullToRefresh() throws InterruptedException {
        BikesFragment current = page(Constants.BIKE_STATUS_CURRENT);
        // Two current bikes, with the stub's own Red Arrow first and Grey Mouse after it.
        assertEquals(2, current.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Red Arrow", nickname(current, 0));
        assertEquals("Old Trail", nickname(page(Constants.BIKE_STATUS_PREVIOUS), 0));
        BikesFragment tested = page(Constants.BIKE_STATUS_TESTED);
        assertEquals(0, tested.mRecyclerView.getAdapter().getItemCount());
        // An empty page shows the no-bikes text.
        assertEquals(View.VISIBLE, tested.mNoBikesTV.getVisibility());

        // The stub now holds a tested bike that the tested page has not fetched yet.
        bike("rider-anna", "m-rl-1000r", "Borrowed", Constants.BIKE_STATUS_TESTED);
        SwipeRefreshLayout swipe = tested.mSwipeContainer;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Garage.await(() -> tested.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Borrowed", nickname(tested, 0));
        // The no-bikes text hides once the page has a bike.
        assertEquals(View.GONE, tested.mNoBikesTV.getVisibility());

        // The main screen closes while a fetch's answer is on its way: the cancelled fetch shows nothing.
        Throwable[] uncaught = {null};
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions thrown on this thread are stored instead of ending it, so a crash from the
        // late answer can be asserted; the previous handler is restored below.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Real time passes so the fetch is in flight when the screen closes.
        Thread.sleep(500);
        TestApp.close(main);
        // The always-true condition runs one round of main-looper time, so any late callback runs
        // before the check.
        Garage.await(() -> true);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(uncaught[0]);
    }

    @Test
    public void detailsMakeABikeTheDefault() {
        // Before the switch the configured type is Red, from the stub's default bike.
        String red = TestApp.component().config().getBikeType();
        Activity details = Garage.details(main, 1);
        assertEquals("Grey Mouse", ((TextView) details.findViewById(R.id.activity_bike_details_nickNameTV)).getText().toString());
        // The type line joins the brand and model name of m-rl-125c.
        assertEquals("Ridgeline RL 125 City", ((TextView) details.findViewById(R.id.activity_bike_details_BikeTypeModelTV)).getText().toString());

        ((BikeDetailsActivity) details).mDefaultBikeSW.setChecked(true);
        // The config changes only after the switch's work is done, so the test waits for the
        // change.
        Garage.await(() -> !"Red".equals(TestApp.component().config().getBikeType()));
        assertEquals("Red", red);
        assertEquals("Grey", TestApp.component().config().getBikeType());
        // On the server, Grey Mouse now carries the default flag.
        assertTrue(Garage.bikes("rider-anna").stream().anyMatch(b -> b.path("isDefault").asBoolean() && "Grey Mouse".equals(b.path("nickname").asText())));
        // The switch sent a PUT to bikes/default.
        assertFalse(StubServer.lastRequest("PUT", "bikes/default") == null);
    }
}
