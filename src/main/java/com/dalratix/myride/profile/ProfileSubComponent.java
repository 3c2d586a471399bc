/*
 * Dagger subcomponent that injects the user profile fragment and edit-profile activity, using the
 * profile and bikes modules.
 */
package com.dalratix.myride.profile;

import com.dalratix.myride.bikes.BikesModule;

import dagger.Subcomponent;

@Subcomponent (modules = {UserProfileModule.class, BikesModule.class})
public interface ProfileSubComponent {

    void inject(UserProfileFragment fragment);

    void inject(EditProfileActivity activity);
}
