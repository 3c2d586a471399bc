/*
 * Drives the ride edit flow end to end against a stub server. setUp seeds one private ride for
 * ANNA, opens the rides tab and shows the details of the first my-rides card. Each test reaches
 * the edit screen from the details menu, and the helpers chain the screens in the order the app
 * needs: details, then edit, then the start-and-finish trimmer. The trimmer's result, and the edit
 * screen's result, are handed back to the screen that opened them by hand. Checks look at the
 * screens and also at the requests and tables the stub server recorded after save or delete.
 */
package com.dalratix.myride.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.Garage;
import com.dalratix.myride.data.Constants;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.rides.edit_start_finish.RideEditStartAndFinishActivity;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.slider.RangeSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import stub.server.StubServer;

/** Edit the rider's own ride (name, notes, visibility, trimmed start and finish, bike, a co-rider, a photo; save), and delete it. */
@RunWith(RobolectricTestRunner.class)
public class RideEditTest {

    /**
     * Main screen holding the rides tabs; tests use it to reach its bike repository and to return
     * to the tabs after the details screen closes.
     */
    private FragmentActivity main;
    /**
     * Details screen of the seeded ride; edit screens are opened from its menu and their results
     * are delivered back to it, so a test that opens other details reassigns it.
     */
    private RideDetailsActivity details;

    @Before
    public void setUp() {
        TestApp.server();
        // 40 points of about 111 m: 4.3 km.
        Seed.ride(Seed.ANNA, "Dyke ride", 40, 52.0, 4.5, "2024-06-01T09:00:00Z", false);
        main = Seed.ridesTab();
        // Position 0 of my rides is the ride seeded just above, the only one ANNA has.
        details = Seed.details(main, RideType.MY_RIDES, 0);
    }

    private RideEditActivity edit() {
        shadowOf(details).clickMenuItem(R.id.menu_ride_details_edit);
        RideEditActivity edit = (RideEditActivity) Seed.opened();
        // The edit screen loads the ride's track asynchronously, and trimming and saving need
        // those points, so the helper returns only once mLatLngs is set.
        TestApp.await(() -> edit.mLatLngs != null);
        return edit;
    }

    private static RideEditStartAndFinishActivity trim(RideEditActivity edit) {
        edit.findViewById(R.id.activity_ride_edit_editStartAndFinish).performClick();
        RideEditStartAndFinishActivity trim = (RideEditStartAndFinishActivity) Seed.opened();
        // The slider is disabled until the trimmer has its track, so waiting for it to enable
        // makes sure later value changes act on a loaded track.
        TestApp.await(((RangeSlider) trim.findViewById(R.id.edit_start_finish_rangeSlider))::isEnabled);
        return trim;
    }

    private static void confirm() {
        // Taps the positive button on the newest dialog, which uses the app's own confirmation
        // layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ride_dialog_positiveTextView).performClick();
    }

