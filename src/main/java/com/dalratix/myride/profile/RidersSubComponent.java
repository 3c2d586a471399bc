package com.dalratix.myride.profile;

import com.dalratix.myride.rides.RidesModule;

import dagger.Subcomponent;

/**
 * Supplies the rides and user profile data sources to another rider's profile.
 */
@Subcomponent(modules = {RidesModule.class, UserProfileModule.class})
public interface RidersSubComponent {

    void inject(RiderProfileFragment fragment);
}
