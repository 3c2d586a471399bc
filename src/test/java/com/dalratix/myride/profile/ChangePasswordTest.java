/*
 * Starts the change-password screen directly for a signed-in rider and saves through the toolbar
 * menu item. Two invalid inputs must show field errors and send nothing to the server. Matching
 * passwords then replace the password stored on the stub server and show the success text. After
 * Garage.confirm() the screen must be finishing.
 */
package com.dalratix.myride.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.Garage;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Change password, started by its intent: the field checks, the server call, the success text. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void checksThenChanges() {
        BtTest.signedIn("rider-anna");
        Activity screen = TestApp.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class.getName()));
        EditText password = screen.findViewById(R.id.activity_change_password_newPasswordTV);
        EditText repeat = screen.findViewById(R.id.activity_change_password_repeatPasswordTV);

        password.setText("short");
        shadowOf(screen).clickMenuItem(R.id.menu_saveItem);
        // "short" has five characters; the expected message is error 3 with its {0} placeholder
        // filled with 6.
        assertEquals(Garage.text(StringKey.APP_CHANGE_PASSWORD_VIEW_ERROR_3).replace("{0}", "6"), password.getError().toString());
        password.setText("new-secret");
        repeat.setText("new-secrets");
        shadowOf(screen).clickMenuItem(R.id.menu_saveItem);
        assertEquals(Garage.text(StringKey.APP_CHANGE_PASSWORD_VIEW_ERROR_2), repeat.getError().toString());
        // A null result means no PATCH to changepassword was recorded, so both checks stopped the
        // save before any server call.
        assertEquals(null, StubServer.lastRequest("PATCH", "changepassword"));

        repeat.setText("new-secret");
        shadowOf(screen).clickMenuItem(R.id.menu_saveItem);
        assertTrue(TestApp.shows(screen, Garage.text(StringKey.APP_CHANGE_PASSWORD_SUCCESS)));
        // The new password is read back from the rider's record on the stub server.
        assertEquals("new-secret", RidersTest.user("rider-anna").path("password").asText());
        Garage.confirm();
        assertTrue(screen.isFinishing());
    }
}
