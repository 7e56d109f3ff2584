// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): the real library is not served
// for the support library build; SupportMapFragment.getMapAsync hands its GoogleMap through this.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
