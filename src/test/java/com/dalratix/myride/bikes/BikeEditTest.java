/*
 * Adds, edits and deletes bikes through the bikes tab. Before the main screen opens on that tab,
 * setUp adds a current bike, Grey Mouse, to the stub next to the rider's default bike. Each test
 * works the edit screen's options menu through Robolectric shadows and waits with Garage.await,
 * which also advances the main looper, until the screen finishes. Results are checked against the
 * stub's bikes table, and the delete test passes the edit result back to details with
 * BtTest.returnResult.
 */
package com.dalratix.myride.bikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.data.Constants;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add another bike from a page of the bikes tab; edit and delete a bike from its details. */
@RunWith(RobolectricTestRunner.class)
public class BikeEditTest {

    /**
     * The main screen on the bikes tab, opened again in setUp for each test.
     */
    private FragmentActivity main;

    @Before
    public void setUp() {
        BtTest.signedIn("rider-anna");
        // The current page then shows the stub's own bike at position 0 and Grey Mouse at position
        // 1, so the rider has two bikes.
        BikesTabTest.bike("rider-anna", "m-rl-125c", "Grey Mouse", Constants.BIKE_STATUS_CURRENT);
        main = BtTest.mainOn(R.id.main_activity_menu_my_bikes);
    }

    @Test
    public void addAnotherBikeAsPreviouslyOwned() {
        // The add button on the previously owned page gives the new bike that status, which the
        // final assertion checks.
        BikesFragment previous = Garage.page(main, Constants.BIKE_STATUS_PREVIOUS);
        previous.requireView().findViewById(R.id.fm_bikes_addBikeFAB).performClick();
        Activity edit = TestApp.follow(main);
        assertEquals(BikeEditActivity.class, edit.getClass());
        // Waits until the options menu exists and holds the save item before clicking it.
        Garage.await(() -> shadowOf(edit).getOptionsMenu() != null && shadowOf(edit).getOptionsMenu().findItem(R.id.menu_saveItem) != null);

        // brand and model are required
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        // Saving with no model shows this error on the model field and keeps the screen open.
        assertEquals(Garage.text(StringKey.APP_BIKE_REQUIRES_MODEL), ((com.google.android.material.textfield.TextInputLayout) edit.findViewById(R.id.layout_brand_and_model_modelInputLayout)).getError().toString());
        edit.findViewById(R.id.layout_brand_and_model_brandET).performClick();
        Garage.pick("Northwind");
        edit.findViewById(R.id.layout_brand_and_model_modelET).performClick();
        Garage.pick("NW 450 Trail");
        ((EditText) edit.findViewById(R.id.activity_bike_edit_nickNameET)).setText("Old Trail");
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        Garage.await(edit::isFinishing);
        assertTrue(Garage.bikes("rider-anna").stream().anyMatch(b -> "Old Trail".equals(b.path("nickname").asText())
                && Constants.BIKE_STATUS_PREVIOUS.equals(b.path("owningStatus").asText())));
    }

    @Test
    public void editThenDeleteABike() {
        // Position 1 is Grey Mouse; position 0 is the default bike.
        Activity details = Garage.details(main, 1);
        shadowOf(details).clickMenuItem(R.id.menu_edit);
        Activity edit = TestApp.follow(details);
        // Waits until the stored nickname has loaded into the field, so the new text is not
        // replaced by that load.
        Garage.await(() -> "Grey Mouse".contentEquals(((EditText) edit.findViewById(R.id.activity_bike_edit_nickNameET)).getText()));
        ((EditText) edit.findViewById(R.id.activity_bike_edit_nickNameET)).setText("Silver Mouse");
        Garage.await(() -> shadowOf(edit).getOptionsMenu().findItem(R.id.menu_saveItem) != null);
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        Garage.await(edit::isFinishing);
        // After the edit finishes, the details screen shows the new nickname.
        Garage.await(() -> "Silver Mouse".contentEquals(((TextView) details.findViewById(R.id.activity_bike_details_nickNameTV)).getText()));

        shadowOf(details).clickMenuItem(R.id.menu_edit);
        Activity again = TestApp.follow(details);
        Garage.await(() -> shadowOf(again).getOptionsMenu().findItem(R.id.menu_save_abort_deleteItem) != null);
        shadowOf(again).clickMenuItem(R.id.menu_save_abort_deleteItem);
        // Delete asks for confirmation before anything is removed.
        Garage.confirm();
        Garage.await(again::isFinishing);
        // Once the edit screen's result reaches it, the details screen closes because its bike is
        // gone.
        BtTest.returnResult(again, details);
        assertTrue(details.isFinishing());
        // Garage.bikes leaves deleted bikes out, so only the default bike is counted.
        assertEquals(1, Garage.bikes("rider-anna").size());
    }

    @Test
    public void theDefaultBikeCannotBeDeletedAndKeepsItsOwnership() {
        // Position 0 holds the default bike.
        Activity details = Garage.details(main, 0);
        shadowOf(details).clickMenuItem(R.id.menu_edit);
        Activity edit = TestApp.follow(details);
        Garage.await(() -> shadowOf(edit).getOptionsMenu().findItem(R.id.menu_save_abort_deleteItem) != null);
        shadowOf(edit).clickMenuItem(R.id.menu_save_abort_deleteItem);
        // Delete on the default bike shows a message instead of a confirmation, and the ownership
        // choice stays hidden.
        assertTrue(TestApp.shows(edit, Garage.text(StringKey.APP_CANNOT_DELETE_DEFAULT_BIKE_MESSAGE)));
        assertEquals(View.GONE, edit.findViewById(R.id.activity_bike_edit_ownershipLayout).getVisibility());
        // Both bikes are still on the server after the refused delete.
        assertEquals(2, Garage.bikes("rider-anna").size());

        // Saving an edit keeps the hidden ownership.
        ((EditText) edit.findViewById(R.id.activity_bike_edit_nickNameET)).setText("Red Rocket");
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        Garage.await(edit::isFinishing);
        assertTrue(Garage.bikes("rider-anna").stream().anyMatch(b -> "Red Rocket".equals(b.path("nickname").asText())
                && Constants.BIKE_STATUS_CURRENT.equals(b.path("owningStatus").asText())));
    }
}
