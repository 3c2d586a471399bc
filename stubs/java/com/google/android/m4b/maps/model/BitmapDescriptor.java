// Stand-in for the m4b Maps SDK's BitmapDescriptor (map renderer not available here): a marker image.
package com.google.android.m4b.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
