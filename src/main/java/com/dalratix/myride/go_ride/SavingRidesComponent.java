/*
 * Dagger subcomponent that combines the tracking and rides modules to inject a TripSavingService.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.rides.RidesModule;

import dagger.Subcomponent;

@Subcomponent(modules = {TrackingModule.class, RidesModule.class})
public interface SavingRidesComponent {

    void inject(TripSavingService tripSavingService);
}
