/*
 * Dagger subcomponent built only from TrackingModule. It injects six targets, from the GPS
 * tracking service and the ride screens to the main activity and settings fragment, with tracking
 * bindings such as the named Realm.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.LoginToSaveActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.main.SettingsFragment;

import dagger.Subcomponent;

@Subcomponent(modules = {TrackingModule.class})
public interface TrackingSubComponent {
    void inject(LoginToSaveActivity loginToSaveActivity);

    void inject(GPSTrackingService gpsTrackingService);

    void inject(RideTrackingActivity rideTrackingActivity);

    void inject(RideVisibilityActivity rideVisibilityActivity);

    void inject(MainActivity activity);

    void inject(SettingsFragment settingsFragment);
}