    @Test
    public void nameNotesTrimBikeAndCoRiderAreSaved() throws InterruptedException {
        // Adds a second bike for ANNA and keeps its server id, so the saved ride can be checked to
        // carry this bike.
        String spare = StubServer.addBike(Seed.ANNA, Map.of("modelId", "m-nw-900t")).path("id").asText();
        // The bikes tab would store the rider's bikes on the device, which the edit screen offers.
        VehicleRepository bikes = ReflectionHelpers.getField(main, "mVehicleRepository");
        // Blocks until the repository has fetched ANNA's current bikes, so the edit screen's bike
        // picker can offer the new one.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> bikes.fetchVehicles(Constants.BIKE_STATUS_CURRENT, next));
        RideEditActivity edit = edit();
        EditText name = edit.findViewById(R.id.layout_edit_map_view_summaryNameRideTV);
        // A one-character name breaks the two-character minimum: the field shows an error and the
        // save item stays hidden until the name is valid again.
        name.setText("D");
        TestApp.idle();
        assertEquals("Enter at least 2 characters.", String.valueOf(name.getError()));
        assertFalse(shadowOf(edit).getOptionsMenu().findItem(R.id.menu_saveItem).isVisible());
        name.setText("Evening dyke");
        ((EditText) edit.findViewById(R.id.activity_ride_edit_notesET)).setText("Windy");
        // Each switch is tapped once from its starting state; the PATCH body below shows the ride
        // as Public and speed as not public.
        edit.findViewById(R.id.layout_edit_map_view_publicRideSW).performClick();
        edit.findViewById(R.id.layout_ride_field_visibility_speedSW).performClick();

        RideEditStartAndFinishActivity trim = trim(edit);
        RangeSlider slider = trim.findViewById(R.id.edit_start_finish_rangeSlider);
        View done = trim.findViewById(R.id.edit_start_finish_doneButton);
        // Points 32 to 39 span 7 gaps of about 111 m, roughly 0.8 km, which the trimmer rejects:
        // done disables and the short-ride warning shows.
        slider.setValues(32f, 39f);
        TestApp.await(() -> !done.isEnabled());
        assertEquals(View.VISIBLE, trim.findViewById(R.id.edit_star_finish_short_warning).getVisibility());
        // Two quick moves; the length for the latest comes back first, the earlier one after it.
        List<Runnable> lengths = new ArrayList<>();
        // Computation-scheduler work is queued in the list instead of run, so each slider move's
        // length calculation waits to be run by hand in a chosen order.
        RxJavaHooks.setOnComputationScheduler(scheduler -> Schedulers.from(lengths::add));
        slider.setValues(31f, 39f);
        // This calculation is queued at index 1; the one for 31 to 39 sits at index 0.
        slider.setValues(5f, 39f);
        // Resetting right after the two moves lets any later scheduler work run normally.
        RxJavaHooks.reset();
        // The latest move finishes first; the stale result for 31 to 39 runs afterwards and must
        // not replace it.
        lengths.get(1).run();
        TestApp.idle();
        lengths.get(0).run();
        TestApp.await(done::isEnabled);
        // 5 to 39 is 34 gaps of about 111 m, about 3.77 km, shown rounded as 3.8 km; had the stale
        // 31 to 39 result won, the length would be under 1 km and done would stay disabled.
        assertEquals("3.8 km", ((TextView) trim.findViewById(R.id.edit_start_finish_totalDistanceNew)).getText().toString());
        done.performClick();
        TestApp.await(trim::isFinishing);
        // Robolectric does not route a finished activity's result back by itself, so the trimmer's
        // result code and intent are delivered to the edit screen here.
        shadowOf(edit).receiveResult(trim.getIntent(), shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());

        // The arrow shows once the edit screen has bikes to offer; only then does tapping the bike
        // row open the picker.
        TestApp.await(() -> edit.findViewById(R.id.layout_ride_stats_bikeArrowIV).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.layout_ride_stats_bikeLayout).performClick();
        Garage.pick("Northwind NW 900 Tourer");
        RecyclerView coRiders = edit.findViewById(R.id.layout_co_riders_recyclerView);
        // The recycler has no child views until it is measured and laid out; its first child is
        // the entry that opens the rider search.
        coRiders.measure(0, 0);
        coRiders.layout(0, 0, 1000, 2000);
        coRiders.getChildAt(0).performClick();
        Activity search = TestApp.follow(edit);
        RecyclerView found = search.findViewById(R.id.activity_rider_search_recyclerView);
        ((SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.menu_search_search).getActionView()).setQuery("eriksen", false);
        // Measuring and laying out inside the wait turns search results that arrived since the
        // last check into child views; the search for "eriksen" must give exactly one, Dev
        // Eriksen.
        Garage.await(() -> {
            found.measure(0, 0);
            found.layout(0, 0, 1000, 2000);
            return found.getChildCount() == 1 && Garage.withText(found, "Dev Eriksen") != null;
        });
        // Ticking the result's checkbox adds him as a co-rider before going back to the edit
        // screen.
        found.getChildAt(0).findViewById(R.id.item_co_rider_checkBox).performClick();
        search.onBackPressed();
        TestApp.backTo(edit, search);

        // With a valid name, and the changes made, the save item shows again.
        assertTrue(shadowOf(edit).getOptionsMenu().findItem(R.id.menu_saveItem).isVisible());
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        TestApp.await(edit::isFinishing);
        String patch = StubServer.lastRequest("PATCH", "v1.30/trips").path("body").asText();
        assertTrue(patch, patch.contains("\"name\":\"Evening dyke\"") && patch.contains("\"viewingStatus\":\"Public\""));
        // The regex keeps only the boolValue following the SpeedIsPublic key in the PATCH body;
        // the switch tap above made it false.
        assertEquals("false", patch.replaceAll(".*\"SpeedIsPublic\"[^}]*\"boolValue\":(\\w+).*", "$1"));
        assertEquals(1, Seed.requests("trips/edited").size());
        // The stored ride carries the spare bike's id and name and the chosen co-rider's id.
        JsonNode saved = StubServer.table("trips").get(0);
        assertEquals(spare, saved.path("bikeId").asText());
        assertEquals("Northwind NW 900 Tourer", saved.path("bikeName").asText());
        assertEquals("rider-dev", saved.path("coRiders").get(0).asText());
        Seed.back(details, edit);

        // After the edit screen closes, details reload and show the new name and notes, then the
        // edited label once the ride's edit record is set.
        TestApp.await(() -> "Evening dyke".equals(((TextView) details.findViewById(R.id.layout_ride_details_map_nameTrip)).getText().toString()));
        assertEquals("Windy", ((TextView) details.findViewById(R.id.activity_ride_details_commentsTV)).getText().toString());
        TestApp.await(() -> details.mRide.getTripEdited() != null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_ride_map_view_editedText).getVisibility());

