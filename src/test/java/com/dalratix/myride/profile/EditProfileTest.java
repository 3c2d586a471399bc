/*
 * Drives the profile edit screen under Robolectric and checks what each save writes into the stub
 * server's users table. A first save with a one-letter first name and a non-numeric phone number
 * must show both field errors and leave the screen open. The same screen then gets every field
 * set, a photo picked and cropped, and is saved. It is then reopened twice from the profile tab,
 * once to cancel a new gallery pick and once to remove the photo. The helpers open the edit screen
 * from the profile menu, drive the photo sheet, type into fields and read the signed-in rider's
 * stored record.
 */
package com.dalratix.myride.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.Garage;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Edit the own profile (names, phone check, birth date, salutation, visibility), a cropped photo, kept when a new pick is cancelled, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Waits until the profile tab shows a loaded profile before clicking its edit item, so the
     * menu click reaches a ready fragment, then returns the activity that click started.
     */
    private static Activity edit(FragmentActivity main) {
        OwnProfileTest.profile(main);
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        return TestApp.follow(main);
    }

    /** Taps the photo, then the choice in the sheet it opens. */
    private static void sheet(Activity edit, int choice) {
        TestApp.idle(); // ButterKnife takes one click per main-looper turn
        edit.findViewById(R.id.layout_circle_image_IV).performClick();
        // Polls until the latest dialog is the bottom sheet; looking up the choice id on any
        // earlier dialog would find nothing.
        Garage.await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /**
     * Replaces the whole text of the field with the given id; a view that is not an EditText
     * throws ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static JsonNode anna() {
        // Linear scan by id; returns null when the rider is absent, so a caller's path() on the
        // result would throw NullPointerException.
        for (JsonNode u : StubServer.table("users")) if ("rider-anna".equals(u.path("id").asText())) return u;
        return null;
    }

    @Test
    public void editDetailsAndPhoto() {
        BtTest.signedIn("rider-anna");
        // the profile tab shows what its sync changes in the stored profile (the Realm stand-in tells only real changes)
        StubServer.follow("rider-carla", "rider-anna", "Following");
        // Opens the main screen with the profile tab selected; it stays open so the edit screen
        // can be reopened from it later.
        FragmentActivity main = BtTest.mainOn(R.id.main_activity_menu_profile);
        Activity edit = edit(main);
        assertEquals(EditProfileActivity.class, edit.getClass());

        // Both values are invalid on purpose, so one save must report both errors at the same
        // time.
        type(edit, R.id.activity_edit_profile_firstName, "A");
        type(edit, R.id.activity_edit_profile_phoneNumber, "call me");
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        assertEquals(Garage.text(StringKey.APP_MINIMUM_2_CHARACTERS), ((EditText) edit.findViewById(R.id.activity_edit_profile_firstName)).getError().toString());
        assertEquals(Garage.text(StringKey.APP_INVALID_PHONE_NUMBER), ((EditText) edit.findViewById(R.id.activity_edit_profile_phoneNumber)).getError().toString());
        assertFalse(edit.isFinishing());

        type(edit, R.id.activity_edit_profile_firstName, "Annika");
        type(edit, R.id.activity_edit_profile_phoneNumber, "+31 20 555 0101");
        edit.findViewById(R.id.activity_edit_profile_prefix).performClick();
        // Picks the salutation by its shown text; the record later holds "1" for it, not the text.
        Garage.pick(Garage.text(StringKey.APP_MR));
        edit.findViewById(R.id.activity_edit_profile_birthDate).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, as in the GregorianCalendar used for the expected value, so
        // both name the same month.
        birth.updateDate(1990, 5, 15);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so the date callback completes and the next click is taken
        // on a fresh turn.
        TestApp.idle();
        // Toggles profile visibility; the saved status checked below is Private.
        edit.findViewById(R.id.activity_edit_profile_publicSwitchLayout).performClick();
        sheet(edit, R.id.edit_picture_select_new);
        Garage.pickPhoto(edit);
        // the crop screen (a plain Activity) answers at once
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Hands the crop result back to the edit screen, which then has a new photo to upload on
        // save.
        BtTest.returnResult(crop, edit);
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        // The reads below run only after the screen finishes, which follows the save.
        Garage.await(edit::isFinishing);

        JsonNode anna = anna();
        assertEquals("Annika", anna.path("firstName").asText());
        assertEquals("+31 20 555 0101", anna.path("phone").asText());
        assertEquals("1", anna.path("salutation").asText());
        assertEquals("Private", anna.path("profileStatus").asText());
        // The expected value is the picked day at 01:01 local time in epoch milliseconds, so the
        // stored birth date carries that time of day.
        assertEquals(new GregorianCalendar(1990, 5, 15, 1, 1).getTimeInMillis(), anna.path("birthDate").asLong());
        // asText(null) returns null for a missing or JSON null field, so this proves an image URL
        // was stored.
        assertNotNull(anna.path("profileImageUrl").asText(null));

        // a new photo chosen but the gallery cancelled: the photo stays
        BtTest.returnResult(edit, main);
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        Activity kept = TestApp.follow(main);
        sheet(kept, R.id.edit_picture_select_new);
        // Answers the pending gallery request with RESULT_CANCELED and no data.
        shadowOf(kept).receiveResult(shadowOf(kept).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(kept).clickMenuItem(R.id.menu_saveItem);
        Garage.await(kept::isFinishing);
        assertNotNull(anna().path("profileImageUrl").asText(null));

        // the photo removed again
        BtTest.returnResult(kept, main);
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        Activity again = TestApp.follow(main);
        sheet(again, R.id.edit_picture_remove);
        shadowOf(again).clickMenuItem(R.id.menu_saveItem);
        Garage.await(again::isFinishing);
        // Null here means the field is missing or JSON null, so the photo reference is gone.
        assertNull(anna().path("profileImageUrl").asText(null));
    }
}
