/*
 * Declares a Dagger subcomponent built from five modules (user, profile, rides, bikes and
 * tracking) that exposes four data sources.
 */
package com.dalratix.myride.base;

import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.go_ride.TrackingDataSource;
import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.login.ApiSettingsSource;
import com.dalratix.myride.login.UserModule;
import com.dalratix.myride.profile.UserProfileDataSource;
import com.dalratix.myride.profile.UserProfileModule;
import com.dalratix.myride.rides.RidesDataSource;
import com.dalratix.myride.rides.RidesModule;

import dagger.Subcomponent;

/**
 * The graph draws only on these five modules plus whatever its parent component provides; each
 * method below exposes one binding from them.
 */
@Subcomponent(modules = {UserModule.class, UserProfileModule.class, RidesModule.class, BikesModule.class, TrackingModule.class})
public interface LogOutSubComponent {

    ApiSettingsSource apiDataSource();

    UserProfileDataSource profileDataSource();

    RidesDataSource ridesDataSource();

    TrackingDataSource trackingDataSource();

}