        // Back from the edited ride's details; its first copy's listener outlives the screen's map.
        details.onBackPressed();
        TestApp.follow(main);
        // Stars the first card on the my-rides map list; the favourite request must be sent
        // exactly once, and that card's details must open again afterwards.
        Seed.mapShown(main, RideType.MY_RIDES, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_card_ride_map_starIB).performClick();
        TestApp.await(() -> Seed.requests("addfavouritetrip").size() == 1);
        Seed.details(main, RideType.MY_RIDES, 0);
    }

    @Test
    public void anOwnPublicRideOpenedFromExploreIsTrimmedAndSaved() {
        // Passing true puts this ride in explore, while the first ride, seeded with false, stays
        // out, so explore holds one ride.
        Seed.ride(Seed.ANNA, "Polder loop", 40, 52.1, 4.5, "2024-06-02T09:00:00Z", true);
        RidesFragment explore = Seed.tab(main, RideType.ALL_RIDES);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(explore.swipeContainer, "mListener")).onRefresh();
        TestApp.await(() -> explore.rides.size() == 1);
        details = Seed.details(main, RideType.ALL_RIDES, 0);
        RideEditActivity edit = edit();
        RideEditStartAndFinishActivity trim = trim(edit);
        ((RangeSlider) trim.findViewById(R.id.edit_start_finish_rangeSlider)).setValues(5f, 39f);
        TestApp.await(trim.findViewById(R.id.edit_start_finish_doneButton)::isEnabled);
        trim.findViewById(R.id.edit_start_finish_doneButton).performClick();
        TestApp.await(trim::isFinishing);
        shadowOf(edit).receiveResult(trim.getIntent(), shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        TestApp.await(edit::isFinishing);
        // The tripId sent to trips/edited must be that of the ride opened from explore.
        assertEquals(details.mRideId, Seed.lastBody("trips/edited").replaceAll(".*\"tripId\":\"([^\"]*)\".*", "$1"));
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedOnSave() {
        RideEditActivity edit = edit();
        // With camera permission granted up front, tapping the cell below starts the picker for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView cells = edit.findViewById(R.id.layout_ride_images_recyclerView);
        Seed.frames();
        // The last cell of the images list is the one that adds a photo.
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media.example/images/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed to JPEG gives real image bytes for the content URI to return
        // when the app opens it.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(2, cells.getAdapter().getItemCount());

        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        TestApp.await(edit::isFinishing);
        // Saving uploads the photo, and the stub images table records it against this ride's id.
        assertEquals(details.mRideId, StubServer.table("images").get(0).path("tripId").asText());
        Seed.back(details, edit);
        // Details reload until the ride has exactly one image, and the photos holder then shows.
        TestApp.await(() -> details.mRide.getImages() != null && details.mRide.getImages().size() == 1);
        assertEquals(View.VISIBLE, details.findViewById(R.id.activity_ride_details_photosHolderLL).getVisibility());
    }

    @Test
    public void deleteClosesTheDetailsAndRemovesTheRide() {
        RideEditActivity edit = edit();
        // Delete asks for confirmation first; nothing is removed until the dialog's positive
        // button is tapped.
        shadowOf(edit).clickMenuItem(R.id.menu_save_abort_deleteItem);
        confirm();
        TestApp.await(edit::isFinishing);
        // The RIDE_DELETED extra is what tells details to close; the result is delivered to
        // details by hand below.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra(RideEditActivity.RIDE_DELETED, false));
        shadowOf(details).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestApp.idle();
        assertTrue(details.isFinishing());
        assertEquals(0, StubServer.table("trips").size());
        // Reloading my rides checks that the ride is gone from the list as well as from the server
        // table.
        Seed.list(main, RideType.MY_RIDES);
        TestApp.await(() -> Seed.tab(main, RideType.MY_RIDES).rides.isEmpty());
    }
}
