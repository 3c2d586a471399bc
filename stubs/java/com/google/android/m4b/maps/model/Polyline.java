// Stand-in for the m4b Maps SDK's Polyline (map renderer not available here): a line kept by the map.
package com.google.android.m4b.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final Marker.Owner owner;
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, Marker.Owner owner) {
        this.options = options;
        this.owner = owner;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(options.points); }

    public void setPoints(List<LatLng> points) {
        options.points.clear();
        options.points.addAll(points);
    }

    public void remove() { owner.remove(this); }
}
