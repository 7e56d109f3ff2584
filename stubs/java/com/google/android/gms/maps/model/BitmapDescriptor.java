// Stand-in for Google Maps' BitmapDescriptor (play-services-maps): the real library is not served
// for the support library build; this keeps a marker icon, either as a Bitmap or as a drawable
// resource id (nothing is drawn, so a resource is not decoded).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The icon bitmap, or null when the descriptor came from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 when the descriptor came from a Bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
