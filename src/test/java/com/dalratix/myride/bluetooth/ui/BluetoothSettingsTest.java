/*
 * Drives the Bluetooth settings screen of a paired bike, opened from the bike card's connect
 * button. setUp must run first: it signs in, pairs and waits until the screen has loaded its
 * switches. The first test checks per-bike alert switches and that unpairing stops the service and
 * deletes the parking location on the server. The second checks that meter notifications need
 * listener access before an app and the call switch can be chosen. The third checks the inquiry
 * form's validation and the mail that reaches the server.
 */
package com.dalratix.myride.bluetooth.ui;

import static com.dalratix.myride.bluetooth.BtTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.bluetooth.notification.UserAppNotificationsListenerService;
import com.dalratix.myride.bluetooth.notification.UserAppNotificationsStorage;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The Bluetooth settings of the default bike, the meter notification settings and the inquiry mail. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String bikeId;
    private Activity settings;

    /**
     * Opens the settings screen for the paired bike. Every test starts from this screen.
     */
    @Before
    public void setUp() {
        BtTest.signedIn("rider-anna");
        BtTest.online();
        bikeId = BtTest.pairedBike();
        // The bike card's connect button opens the settings.
        BtTest.card(BtTest.mainOn(R.id.main_activity_menu_my_bikes)).findViewById(R.id.connection_status_button).performClick();
        settings = startNext();
        // switch0 gets its click listener only once the screen has finished loading, so clicks
        // made before this point could be lost.
        TestApp.await(() -> settings.findViewById(R.id.switch0).hasOnClickListeners());
    }

    @Test
    public void alertSwitchesAreKeptPerBikeAndUnpairingForgetsTheUnit() {
        CompoundButton malfunctions = settings.findViewById(R.id.malf_notifications_switch);
        CompoundButton maintenance = settings.findViewById(R.id.maint_notifications_switch);
        // Both alert kinds start enabled for a newly paired bike.
        assertTrue(malfunctions.isChecked() && maintenance.isChecked());
        // Turning off malfunction alerts leaves status alerts on for the same bike id, which shows
        // the two flags are stored separately.
        malfunctions.performClick();
        assertFalse(IotHelper.isMalfunctionsNotificationsEnabled(app, bikeId));
        assertTrue(IotHelper.isStatusNotificationsEnabled(app, bikeId));

        // switch1 is the unpair entry; it is visible only while the bike has a paired unit.
        View unpair = settings.findViewById(R.id.switch1);
        assertEquals(View.VISIBLE, unpair.getVisibility());
        unpair.performClick();
        // Unpairing removes the stored unit for the bike, hides the entry and sends the service
        // its STOP action.
        assertNull(IotHelper.getIotBike(app, bikeId));
        assertEquals(View.GONE, unpair.getVisibility());
        assertEquals("com.dalratix.myride.bluetooth.service.action.STOP", shadowOf(app).getNextStartedService().getAction());
        // The parking location goes with the pairing.
        TestApp.await(() -> StubServer.lastRequest("DELETE", "parkinglocation/" + bikeId) != null);
    }

    @Test
    public void meterNotificationsNeedTheListenerAccessThenTakeAnAppAndTheCallSwitch() {
        // Installs a package labelled WhatsApp, so the chooser has one of its preferred apps to
        // list.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "WhatsApp";
        chat.applicationInfo.name = "WhatsApp";
        shadowOf(app.getPackageManager()).installPackage(chat);

        // switch0 opens the meter notification screen.
        settings.findViewById(R.id.switch0).performClick();
        Activity meter = startNext();
        // While the app's listener is not in the enabled list, tapping the app entry sends the
        // rider to the system listener settings instead of opening a chooser.
        meter.findViewById(R.id.switch1).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // The rider allows the app's listener in the system settings.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, UserAppNotificationsListenerService.class).flattenToString());
        // With the listener enabled in secure settings, the same tap opens the single-choice app
        // dialog.
        meter.findViewById(R.id.switch1).performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_recycler_view);
        // Lets the recycler lay out its rows before the test reads children from it.
        TestApp.idle();
        // Nothing first, then the preferred apps.
        assertEquals("WhatsApp", ((TextView) choices.getChildAt(1).findViewById(R.id.item_single_choice_layout_radioButton)).getText().toString());
        // Row 0 is the "nothing" choice, so the installed app is at row 1. Picking it puts its
        // label on the entry and stores its package as application 1.
        choices.getChildAt(1).findViewById(R.id.item_single_choice_layout_radioButton).performClick();
        assertEquals("WhatsApp", ((TextView) meter.findViewById(R.id.switch1)).getText().toString());
        assertEquals("com.example.chat", new UserAppNotificationsStorage(app).getApplications().getApplication1().getPackageName());

        CompoundButton calls = meter.findViewById(R.id.switch0);
        // The stored incoming-call flag must follow the switch, whatever its starting state.
        boolean was = calls.isChecked();
        calls.performClick();
        assertEquals(!was, new UserAppNotificationsStorage(app).getIncomingCallNotificationEnabled());
    }

    @Test
    public void inquiryChecksItsFieldsThenReachesTheServer() {
        // switch3 opens the inquiry form.
        settings.findViewById(R.id.switch3).performClick();
        Activity inquiry = startNext();
        ((EditText) inquiry.findViewById(R.id.nameET)).setText("Anna");
        ((EditText) inquiry.findViewById(R.id.eMailET)).setText("Anna@example");
        // The inquiry text is still empty, so submitting shows the empty-fields error.
        inquiry.findViewById(R.id.submit_button).performClick();
        assertEquals(BtTest.text(StringKey.APP_FIELDS_EMPTY_ERROR), BtTest.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) inquiry.findViewById(R.id.inquiryET)).setText("The meter stays dark.");
        // With every field filled in, "Anna@example" is still rejected, and the second e-mail
        // error appears.
        inquiry.findViewById(R.id.submit_button).performClick();
        assertEquals(BtTest.text(StringKey.APP_IN_STORE_EMAIL_CONFIGURATION_VIEW_ERROR_2), BtTest.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) inquiry.findViewById(R.id.eMailET)).setText("Anna@Example.com");
        // The accepted address reaches the server lower-cased, together with the inquiry text
        // unchanged.
        inquiry.findViewById(R.id.submit_button).performClick();
        TestApp.await(() -> StubServer.table("mails").size() == 1);
        assertEquals(BtTest.text(StringKey.APP_INQUIRY_SEND_SUCCESSFULLY), BtTest.dialogMessage());
        assertEquals("anna@example.com", StubServer.table("mails").get(0).path("emailAddress").asText());
        assertEquals("The meter stays dark.", StubServer.table("mails").get(0).path("text").asText());
    }
}
