// Stand-in for the m4b Maps SDK's OnMapReadyCallback (map renderer not available here).
package com.google.android.m4b.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
