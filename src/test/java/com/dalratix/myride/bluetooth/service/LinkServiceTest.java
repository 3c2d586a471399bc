/*
 * Starts the link service with the start intent for a paired bike, checks what it shows and
 * registers while connecting, lets the GATT connection come up, then stops it with the stop
 * intent. The LiveData is read from the running service once and kept, so its final state can
 * still be checked after the service is gone. The checks after the stop show that the service
 * closed its GATT and removed its location listeners.
 */
package com.dalratix.myride.bluetooth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.location.LocationManager;

import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The link service as the bikes tab starts it for a paired bike: up to service discovery, where Constants stop it; then a clean stop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class LinkServiceTest {

    private static final String ADDRESS = "00:11:22:33:AA:BB";

    @Test
    public void connectsUpToServiceDiscoveryAndStopsCleanly() {
        // Must run first: it sets up the server, sign-in, permissions and an enabled adapter that
        // the service start relies on.
        BtTest.signedIn("rider-anna");
        Application app = RuntimeEnvironment.getApplication();
        String bikeId = TestApp.component().config().getBikeId();
        app.startService(YSCCUService.createStartIntent(app, bikeId, ADDRESS, "CCU00000001", "PK0001"));
        TestApp.idle();

        // Services.running finds the instance through the host shadows in the class's Config; it
        // returns null once the service is stopped.
        YSCCUService service = Services.running(YSCCUService.class);
        YSCCUConnectionStatusLiveData state = service.mYSCCUConnectionStatusLiveData;
        assertEquals(YSCCUConnectionStatusLiveData.STATE_CONNECTING, (int) state.getValue());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(BtTest.text(StringKey.APP_BLE_SERVICE_CONNECTING), notification.extras.getString(Notification.EXTRA_TEXT));
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // Connecting registers at least one location listener; the same list must be empty after
        // the stop.
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().size() > 0);
        // Starting the service also brings a maintenance row for this bike onto the stub server;
        // await polls until it shows up.
        TestApp.await(() -> StubServer.table("maintenance").findValuesAsText("bikeId").contains(bikeId));

        // The service's connect opened a GATT on the device with this address; the first one is
        // the service's.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        // The unit offers its services; the app looks its UART service up by the withheld UUID.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        // notifyConnection runs the callbacks on the test thread, so the error reaches
        // assertThrows; its top frame shows it was raised in onServicesDiscovered.
        LinkageError stop = assertThrows(LinkageError.class, () -> shadowOf(gatt).notifyConnection(ADDRESS));
        assertEquals("onServicesDiscovered", stop.getStackTrace()[0].getMethodName());

        // The stop intent still works after the error, and idling lets the service finish stopping
        // before the checks.
        app.startService(YSCCUService.createStopIntent(app));
        TestApp.idle();
        assertNull(Services.running(YSCCUService.class));
        assertEquals(YSCCUConnectionStatusLiveData.STATE_DISCONNECTED, (int) state.getValue());
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
    }
}
