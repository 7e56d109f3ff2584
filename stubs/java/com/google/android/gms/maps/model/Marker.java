// Stand-in for Google Maps' Marker (play-services-maps): the real library is not served for the
// support library build; this keeps a placed marker's position, title, icon, tag and anchor.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private Object tag;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    /** Stand-in getter: the icon the marker was added with. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Stand-in getter: horizontal anchor, 0.5 until setAnchor. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Stand-in getter: vertical anchor, 1.0 until setAnchor. */
    public float getAnchorV() {
        return anchorV;
    }
}
