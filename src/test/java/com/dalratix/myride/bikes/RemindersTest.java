/*
 * Tests a bike's reminders end to end with one chained test. From the details of the bike at
 * position 0, edit opens the edit screen and waits for its reminder rows. open taps a row by its
 * text, or the last row (the add row) when the text is null. date and title fill a reminder
 * screen, and each result is handed back by hand with BtTest.returnResult before save finishes the
 * edit. After each save, reminder reads the first stored bike of rider-anna on the stub to check
 * its reminders.
 */
package com.dalratix.myride.bikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Set, edit and delete a reminder of a bike; a custom reminder and its title. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private static ViewGroup reminders(Activity edit) {
        return edit.findViewById(R.id.bike_edit_reminders_info);
    }

    /** The bike's edit screen, opened from its details, once the bike is shown. */
    private static Activity edit(Activity details) {
        shadowOf(details).clickMenuItem(R.id.menu_edit);
        Activity edit = TestApp.follow(details);
        // More than one child means the bike's reminder rows have loaded next to the add row; save
        // must also be in the menu before save() clicks it.
        Garage.await(() -> reminders(edit).getChildCount() > 1 && shadowOf(edit).getOptionsMenu().findItem(R.id.menu_saveItem) != null);
        return edit;
    }

    /** Taps the reminder row with this text (the add row when null); returns the screen it opens. */
    private static Activity open(Activity edit, String text) {
        ViewGroup rows = reminders(edit);
        // Defaults to the last row, the add row; each later match replaces it, so with duplicate
        // texts the last matching row is tapped.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        for (int i = 0; text != null && i < rows.getChildCount(); i++) if (Garage.withText(rows.getChildAt(i), text) != null) row = rows.getChildAt(i);
        row.performClick();
        return TestApp.follow(edit);
    }

    private static void date(Activity set, int year, int month, int day) {
        ((DatePicker) set.findViewById(R.id.reminderExpirationDatePicker)).updateDate(year, month, day);
        // Saving finishes the reminder screen; the caller still passes its result to the edit
        // screen.
        shadowOf(set).clickMenuItem(R.id.edit_reminders_activity_menu_save);
    }

    private static void title(Activity set, String title) {
        set.findViewById(R.id.reminderTitleContainer).performClick();
        Activity titleScreen = TestApp.follow(set);
        ((EditText) titleScreen.findViewById(R.id.reminderTitleEditText)).setText(title);
        shadowOf(titleScreen).clickMenuItem(R.id.edit_reminders_activity_menu_save);
        // The title screen's result must reach the reminder screen before its date is set or it is
        // saved.
        BtTest.returnResult(titleScreen, set);
    }

    private static void save(Activity edit) {
        shadowOf(edit).clickMenuItem(R.id.menu_saveItem);
        Garage.await(edit::isFinishing);
    }

    private static JsonNode reminder(String typeId) {
        // Gives the first reminder of this type on the first stored bike, or null when there is
        // none.
        for (JsonNode r : Garage.bikes("rider-anna").get(0).path("reminders")) if (typeId.equals(r.path("typeId").asText())) return r;
        return null;
    }

    @Test
    public void setEditAndDeleteReminders() {
        BtTest.signedIn("rider-anna");
        FragmentActivity main = BtTest.mainOn(R.id.main_activity_menu_my_bikes);
        Activity details = Garage.details(main, 0);
        // The insurance row is found by its label in the app's strings.
        String insurance = Garage.text(StringKey.APP_EDIT_BIKE_TYPE_INSURANCE_EXPIRES);

        Activity edit = edit(details);
        Activity set = open(edit, insurance);
        date(set, 2030, 4, 17);
        BtTest.returnResult(set, edit);
        // The returned date shows in the rows as May 17, 2030.
        assertNotNull(Garage.withText(reminders(edit), "May 17, 2030"));
        // a custom reminder from the add row, with its own title
        Activity custom = open(edit, null);
        title(custom, "Chain oil");
        // Month 0 is January.
        date(custom, 2031, 0, 2);
        BtTest.returnResult(custom, edit);
        Activity tyres = open(edit, null);
        title(tyres, "Tyres");
        date(tyres, 2031, 5, 1);
        BtTest.returnResult(tyres, edit);
        save(edit);
        // The insurance reminder is stored under type INS with a date.
        assertNotNull(reminder("INS").path("reminderDate").asText(null));
        // With two custom reminders stored, reminder returns the first, Chain oil.
        assertEquals("Chain oil", reminder("CUSTOM").path("customReminderText").asText());
        assertTrue(TestApp.shows(details, "Chain oil"));

        edit = edit(details);
        set = open(edit, insurance);
        // Delete asks for confirmation before the reminder screen returns.
        set.findViewById(R.id.buttonDeleteReminder).performClick();
        Garage.confirm();
        BtTest.returnResult(set, edit);
        custom = open(edit, "Chain oil");
        title(custom, "Chain lube");
        // Saved without picking a new date; only the title changes.
        shadowOf(custom).clickMenuItem(R.id.edit_reminders_activity_menu_save);
        BtTest.returnResult(custom, edit);
        save(edit);
        // The deleted insurance reminder is gone from the stored bike.
        assertEquals(null, reminder("INS"));
        // the renamed one of the two custom reminders, the other kept
        assertEquals(List.of("Chain lube", "Tyres"), Garage.bikes("rider-anna").get(0).path("reminders").findValuesAsText("customReminderText"));
        // The reminders section on details stays visible while custom reminders remain.
        assertEquals(View.VISIBLE, details.findViewById(R.id.activity_bike_details_remindersContent).getVisibility());
    }
}
