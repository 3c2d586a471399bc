/*
 * Plain holder pairing an id with a nested location record; it has no logic.
 */
package com.dalratix.myride.model.facebook;

public class FBLocation {

    public String id;
    public FBLocationInner location;
}
