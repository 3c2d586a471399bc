/*
 * Lists the known geo data format versions, with UNKNOWN for anything unrecognised.
 */
package com.dalratix.myride.model.gps;

public enum GeoDataVersion {
    VERSION_0,
    VERSION_1,
    VERSION_2,
    VERSION_3,
    UNKNOWN
}
