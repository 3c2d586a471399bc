// Stand-in for the m4b Maps SDK's Marker (map renderer not available here): a marker kept by the map.
package com.google.android.m4b.maps.model;

public final class Marker {
    /** The map that holds markers and polylines. */
    public interface Owner {
        void remove(Object item);

        void showInfoWindow(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private final String title;
    private Object tag;

    public Marker(MarkerOptions options, Owner owner) {
        this.owner = owner;
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public String getTitle() { return title; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() { owner.showInfoWindow(this); }

    public void remove() { owner.remove(this); }
}
