package com.dalratix.myride.bluetooth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity.MaintenanceType;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity.MaintenanceTypeStatus;
import com.dalratix.myride.bluetooth.message.LocalId0x0001;
import com.dalratix.myride.bluetooth.message.LocalId0x0048;
import com.dalratix.myride.bluetooth.message.Message;
import com.dalratix.myride.bluetooth.message.MessageId0x55;
import com.dalratix.myride.bluetooth.message.MessageId0x55_Local0x0001_0x0048;
import com.dalratix.myride.bluetooth.ui.BikeStatusInfoActivity;
import com.dalratix.myride.bluetooth.ui.StatusNotificationMainActivity;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.dalratix.myride.views.DealerLocatorActivity;
import com.dalratix.myride.views.MalfunctionDialogFragment;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.observers.TestObserver;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import stub.server.StubServer;

/**
 * The bike's 0x55 frames, as the processor hands them to the link service's repository and
 * maintenance service, set the oil status from the mileage and the battery status from the voltage after an
 * engine start, and a fault opens the malfunction alert and sends the malfunction mail; the status screen shows,
 * resets and archives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class MaintenanceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // The repository's 10 s mileage throttle runs on this clock.
    private final TestScheduler clock = new TestScheduler();

    private static MessageId0x55_Local0x0001_0x0048 frame(int rpm, int voltageRaw, int faults, int km) {
        byte[] bytes = Message.getMessageBuilder(MessageId0x55_Local0x0001_0x0048.MessageVariant.class).buildersToBytes(MessageId0x55.class,
                new LocalId0x0001.LocalIdentifier().getBuilder().setShortData(LocalId0x0001.DATA01, (short) rpm)
                        .setByteData(LocalId0x0001.DATA07, (byte) voltageRaw).setByteData(LocalId0x0001.DATA24, (byte) faults),
                new LocalId0x0048.LocalIdentifier().getBuilder().setIntData(LocalId0x0048.DATA01, km * 10));
        return (MessageId0x55_Local0x0001_0x0048) Message.getMatchedIdentifier(bytes).bytesToMessage(bytes);
    }

    private static Notification notification(int id) {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String title(int id) {
        Notification n = notification(id);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static String upper(StringKey type, StringKey status) {
        return (BtTest.text(type) + " - " + BtTest.text(status)).toUpperCase();
    }

    private static MaintenanceStatusEntity last(TestObserver<Pair<MaintenanceStatusEntity, Boolean>> status) {
        return status.values().get(status.valueCount() - 1).first;
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void framesSetOilAndBatteryStatusAFaultOpensTheDealerLocatorAndTheScreenResetsAndArchives() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        BtTest.signedIn("rider-anna");
        String bikeId = TestApp.component().config().getBikeId();
        app.startService(YSCCUService.createStartIntent(app, bikeId, "00:11:22:33:AA:BB", "CCU00000001", "PK0001"));
        TestApp.idle();
        YSCCUService service = Services.running(YSCCUService.class);
        MaintenanceStatusService maintenance = service.mMaintenanceStatusService;
        TestObserver<Pair<MaintenanceStatusEntity, Boolean>> status = maintenance.subscribeToMaintenanceStatus().test();
        // The new row is uploaded, then stored again as synced (a replace): only then may a status be written.
        TestApp.await(() -> status.valueCount() > 0 && last(status).isSynced() && !last(status).isCloudUpdateNeeded()
                && StubServer.table("maintenance").findValuesAsText("bikeId").contains(bikeId));
        // The repository subscribes on the io scheduler: at once here, so its throttle gets the first frame.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        YSCCUDataRepository repository = new YSCCUDataRepository(new YSCCULogUploader(app, service.mDatabase, bikeId, "CCU00000001"), kmph -> { }, service.mDatabase);
        RxJavaHooks.setOnIOScheduler(null);
        // A stored status makes the service sync again (its GET), which drops the writes then pending: each
        // status waits for that sync, not only for the held row the service changes at once.
        BooleanSupplier resynced = () -> StubServer.lastRequest("GET", "maintenance/" + bikeId) != null;
        StubServer.clearRequests();

        // 850 km and no oil service yet: within 200 km of the first one at 1000 km.
        MessageId0x55_Local0x0001_0x0048 engineOff = frame(0, 171, 0, 850);
        repository.on0148Data(engineOff);
        maintenance.on0148Data(engineOff);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        TestApp.await(() -> last(status).getOilStatus() == MaintenanceTypeStatus.WARNING.ordinal() && resynced.getAsBoolean());
        assertEquals("OIL - WARNING", title(2));
        assertEquals("status_channel_id", notification(2).getChannelId());
        StubServer.clearRequests();

        // 19 low averages stored; the engine starts and 600 ms of 9.5 V make the 20th: more than 15 low is CHECK.
        IotHelper.setBikeAverageVoltagesList(app, bikeId, new ArrayList<>(Collections.nCopies(19, 9.0)));
        TestApp.await(() -> {
            maintenance.on0148Data(frame(1500, 130, 0, 850));
            return "BATTERY - CHECK".equals(title(2));
        });
        TestApp.await(resynced);

        // The status screen as the bikes tab opens it for oil.
        FragmentActivity screen = (FragmentActivity) TestApp.start(StatusNotificationMainActivity.createIntent(app)
                .putExtra(MaintenanceType.class.getName(), MaintenanceType.OIL));
        TextView statusText = screen.findViewById(R.id.status_textView);
        TestApp.await(() -> statusText.getText().toString().equals(upper(StringKey.APP_STATUS_NOTIFICATIONS_OIL, StringKey.APP_STATUS_NOTIFICATIONS_WARNING)));

        // A fault while the screen is in front, the phone in Amsterdam: alert, notification and the malfunction
        // mail with the dealers near the phone's last known location; then on to the dealer locator.
        BtTest.at(52.37, 4.89);
        maintenance.on0148Data(frame(1500, 171, 1, 850));
        TestApp.idle();
        assertEquals(BtTest.text(StringKey.APP_MALFUNCTION_HEADING), title(1));
        TestApp.await(() -> StubServer.table("mails").size() == 1);
        JsonNode mail = StubServer.table("mails").get(0);
        assertEquals("malfunction", mail.path("type").asText());
        assertTrue(mail.toString(), mail.path("dealerGoogleLink").asText().contains("dealers.example/nl/dealers?lat=52.37&lon=4.89"));
        assertEquals("en-GB", mail.path("language").asText());
        assertFalse(mail.path("date").asText().isEmpty());
        assertEquals("rider-anna", mail.path("userId").asText());
        MalfunctionDialogFragment alert = BtTest.find(screen.getSupportFragmentManager(), MalfunctionDialogFragment.class);
        for (StringKey key : new StringKey[]{StringKey.APP_MALFUNCTION_ALERT_TITLE, StringKey.APP_MALFUNCTION_HEADING,
                StringKey.APP_MALFUNCTION_DESCRIPTION, StringKey.APP_MALFUNCTION_CTA_BUTTON})
            assertTrue(TestApp.screen(screen), TestApp.screen(screen).contains('"' + BtTest.text(key) + '"'));
        assertNotNull(((ImageView) alert.getDialog().findViewById(R.id.malfunction_alert_icon)).getDrawable());
        alert.getDialog().findViewById(R.id.cta_button).performClick();
        assertEquals(DealerLocatorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        alert.dismiss();

        // Reset: the warning goes to the archive, oil is good again from 850 km on.
        screen.findViewById(R.id.reset_maintenance_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> statusText.getText().toString().equals(upper(StringKey.APP_STATUS_NOTIFICATIONS_OIL, StringKey.APP_STATUS_NOTIFICATIONS_GOOD)));
        // The reset row is uploaded and stored again (a replace) before the next status write.
        TestApp.await(() -> last(status).getDistance() != 0 && !last(status).isCloudUpdateNeeded());
        MaintenanceStatusEntity reset = last(status);
        assertEquals(850, reset.getDistance(), 0);
        assertEquals(MaintenanceTypeStatus.CHECK.ordinal(), reset.getBatteryStatus());
        // From a reset on, oil is due every 5000 km: 4801 km on is within 200 km of it.
        repository.on0148Data(frame(0, 171, 0, 850 + 4801));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        TestApp.await(() -> last(status).getOilStatus() == MaintenanceTypeStatus.WARNING.ordinal());
        assertEquals("OIL - WARNING", title(2));

        screen.findViewById(R.id.archived_status_button).performClick();
        FragmentActivity archive = (FragmentActivity) BtTest.startNext();
        RecyclerView list = archive.findViewById(R.id.archived_status_list);
        TestApp.await(() -> list.getChildCount() == 1);
        assertEquals(upper(StringKey.APP_STATUS_NOTIFICATIONS_OIL, StringKey.APP_STATUS_NOTIFICATIONS_WARNING),
                ((TextView) list.getChildAt(0).findViewById(R.id.item_archived_status_text)).getText().toString());
        archive.findViewById(R.id.archived_status_clear_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> list.getAdapter().getItemCount() == 0 && StubServer.table("archived").size() == 0);

        // The legend for oil.
        shadowOf(screen).clickMenuItem(R.id.menu_info);
        BikeStatusInfoActivity legend = (BikeStatusInfoActivity) BtTest.startNext();
        assertEquals(BtTest.text(StringKey.APP_STATUS_NOTIFICATIONS_OIL), ((TextView) legend.findViewById(R.id.check_text)).getText().toString());
    }
}
