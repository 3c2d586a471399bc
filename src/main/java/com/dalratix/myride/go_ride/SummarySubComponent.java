/*
 * Dagger subcomponent combining the tracking, bikes and user profile modules; it injects
 * GoRideFragment and RideSummaryActivity from that shared set of bindings.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.profile.UserProfileModule;

import dagger.Subcomponent;

@Subcomponent(modules = {TrackingModule.class, BikesModule.class, UserProfileModule.class})
public interface SummarySubComponent {

    void inject(GoRideFragment goRideFragment);

    void inject(RideSummaryActivity rideSummaryActivity);
}
