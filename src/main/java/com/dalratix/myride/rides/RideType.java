package com.dalratix.myride.rides;

/**
 * The ride lists, each kept in its own Realm. The ordinal travels in intents and bundles, and the
 * first three follow the tab order of RidesHostFragment.
 */
public enum RideType {
    ALL_RIDES,
    MY_RIDES,
    FAVORITE_RIDES,
    RIDERS_RIDES
}
