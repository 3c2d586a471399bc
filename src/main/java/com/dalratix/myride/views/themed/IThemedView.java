package com.dalratix.myride.views.themed;

/**
 * Implemented by views that take their colors from a bike type's theme.
 */
interface IThemedView {

    /**
     * Initializes the themed view with theme color and fonts
     */
    void init();

    /**
     * Set the current bike vehicle color
     * @param bikeType the bike type name
     */
    void setBikeType(String bikeType);
}
