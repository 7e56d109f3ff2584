// Stand-in for Google Maps' GoogleMap (play-services-maps): the real library is not served for the
// support library build; this keeps the map's markers, camera position, marker-click listener and
// my-location flag. Nothing is drawn.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f, 0f, 0f);
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;
    private CancelableCallback pendingCallback;
    private Runnable pendingFinish;

    GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null)
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        cameraPosition = update.apply(cameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The camera takes its new position at once; the callback's onFinish is posted to the main
     * looper, and onCancel is called instead if another camera move comes first.
     */
    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        cancelPendingAnimation();
        cameraPosition = update.apply(cameraPosition);
        if (callback != null) {
            pendingCallback = callback;
            pendingFinish = new Runnable() {
                @Override
                public void run() {
                    pendingCallback = null;
                    pendingFinish = null;
                    callback.onFinish();
                }
            };
            mainHandler.post(pendingFinish);
        }
    }

    private void cancelPendingAnimation() {
        if (pendingCallback != null) {
            CancelableCallback cancelled = pendingCallback;
            mainHandler.removeCallbacks(pendingFinish);
            pendingCallback = null;
            pendingFinish = null;
            cancelled.onCancel();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Throws SecurityException when enabling without a fine or coarse location grant, as on a phone. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Stand-in getter: the markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in getter: the listener set by setOnMarkerClickListener, or null. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }
}
