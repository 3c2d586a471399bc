/*
 * Drives pairing by VIN, from the bikes tab through the VIN input and on to the connect screen,
 * against a stub unit added for the test. A VIN that is not known gets the not-exists message. The
 * known VIN finishes the input, saves the bike and checks the unit on the server. The scan that
 * follows fails while loading its scan filters, and that failure is caught through the thread's
 * uncaught-exception handler.
 */
package com.dalratix.myride.bluetooth.ui;

import static com.dalratix.myride.bluetooth.BtTest.returnResult;
import static com.dalratix.myride.bluetooth.BtTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.databinding.ActivityPairMyBikeVinInputBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Pair by VIN from the bikes tab up to the scan, which stops where the withheld Constants load. */
@RunWith(RobolectricTestRunner.class)
public class PairByVinTest {

    @Test
    public void vinGivesTheSecretsThenUnitCheckVinSaveAndTheScan() {
        BtTest.signedIn("rider-anna");
        // Registers the unit id, key and VIN that the known-VIN path looks up.
        StubServer.addUnit("CCU00000000042", "PK0042", "SB1MR00000A000042");
        // In Amsterdam, where the connected bike's card offers pairing.
        BtTest.at(52.37, 4.89);
        FragmentActivity main = BtTest.mainOn(R.id.main_activity_menu_my_bikes);
        // Within Amsterdam the bike card shows the pair button.
        View pairButton = BtTest.card(main).findViewById(R.id.pair_my_bike_button);
        assertTrue(pairButton.isShown());
        assertEquals("Pair my bike", ((TextView) pairButton).getText().toString());
        pairButton.performClick();
        Activity pair = startNext();
        pair.findViewById(R.id.vinNumber).performClick();
        Activity vin = startNext();
        vin.findViewById(R.id.btnEnter).performClick();
        Activity input = startNext();
        // Takes the data binding of the content root's first child, so the test can type into the
        // input field.
        ActivityPairMyBikeVinInputBinding binding = DataBindingUtil.getBinding(((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0));

        // Typed one character at a time, the '$' is dropped while the other characters are kept.
        for (char c : "SB1MR00000A00000$9".toCharArray()) binding.inputEditText.append(String.valueOf(c));
        assertEquals("SB1MR00000A000009", binding.inputEditText.getText().toString());
        // This VIN does not match the registered unit, so the not-exists message appears.
        binding.btnDone.performClick();
        assertEquals(BtTest.text(StringKey.APP_PAIR_MY_BIKE_VIN_NUMBER_DOES_NOT_EXIST), BtTest.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // The registered VIN finishes the input screen, and its result passes back through the VIN
        // and pair screens.
        binding.inputEditText.setText("SB1MR00000A000042");
        binding.btnDone.performClick();
        TestApp.await(input::isFinishing);
        returnResult(input, vin);
        returnResult(vin, pair);
        assertTrue(pair.isFinishing());

        // The Rx main-thread scheduler hands the scan's failure to the thread's uncaught-exception handler.
        Throwable[] uncaught = {null};
        // The original handler is kept so it can be put back once the failure has been captured.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        returnResult(pair, main);
        assertTrue(startNext() instanceof PairMyBikeConnectActivity);
        TestApp.await(() -> uncaught[0] != null);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        // The scan's failure wraps an ExceptionInInitializerError raised in getScanFilters.
        assertTrue(uncaught[0].getCause() instanceof ExceptionInInitializerError);
        assertEquals("getScanFilters", uncaught[0].getCause().getStackTrace()[0].getMethodName());
        // The unit check used the registered unit id in its path.
        assertEquals("v1.35/iot/checksccu/CCU00000000042", StubServer.lastRequest("GET", "iot/checksccu/").path("path").asText());
        // The VIN was saved with the rider's bikes on the server.
        TestApp.await(() -> StubServer.table("bikes").findValuesAsText("vinNumber").contains("SB1MR00000A000042"));
    }
}
