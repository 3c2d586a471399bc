/*
 * Dagger subcomponent, built with UserProfileModule, that injects RidersListFragment and
 * AbstractLoginActivity instances.
 */
package com.dalratix.myride.login;

import com.dalratix.myride.profile.RidersListFragment;
import com.dalratix.myride.profile.UserProfileModule;

import dagger.Subcomponent;

@Subcomponent(
        modules = UserProfileModule.class
)

public interface UserSubComponent {
    void inject(RidersListFragment fragment);

    void inject(AbstractLoginActivity abstractLoginActivity);

}
