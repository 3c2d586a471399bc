package com.dalratix.myride.bluetooth.ui;

import static com.dalratix.myride.bluetooth.BtTest.returnResult;
import static com.dalratix.myride.bluetooth.BtTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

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

/** Jobs 2, 3 and 11: codes reach the QR read, which can't be done without the withheld position key; pairing help. */
@RunWith(RobolectricTestRunner.class)
public class PairByCodeTest {

    // What the camera analyzer hands on for a unit's label (24 characters).
    private static final String LABEL = "A1B2C3D4E5F6G7H8I9J0K1L2";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BtTest.signedIn("rider-anna");
    }

    @Test
    public void qrAndBarcodeReachTheConnectScreenWhereTheCodeCannotBeRead() {
        for (int path : new int[]{R.id.qrCode, R.id.barCode}) {
            Activity pair = TestApp.start(PairMyBikeActivity.createIntent(app));
            pair.findViewById(path).performClick();
            Activity scanScreen = startNext();
            scanScreen.findViewById(R.id.btnScan).performClick();
            QrDetectorActivity detector = (QrDetectorActivity) startNext();
            detector.onQrScanSuccess(LABEL);
            returnResult(detector, scanScreen);
            returnResult(scanScreen, pair);
            assertTrue(pair.isFinishing());
            String code = shadowOf(pair).getResultIntent().getStringExtra(path == R.id.qrCode ? "code" : "barcode");
            assertEquals(LABEL, code);

            // As the bikes tab hands the result on: the code gives no unit id, so no unit is found.
            TestApp.start(PairMyBikeConnectActivity.createIntent(app, path == R.id.qrCode ? code : null, path == R.id.barCode ? code : null, null));
            assertEquals(BtTest.text(StringKey.APP_PAIR_CCUID_DOESNT_EXIST_MESSAGE), BtTest.dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(YSCCUService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void helpShowsTheFiveSteps() {
        Activity vin = TestApp.start(PairMyBikeVinActivity.createIntent(app));
        vin.findViewById(R.id.btnWhere).performClick();
        Activity help = startNext();
        assertEquals(BtTest.text(StringKey.APP_PAIR_MY_BIKE_HELP_STEP_FIVE), ((TextView) help.findViewById(R.id.five)).getText().toString());
    }

    @Test
    public void replacingTheUnitStopsAtTheFirstQrRead() {
        Activity settings = TestApp.start(BluetoothSettingsActivity.Companion.createIntent(app));
        TestApp.await(() -> settings.findViewById(R.id.switch2).hasOnClickListeners());
        settings.findViewById(R.id.switch2).performClick();
        assertEquals(YSCCUService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ReplaceSccuActivity replace = (ReplaceSccuActivity) startNext();
        replace.onQrScanSuccess(LABEL);
        assertEquals("Index 0 out of bounds for length 0", BtTest.dialogMessage());
    }
}
