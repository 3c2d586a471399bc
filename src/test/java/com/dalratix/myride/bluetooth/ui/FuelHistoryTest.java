/*
 * Uploads three fuel records through the fuel upload worker and opens the fuel history from the
 * bike card. It checks the year means and the latest month's days in metric and in imperial units.
 * open() must run first in each test: it sets the units, waits for the records on the server and
 * waits until the day list shows its four rows. The metric test then switches to a year with no
 * records, and to a year whose request fails.
 */
package com.dalratix.myride.bluetooth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.bluetooth.data.FuelConsumptionUploadWorker;
import com.dalratix.myride.testsupport.TestApp;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The unit's fuel records by year (per-month means) and the latest month's days, metric and imperial. */
@RunWith(RobolectricTestRunner.class)
public class FuelHistoryTest {

    private static final String CCU = "CCU00000001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The current year; the record dates are built in it, so they fall inside the year the screen
     * opens on.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    /** Three records sent as the link service's fuel worker sends them: 300 km on 15 l in January, 250 km on 14 l in March. */
    private FragmentActivity open(String units) {
        // "0" selects metric and "1" selects imperial in the tests below.
        TestApp.component().config().units().set(units);
        BtTest.signedIn("rider-anna");
        BtTest.online();
        String bikeId = BtTest.pairedBike();
        // Litres follow from km divided by km per litre: January 300/20 = 15 l, March 100/25 = 4 l
        // plus 150/15 = 10 l, so March is 250 km on 14 l.
        double[][] records = {{115, 300, 20}, {310, 100, 25}, {320, 150, 15}}; // MMdd, km, km per litre
        for (double[] r : records) {
            // The date is the year followed by the zero-padded MMdd; for example 115 becomes year
            // + "0115". Cumulative mileage is 1000 plus the trip distance, and afe repeats fe.
            WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(FuelConsumptionUploadWorker.class).setInputData(new Data.Builder()
                    .putString("bikeid", bikeId).putString("ccuid", CCU).putString("date", String.format("%d%04d", year, (int) r[0]))
                    .putDouble("milage", r[1]).putDouble("fe", r[2]).putDouble("afe", r[2]).putDouble("cumulativemileage", 1000 + r[1]).build()).build());
        }
        TestApp.await(() -> StubServer.table("fuel").size() == 3);
        // The paired bike card's meters, each with its image and label; then consumption.
        View card = BtTest.card(BtTest.mainOn(R.id.main_activity_menu_my_bikes));
        // Each pair is a meter's image button and its label, checked in the same order as the
        // labels array.
        int[][] meters = {{R.id.battery_button, R.id.battery_text}, {R.id.oil_button, R.id.oil_text}, {R.id.consumption_button, R.id.consumption_text}};
        String[] labels = {"Battery", "Oil", "Fuel consumption"};
        for (int i = 0; i < 3; i++) {
            assertTrue(card.findViewById(meters[i][0]).isShown());
            assertNotNull(((ImageButton) card.findViewById(meters[i][0])).getDrawable());
            assertEquals(labels[i], ((TextView) card.findViewById(meters[i][1])).getText().toString());
        }
        card.findViewById(R.id.consumption_button).performClick();
        FragmentActivity fuel = (FragmentActivity) BtTest.startNext();
        RecyclerView days = fuel.findViewById(R.id.dayData);
        // Four rows: the description, the March total, and March's two days.
        TestApp.await(() -> days.getAdapter().getItemCount() == 4 && days.getChildCount() == 4);
        return fuel;
    }

    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A row's cell: date, distance, fuel, average. */
    private static String cell(RecyclerView list, int row, int column) {
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void metricYearMeansAndTheLatestMonthsDaysThenAYearWithoutRecords() {
        FragmentActivity fuel = open("0");
        // Litres per 100 km over the year: 29 / 550 × 100 = 5.27. Distance and litres are the
        // means of the two months: (300 + 250) / 2 = 275.0 and (15 + 14) / 2 = 14.50.
        assertEquals("5.27", text(fuel, R.id.average)); // 550 km on 29 l: l/100 km
        assertEquals("275.0", text(fuel, R.id.distance));
        assertEquals("14.50", text(fuel, R.id.liters));
        assertEquals("Fuel consumption this month (l)", text(fuel, R.id.litersText));
        assertEquals(new java.text.SimpleDateFormat("LLLL yyyy").format(new java.util.GregorianCalendar(year, Calendar.MARCH, 1).getTime()),
                text(fuel, R.id.titleMonth));
        RecyclerView days = fuel.findViewById(R.id.dayData);
        // Description, the month (250 km), then its days newest first.
        assertEquals("250.0", cell(days, 1, 1));
        assertEquals("14.00", cell(days, 1, 2));
        assertEquals("20", cell(days, 2, 0));
        assertEquals("10", cell(days, 3, 0));

        // The year chooser is a single-choice dialog whose rows are laid out only after idling.
        shadowOf(fuel).clickMenuItem(R.id.change_year);
        RecyclerView years = ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_recycler_view);
        TestApp.idle();
        years.getChildAt(0).findViewById(R.id.item_single_choice_layout_radioButton).performClick(); // 2021
        // A year with no records shows the no-data text.
        TestApp.await(() -> fuel.findViewById(R.id.noDataText).getVisibility() == View.VISIBLE);
        assertEquals("No fuel consumption data for this year.", text(fuel, R.id.noDataText));

        // A year whose request fails stops loading.
        StubServer.setting("unavailable", "v1.35/fuelconsumption/year");
        // With the year endpoint returning 503, the check passes only after a 503 was seen and the
        // loading indicator was hidden again.
        shadowOf(fuel).clickMenuItem(R.id.change_year);
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_recycler_view);
        TestApp.idle();
        again.getChildAt(1).findViewById(R.id.item_single_choice_layout_radioButton).performClick(); // 2022
        TestApp.await(() -> {
            for (var request : StubServer.requests()) if (request.path("status").asInt() == 503) return fuel.findViewById(R.id.loading).getVisibility() != View.VISIBLE;
            return false;
        });
        // Clears the unavailable setting, so later requests in this run get normal answers.
        StubServer.setting("unavailable", "");
    }

    @Test
    public void imperialShowsMilesPerGallonMilesAndGallons() {
        FragmentActivity fuel = open("1");
        // Taking 550 km as about 341.8 mi and 29 l as about 6.38 imperial gallons gives 53.57 mpg.
        // In the same way, 275 km is 170.9 mi and 14.5 l is 3.19 gal.
        assertEquals("53.57", text(fuel, R.id.average));
        assertEquals("170.9", text(fuel, R.id.distance));
        assertEquals("3.19", text(fuel, R.id.liters));
        assertEquals("Fuel consumption this month (gal)", text(fuel, R.id.litersText));
    }
}
