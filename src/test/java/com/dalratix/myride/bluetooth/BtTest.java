package com.dalratix.myride.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalratix.myride.R;
import com.dalratix.myride.bikes.Garage;
import com.dalratix.myride.bluetooth.model.IotBike;
import com.dalratix.myride.data.Constants;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.testsupport.TestApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Steps the Bluetooth tests share: a signed-in rider past the first-run screens, and activity hand-offs. */
public final class BtTest {

    private BtTest() {
    }

    /** The server, and the rider signed in with onboarding and disclaimers seen, location and camera granted, Bluetooth on. */
    public static void signedIn(String riderId) {
        // Android creates the manifest's providers as the process starts; androidx.startup's starts WorkManager.
        // Each test is a new process: drop the instances an earlier test left in their statics.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        TestApp.server();
        TestApp.component().config().seenOnboarding().set(true);
        TestApp.component().config().seenPrivacyDisclaimer().set(true);
        TestApp.component().config().seenBackgroundLocationDisclaimer().set(true);
        TestApp.signIn(riderId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The phone on Wi-Fi: a validated, unmetered network, as the upload workers' constraints ask. */
    public static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_METERED}) shadowOf(wifi).addCapability(capability);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /** The app from its launcher, on the main screen's tab. */
    public static FragmentActivity mainOn(int tab) {
        FragmentActivity main = (FragmentActivity) TestApp.launch();
        ((BottomNavigationView) main.findViewById(R.id.activity_main_bottomNavigation)).setSelectedItemId(tab);
        TestApp.idle();
        return main;
    }

    /** The default bike paired with unit CCU00000001, as the connect screen stores it once the scan found the unit and the link connected; its id. */
    public static String pairedBike() {
        String bikeId = TestApp.component().config().getBikeId();
        IotHelper.storeIotBike(RuntimeEnvironment.getApplication(), new IotBike(bikeId, "00:11:22:33:AA:BB", "CCU00000001", "PK0001"), false);
        IotHelper.updatePairingStatus(RuntimeEnvironment.getApplication(), bikeId, true, false);
        return bikeId;
    }

    /** A fix from the phone's GPS at the place, which Android keeps as the last known location. */
    public static void at(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The default bike's card (the first current bike) on the bikes tab, once shown. */
    public static View card(FragmentActivity main) {
        return Garage.row(Garage.page(main, Constants.BIKE_STATUS_CURRENT), 0);
    }

    /** Starts the activity started last. */
    public static Activity startNext() {
        return TestApp.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Hands the finished activity's result to the one that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestApp.idle();
    }

    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The message of the dialog shown last, once one (not a progress dialog) shows. */
    public static String dialogMessage() {
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static String text(com.dalratix.myride.string_resources.StringKey key) {
        return TestApp.component().stringResources().getStringResource(key);
    }
}
