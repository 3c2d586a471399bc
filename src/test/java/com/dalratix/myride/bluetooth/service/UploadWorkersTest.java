/*
 * Checks that data from a running link service reaches the stub server through the upload workers,
 * with nothing left behind in the local tables. Ten simulated GPS fixes must arrive as one gpsd
 * upload. Fault and fuel frames are built, parsed back into typed messages and fed to a repository
 * wired like the service's own; they must give a 50-entry ffdd upload and two fuel records. A
 * dropped link must then upload the parking location. At the end the service database must hold no
 * gpsd or ffdd rows.
 */
package com.dalratix.myride.bluetooth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;

import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.bluetooth.message.LocalId0xF190;
import com.dalratix.myride.bluetooth.message.LocalId0xF194;
import com.dalratix.myride.bluetooth.message.LocalId0xF197;
import com.dalratix.myride.bluetooth.message.LocalId0xF1A1;
import com.dalratix.myride.bluetooth.message.LocalId0xF1A2;
import com.dalratix.myride.bluetooth.message.LocalId0xF421;
import com.dalratix.myride.bluetooth.message.LocalId0xF44D;
import com.dalratix.myride.bluetooth.message.LocalId0xF701;
import com.dalratix.myride.bluetooth.message.LocalId0xFF20;
import com.dalratix.myride.bluetooth.message.LocalId0xFF67;
import com.dalratix.myride.bluetooth.message.Message;
import com.dalratix.myride.bluetooth.message.MessageId0x59;
import com.dalratix.myride.bluetooth.message.MessageId0x59_Local0xFF20;
import com.dalratix.myride.bluetooth.message.MessageId0x59_Local0xFF67;
import com.dalratix.myride.bluetooth.message.MessageId0x5B;
import com.dalratix.myride.bluetooth.message.MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.primitives.Ints;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/**
 * The fuel calculation and the GPS log of the running link service, fault frames and fuel records
 * logged as the service logs them, and the parking location when the link drops, reach the server through
 * the workers and leave no rows behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class UploadWorkersTest {

    // Device address the service connects to. The test uses it again later to find the shadow GATT
    // that the service opened.
    private static final String ADDRESS = "00:11:22:33:AA:BB";
    private static final String CCU = "CCU00000001";

    // Round-trips a built frame through the identifier lookup, so the repository gets the same
    // typed message a received frame would produce.
    private static Message parse(byte[] frame) {
        return Message.getMatchedIdentifier(frame).bytesToMessage(frame);
    }

    // Builds a 0x46-byte (70) zero block with the odometer in tenths of a km at offsets 48 to 51.
    // The value is written big-endian by Ints.toByteArray, so 12345 becomes bytes 00 00 30 39. The
    // block is wrapped as a 0xFF67 variant when market is true, and as a 0xFF20 variant otherwise.
    private static MessageId0x59 ffd(int odometerTenths, boolean market) {
        byte[] block = new byte[0x46];
        System.arraycopy(Ints.toByteArray(odometerTenths), 0, block, 48, 4);
        return (MessageId0x59) parse(market
                ? Message.getMessageBuilder(MessageId0x59_Local0xFF67.MessageVariant.class).buildersToBytes(MessageId0x59.class, new LocalId0xFF67.LocalIdentifier().getBuilder().setBytesData("FFD", block))
                : Message.getMessageBuilder(MessageId0x59_Local0xFF20.MessageVariant.class).buildersToBytes(MessageId0x59.class, new LocalId0xFF20.LocalIdentifier().getBuilder().setBytesData("FFD", block)));
    }

    // Returns the first stub-server row of the table whose field reads as the given text, or null
    // if no row matches. A missing field reads as an empty string, so it never matches a non-empty
    // value.
    private static JsonNode row(String table, String field, String value) {
        for (JsonNode row : StubServer.table(table)) if (row.path(field).asText().equals(value)) return row;
        return null;
    }

    // Signs in, goes online and starts the service for the configured bike. The test then takes
    // the running instance, so it can use the service's own database later.
    @Test
    public void gpsFaultFuelAndParkingDataReachTheServer() {
        BtTest.signedIn("rider-anna");
        Application app = RuntimeEnvironment.getApplication();
        BtTest.online();
        String bikeId = TestApp.component().config().getBikeId();
        app.startService(YSCCUService.createStartIntent(app, bikeId, ADDRESS, CCU, "PK0001"));
        TestApp.idle();
        YSCCUService service = Services.running(YSCCUService.class);

        // Each fix moves 0.001 degrees north, and the elapsed time advances 10 s per fix, so every
        // fix falls on the service's request interval rather than being dropped as a repeat.
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        for (int i = 0; i < 10; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(52.0 + i / 1000.0);
            fix.setLongitude(4.5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(i * 10_000_000_000L); // the service asks for a fix every 10 s
            shadowOf(locations).simulateLocation(fix);
        }
        // Waits until one gpsd record for this unit exists; it must report all 10 fixes as its
        // entries.
        TestApp.await(() -> row("gpsd", "ccuId", CCU) != null);
        assertEquals(10, row("gpsd", "ccuId", CCU).path("entries").asInt());

        // Frames as the processor hands them on, to a repository and uploader built as the service builds them.
        YSCCUDataRepository repository = new YSCCUDataRepository(new YSCCULogUploader(app, service.mDatabase, bikeId, CCU), kmph -> { }, service.mDatabase);
        // A common-records frame where only the 0xF701 value is set. The test treats 1,000,000 as
        // 10 litres, and this is the fuel figure the later fuel record reports.
        repository.onCommonRecordsData((MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701) parse(
                Message.getMessageBuilder(MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701.MessageVariant.class).buildersToBytes(MessageId0x5B.class,
                        new LocalId0xF190.LocalIdentifier().getBuilder(), new LocalId0xF194.LocalIdentifier().getBuilder(),
                        new LocalId0xF197.LocalIdentifier().getBuilder(), new LocalId0xF1A1.LocalIdentifier().getBuilder(),
                        new LocalId0xF1A2.LocalIdentifier().getBuilder(), new LocalId0xF421.LocalIdentifier().getBuilder(),
                        new LocalId0xF44D.LocalIdentifier().getBuilder(),
                        new LocalId0xF701.LocalIdentifier().getBuilder().setIntData(LocalId0xF701.DATA01, 1_000_000)))); // 10 l
        repository.onMarketData(ffd(12345, true)); // 1234.5 km: the first record has no distance yet
        repository.onMarketData(ffd(12690, true)); // 1269.0 km
        // 48 plain FFD frames with a zero odometer. Together with the two market frames they make
        // the 50 entries checked below.
        for (int i = 0; i < 48; i++) repository.onFfdData(ffd(0, false));
        // Waits for both the ffdd upload and one fuel record per market frame.
        TestApp.await(() -> row("ffdd", "ccuId", CCU) != null && StubServer.table("fuel").size() == 2);
        assertEquals(50, row("ffdd", "ccuId", CCU).path("entries").asInt());
        // The second record's mileage is 1269.0 − 1234.5 = 34.5 km, and its fe carries the 10
        // litres.
        JsonNode fuel = row("fuel", "cumulativeMileage", "1269.0");
        assertEquals(34.5, fuel.path("mileage").asDouble(), 0);
        assertEquals(10.0, fuel.path("fe").asDouble(), 0);
        // 34.5 / 10 = 3.45, which rounds half-even to one decimal as 3.4; half-up rounding would
        // fail this with 3.5.
        assertEquals(3.4, fuel.path("afe").asDouble(), 0); // 34.5 / 10 to the distance's one decimal, half-even
        // The first market record has no earlier odometer to subtract from, so its distance is 0.
        assertEquals(0, row("fuel", "cumulativeMileage", "1234.5").path("mileage").asDouble(), 0);

        // The link drops as the bike is switched off: the phone's location is where it was parked.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        // Gives the shadow GATT a service to discover, with a random UUID.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        // The test expects the connection callback to end in a LinkageError and carries on past
        // it.
        assertThrows(LinkageError.class, () -> shadowOf(gatt).notifyConnection(ADDRESS));
        // This disconnection is what triggers the parking upload.
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        // The parked fix is simulated again each time the condition is checked. Any location
        // request the service makes after the disconnection therefore still receives 52.37, 4.89.
        TestApp.await(() -> {
            Location parked = new Location(LocationManager.GPS_PROVIDER);
            parked.setLatitude(52.37);
            parked.setLongitude(4.89);
            parked.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(parked);
            return row("parking", "bikeId", bikeId) != null;
        });
        assertEquals(52.37, row("parking", "bikeId", bikeId).path("latitude").asDouble(), 0);
        // One query adds the row counts of both tables. A total of 0 means each uploaded gpsd and
        // ffdd row was removed after its upload.
        Cursor left = service.mDatabase.getOpenHelper().getReadableDatabase().query("SELECT (SELECT COUNT(*) FROM gpsd) + (SELECT COUNT(*) FROM ffdd)");
        left.moveToFirst();
        assertEquals(0, left.getInt(0));
    }
}
