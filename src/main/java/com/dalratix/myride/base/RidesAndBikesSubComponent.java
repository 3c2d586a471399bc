/*
 * Dagger subcomponent that adds the rides and bikes modules on top of its parent's bindings. Its
 * single entry point injects a RideEditActivity.
 */
package com.dalratix.myride.base;

import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.rides.RideEditActivity;
import com.dalratix.myride.rides.RidesModule;

import dagger.Subcomponent;

@Subcomponent(
        modules = {
                RidesModule.class,
                BikesModule.class
        }
)
public interface RidesAndBikesSubComponent {

    void inject(RideEditActivity activity);
}
