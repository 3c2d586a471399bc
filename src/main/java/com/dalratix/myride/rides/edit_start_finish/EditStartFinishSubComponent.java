/*
 * Child injection graph that combines TrackingModule and RidesModule bindings to fill the injected
 * fields of RideEditStartAndFinishActivity.
 */
package com.dalratix.myride.rides.edit_start_finish;

import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.rides.RidesModule;

import dagger.Subcomponent;

@Subcomponent(modules = {TrackingModule.class, RidesModule.class})
public interface EditStartFinishSubComponent {

    void inject(RideEditStartAndFinishActivity activity);
}
