/*
 * Child injection graph built on RidesModule; its four inject methods fill the injected fields of
 * the ride viewing, listing and sharing screens.
 */
package com.dalratix.myride.rides;

import dagger.Subcomponent;

@Subcomponent(
    modules = {
        RidesModule.class
    }
)
public interface RidesSubComponent {
    void inject(AbstractRideViewingActivity activity);

    void inject(RidesListActivity activity);

    void inject(RideShareActivity activity);

    void inject(AbstractRidesListFragment fragment);

}
