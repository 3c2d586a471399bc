/*
 * Plain holder of city, country and boxed Float coordinates that can stay null.
 */
package com.dalratix.myride.model.facebook;

public class FBLocationInner {

    public String city;
    public String country;
    public Float latitude;
    public Float longitude;
}
