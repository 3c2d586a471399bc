/*
 * Exercises the signed-in main screen for rider-ben: the bottom tabs and toolbar titles, the More
 * menu entries, the settings toggles and the CSV ride export. Each test gets a fresh main
 * activity. Its view pager shows the page of whichever menu item is selected. The helpers read the
 * toolbar title or a text view, or click a view and then idle the main looper, so the UI reflects
 * the click before the next assertion.
 */
package com.dalratix.myride.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalratix.myride.BuildConfig;
import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.onboarding.PrivacyPolicyActivity;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main tabs in the default bike's colour, the More menu, the app settings and the CSV export. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private Activity main;
    /**
     * The main view pager; its current index is compared with each menu item's menuIndex.
     */
    private ViewPager pager;

    @Before
    public void setUp() {
        TestApp.server();
        ConfigPreferences prefs = TestApp.component().config();
        TestApp.pastFirstRun();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.signIn("rider-ben");
        main = TestApp.launch();
        pager = main.findViewById(R.id.activity_main_viewPager);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.menu_toolbar_title)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        TestApp.idle();
    }

    @Test
    public void tabsInTheDefaultBikesColour() {
        assertEquals(MainActivity.class, main.getClass());
        BottomNavigationView nav = main.findViewById(R.id.activity_main_bottomNavigation);
        // For each tab, selecting its layoutID must move the pager to its menuIndex. The toolbar
        // must then show the navigation menu title at that same index.
        for (MainAdapter.MenuItem item : new MainAdapter.MenuItem[]{MainAdapter.MenuItem.MY_RIDES, MainAdapter.MenuItem.MY_BIKES,
                MainAdapter.MenuItem.MY_PROFILE, MainAdapter.MenuItem.MORE, MainAdapter.MenuItem.GO_RIDE}) {
            nav.setSelectedItemId(item.layoutID);
            TestApp.idle();
            assertEquals(item.menuIndex, pager.getCurrentItem());
            assertEquals(nav.getMenu().getItem(item.menuIndex).getTitle().toString(), title());
        }
        // ben's default bike is a "Blue 1" model
        assertEquals(ContextCompat.getColor(main, R.color.yamaha_blue),
                nav.getItemIconTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // The tint list gives the bike colour only for the checked state and grey as its default.
        // getColorForState falls back to 0 when no state matches, so a missing checked colour
        // fails the check above.
        assertEquals(ContextCompat.getColor(main, R.color.md_grey_600), nav.getItemIconTintList().getDefaultColor());
    }

    @Test
    public void moreMenu() {
        ((BottomNavigationView) main.findViewById(R.id.activity_main_bottomNavigation)).setSelectedItemId(R.id.main_activity_menu_more);
        TestApp.idle();
        click(R.id.fragment_main_menu_more_findDealerLayout);
        assertEquals(MainAdapter.MenuItem.FIND_A_DEALER.menuIndex, pager.getCurrentItem());
        assertEquals(text(R.id.fragment_main_menu_more_findDealerTV), title());
        WebView dealers = main.findViewById(R.id.fragment_dealer_locator_webView);
        // The dealer page loads asynchronously, so the test waits for any loaded URL before
        // checking how it ends.
        TestApp.await(() -> shadowOf(dealers).getLastLoadedUrl() != null);
        assertTrue(shadowOf(dealers).getLastLoadedUrl().endsWith("hosts/dealers.example/en/dealers"));
        // Back steps back in the dealer pages first
        shadowOf(dealers).setCanGoBack(true);
        // With the web view able to go back, the Back key sent to the activity must turn into
        // exactly one goBack on the web view.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(dealers).getGoBackInvocations());
        click(R.id.fragment_main_menu_more_settingsLayout);
        assertEquals(MainAdapter.MenuItem.SETTINGS.menuIndex, pager.getCurrentItem());
        assertEquals(text(R.id.fragment_main_menu_more_settingsTV), title());
        // Privacy opens a separate activity rather than a pager page, so follow reads the activity
        // it started.
        click(R.id.fragment_main_menu_more_privacy_layout);
        assertEquals(PrivacyPolicyActivity.class, TestApp.follow(main).getClass());
    }

    @Test
    public void unitsTemperatureAndVersion() {
        ((MainActivity) main).goToMenuItem(MainAdapter.MenuItem.SETTINGS);
        TestApp.idle();
        ConfigPreferences prefs = TestApp.component().config();
        // The unit label is captured before any tap, so the second tap can be checked against the
        // original label.
        String metric = text(R.id.fragment_settings_unitsValueTextView);
        click(R.id.fragment_settings_unitsLayout);
        // Units are stored as strings. One tap gives "1" (imperial) and a second gives "0",
        // returning the setting to its starting value.
        assertEquals("1", prefs.units().get());
        assertEquals(TestApp.component().stringResources().getStringResource(StringKey.APP_IMPERIAL),
                text(R.id.fragment_settings_unitsValueTextView));
        click(R.id.fragment_settings_unitsLayout);
        assertEquals("0", prefs.units().get());
        assertEquals(metric, text(R.id.fragment_settings_unitsValueTextView));

        // The temperature unit has no fixed start value, so the expectations are built from it.
        // "0" becomes "1" with the Fahrenheit label; anything else becomes "0" with the Celsius
        // label.
        String before = prefs.tempUnit().get();
        click(R.id.fragment_settings_tempLayout);
        assertEquals("0".equals(before) ? "1" : "0", prefs.tempUnit().get());
        assertEquals(TestApp.component().stringResources().getStringResource("0".equals(before)
                        ? StringKey.APP_FAHRENHEIT : StringKey.APP_CELSIUS),
                text(R.id.fragment_settings_tempValueTextView));

        // The build text doubles as the failure message, so a missing version name shows the
        // actual text.
        assertTrue(text(R.id.fragment_settings_buildTextView), text(R.id.fragment_settings_buildTextView).contains(BuildConfig.VERSION_NAME));
    }

    @Test
    public void csvExportOfCompletedRides() throws Exception {
        ConfigPreferences prefs = TestApp.component().config();
        TrackingData ride = new TrackingData(7, prefs);
        ride.setName("Dune run");
        ride.setStartTimeInMillis(System.currentTimeMillis() - 60_000);
        // Three points 10 000 ms apart, with latitude rising 0.001 degrees per step at a fixed
        // longitude 4.0, elevation 5, accuracy 4 and speed 11.0.
        for (int i = 0; i < 3; i++) ride.setCurrentTrackPoint(new TrackPoint(i * 10_000, 5, 52.0 + i * 0.001, 4.0, 4, 11.0));
        ride.setCompleted();
        Realm realm = Realm.getInstance(TrackingModule.getTrackingRealmConfiguration());
        // The ride is written to the tracking realm before the settings page opens, so the export
        // can find it.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(ride));
        realm.close();

        ((MainActivity) main).goToMenuItem(MainAdapter.MenuItem.SETTINGS);
        TestApp.idle();
        click(R.id.fragment_settings_exportRidesBtn);
        // The export runs after the click; the test waits for the toast naming the ride.
        TestApp.await(() -> "Dune run exported!".equals(ShadowToast.getTextOfLatestToast()));
        // files[0] is taken as the export, so the folder is expected to hold only this one file.
        File[] files = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MyRideExport").listFiles();
        List<String> rows = Files.readAllLines(files[0].toPath());
        assertTrue(files[0].getName().startsWith("Dune run_"));
        assertEquals("sep=,", rows.get(0));
        assertEquals(5, rows.size());
        // time, position, speed and distance of the last point, then its position snapped to the road
        String[] last = rows.get(4).split(",");
        // The third point is traced as follows. Time is 2 × 10 000 = 20 000 and latitude is 52.0 +
        // 2 × 0.001 = 52.002, with longitude 4.0 and speed 11.0. Column 4 is not checked. Column 5
        // is about 222.4 m, the 0.002-degree latitude change at roughly 111.2 m per 0.001 degree.
        double[] expected = {20000, 52.002, 4.0, 11.0, 0, 222.4};
        // The computed distance gets a tolerance of 1; the other columns get 1e-6.
        for (int i : new int[]{0, 1, 2, 3, 5}) assertEquals(expected[i], Double.parseDouble(last[i]), i == 5 ? 1 : 1e-6);
        // Column 9 must hold something other than "0", showing a snapped position was written.
        assertNotEquals("0", last[9]);
    }
}
