/*
 * Drives pairing by QR code and by barcode from the bike card, through the scan screens and the
 * detector, back to the bikes tab and the connect screen. There no unit is found for the code. The
 * detector receives the label directly through its success callback, so no camera is needed. The
 * other tests check the help screen's fifth step and that the Bluetooth settings entry under More
 * leads to unit replacement. That replacement ends at the first QR read.
 */
package com.dalratix.myride.bluetooth.ui;

import static com.dalratix.myride.bluetooth.BtTest.returnResult;
import static com.dalratix.myride.bluetooth.BtTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.bluetooth.service.YSCCUService;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Codes from the bike card reach the QR read, which can't be done without the withheld position key; pairing help. */
@RunWith(RobolectricTestRunner.class)
public class PairByCodeTest {

    // What the camera analyzer hands on for a unit's label (24 characters).
    private static final String LABEL = "A1B2C3D4E5F6G7H8I9J0K1L2";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test starts signed in.
     */
    @Before
    public void setUp() {
        BtTest.signedIn("rider-anna");
    }

    @Test
    public void qrAndBarcodeFromTheCardReachTheConnectScreenWhereTheCodeCannotBeRead() {
        // In Amsterdam, where the connected bike's card offers pairing.
        BtTest.at(52.37, 4.89);
        FragmentActivity main = BtTest.mainOn(R.id.main_activity_menu_my_bikes);
        // Runs the same path once for QR and once for barcode; only the barcode scan screen's
        // texts are checked.
        for (int path : new int[]{R.id.qrCode, R.id.barCode}) {
            BtTest.card(main).findViewById(R.id.pair_my_bike_button).performClick();
            Activity pair = startNext();
            assertEquals("Barcode", text(pair, R.id.titleBarcode));
            pair.findViewById(path).performClick();
            Activity scanScreen = startNext();
            if (path == R.id.barCode) {
                assertEquals("Pair with barcode", text(scanScreen, R.id.titleQr));
                assertEquals("Scan the barcode of the communication unit to pair your bike.", text(scanScreen, R.id.textView4));
                assertEquals(BtTest.text(StringKey.APP_PAIR_WITH_QR_ACTION_SCAN), text(scanScreen, R.id.btnScan));
                assertNotNull(((ImageView) scanScreen.findViewById(R.id.imageView)).getDrawable());
            }
            // The scan button opens the detector, and its success callback stands in for a camera
            // read.
            scanScreen.findViewById(R.id.btnScan).performClick();
            QrDetectorActivity detector = (QrDetectorActivity) startNext();
            detector.onQrScanSuccess(LABEL);
            // Each returnResult passes a finishing activity's result to the one below it: detector
            // to scan screen, then scan screen to pair screen.
            returnResult(detector, scanScreen);
            returnResult(scanScreen, pair);
            assertTrue(pair.isFinishing());
            // The pair screen puts the label under "code" for QR and under "barcode" for barcodes.
            String code = shadowOf(pair).getResultIntent().getStringExtra(path == R.id.qrCode ? "code" : "barcode");
            assertEquals(LABEL, code);

            // The bikes tab hands the code on: it gives no unit id, so no unit is found.
            returnResult(pair, main);
            // The connect screen cannot find a unit for the code and shows the not-exists message;
            // the dialog is dismissed before the next pass.
            assertTrue(startNext() instanceof PairMyBikeConnectActivity);
            assertEquals(BtTest.text(StringKey.APP_PAIR_CCUID_DOESNT_EXIST_MESSAGE), BtTest.dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // A start of the link service is expected after the two passes.
        assertEquals(YSCCUService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void helpShowsTheFiveSteps() {
        // Opened directly from its intent, without going through the bike card.
        Activity vin = TestApp.start(PairMyBikeVinActivity.createIntent(app));
        vin.findViewById(R.id.btnWhere).performClick();
        Activity help = startNext();
        assertEquals(BtTest.text(StringKey.APP_PAIR_MY_BIKE_HELP_STEP_FIVE), ((TextView) help.findViewById(R.id.five)).getText().toString());
    }

    @Test
    public void moreOffersTheBluetoothSettingsWhereReplacingTheUnitStopsAtTheFirstQrRead() {
        // The first start keeps the rider's bikes as the bikes tab loads them; at the next start More offers the settings.
        BtTest.card(BtTest.mainOn(R.id.main_activity_menu_my_bikes));
        // The settings entry appears only after the bikes tab has loaded the rider's bikes, so the
        // test waits for it to become visible.
        FragmentActivity main = BtTest.mainOn(R.id.main_activity_menu_more);
        TextView entry = main.findViewById(R.id.fragment_settings_bluetoothSettingsTV);
        TestApp.await(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals(BtTest.text(StringKey.APP_BLUETOOTH_SETTINGS_MENU_TITLE), entry.getText().toString());
        entry.performClick();
        Activity settings = startNext();
        // switch2 is usable only after the settings screen has loaded.
        TestApp.await(() -> settings.findViewById(R.id.switch2).hasOnClickListeners());
        // Choosing replacement starts the link service and opens the replace screen.
        settings.findViewById(R.id.switch2).performClick();
        assertEquals(YSCCUService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ReplaceSccuActivity replace = (ReplaceSccuActivity) startNext();
        replace.onQrScanSuccess(LABEL);
        // The dialog text the replace screen shows after the first read.
        assertEquals("Index 0 out of bounds for length 0", BtTest.dialogMessage());
    }
}
