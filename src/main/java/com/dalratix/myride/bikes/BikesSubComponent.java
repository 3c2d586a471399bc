/*
 * Dagger subcomponent that installs BikesModule and declares which classes can receive its
 * bindings, including the named Realms. These are the add-bike base activity, bike details, the
 * bikes list fragment, the set-reminder activity, several Bluetooth screens, the fuel consumption
 * fragments and the more-menu fragment. Each inject method fills the annotated fields of the
 * instance passed in. A class not listed here, such as BikeEditSetReminderTitleActivity, cannot be
 * members-injected through this component.
 */
package com.dalratix.myride.bikes;

import com.dalratix.myride.bluetooth.ui.BluetoothSettingsActivity;
import com.dalratix.myride.bluetooth.ui.FuelConsumptionMonthFragment;
import com.dalratix.myride.bluetooth.ui.FuelConsumptionYearFragment;
import com.dalratix.myride.bluetooth.ui.PairMyBikeConnectActivity;
import com.dalratix.myride.bluetooth.ui.PairMyBikeVinInputActivity;
import com.dalratix.myride.bluetooth.ui.ParkingLocationActivity;
import com.dalratix.myride.main.MainMenuMoreFragment;

import dagger.Subcomponent;

@Subcomponent(modules = {
  BikesModule.class,
})
public interface BikesSubComponent {
  // The parameter is the abstract base type, so a subclass passed here gets only the fields
  // declared on that base type injected.
  void inject(AbstractAddBikeActivity abstractAddBikeActivity);
  void inject(BikeDetailsActivity bikeDetailsActivity);
  void inject(BikesFragment bikesFragment);
  void inject(BikeEditSetReminderActivity bikeEditSetReminderActivity);
  void inject(BluetoothSettingsActivity bluetoothSettingsActivity);
  void inject(FuelConsumptionMonthFragment fuelConsumptionMonthFragment);
  void inject(FuelConsumptionYearFragment fuelConsumptionYearFragment);
  void inject(PairMyBikeConnectActivity pairMyBikeConnectActivity);
  void inject(PairMyBikeVinInputActivity pairMyBikeVinInputActivity);
  void inject(ParkingLocationActivity parkingLocationActivity);
  void inject(MainMenuMoreFragment mainMenuMoreFragment);
}
