/*
 * Starts the release notes activity from an explicit intent. It checks the title, the notes text,
 * the build stored in shared preferences, and that OK finishes the screen.
 */
package com.dalratix.myride.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalratix.myride.R;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The release notes screen, started by its intent, shows the notes for the phone's language and remembers their build. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseNotesTest {

    @Test
    public void showsTheNotesAndRemembersTheBuild() {
        TestApp.server();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app.getPackageName(), "com.dalratix.myride.main.ReleaseNotesActivity");
        // Resolving the intent by class name shows the activity is declared in the manifest before
        // it is started.
        assertEquals(ReleaseNotesActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        Activity notes = TestApp.start(intent);
        assertEquals("What's new", ((TextView) notes.findViewById(R.id.menu_toolbar_title)).getText().toString());
        assertTrue(TestApp.shows(notes, "Improved"));
        assertTrue(TestApp.shows(notes, "Rides that failed to upload are uploaded again automatically."));
        // getInt returns the default 0 when the key is absent, so reading this number proves the
        // screen wrote it.
        assertEquals(10914, app.getSharedPreferences("SHARED_PREFERENCES_RELEASE_NOTES", Context.MODE_PRIVATE).getInt("preferenceReleaseNotesBuild", 0));

        notes.findViewById(R.id.whatsNewButtonOk).performClick();
        // Tapping OK must put the activity into finishing.
        assertTrue(notes.isFinishing());
    }
}
