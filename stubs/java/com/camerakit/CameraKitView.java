// Stand-in for CameraKit's CameraKitView (com.camerakit): the real library is not served for this
// build; this is a View (inflated from a layout) whose camera is open between onResume and onPause.
// captureImage then hands the callback a JPEG of a plain one-colour frame the size of the view;
// while the camera is not open it reports a CameraException to the error listener instead.
package com.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class CameraKitView extends View {

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    public interface ErrorListener {
        void onError(CameraKitView view, CameraException exception);
    }

    public static class CameraException extends RuntimeException {
        public CameraException(String message) {
            super(message);
        }
    }

    private static final int FALLBACK_WIDTH = 640;
    private static final int FALLBACK_HEIGHT = 480;
    private static final int FRAME_COLOUR = Color.DKGRAY;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int sensorPreset;
    private int previewEffect;
    private ErrorListener errorListener;
    private boolean open;

    public CameraKitView(Context context) {
        super(context);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSensorPreset(int sensorPreset) {
        this.sensorPreset = sensorPreset;
    }

    public int getSensorPreset() {
        return sensorPreset;
    }

    public void setPreviewEffect(int previewEffect) {
        this.previewEffect = previewEffect;
    }

    public int getPreviewEffect() {
        return previewEffect;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /** Nothing to do: the frame is made at capture time. */
    public void onStart() {
    }

    public void onResume() {
        open = true;
    }

    public void onPause() {
        open = false;
    }

    /** Nothing to do: the camera was already closed by onPause. */
    public void onStop() {
    }

    /** The result (image or error) is posted to the main looper. */
    public void captureImage(final ImageCallback callback) {
        if (!open) {
            final CameraException error = new CameraException("Camera is not open");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) errorListener.onError(CameraKitView.this, error);
                }
            });
            return;
        }
        int width = getWidth() > 0 ? getWidth() : FALLBACK_WIDTH;
        int height = getHeight() > 0 ? getHeight() : FALLBACK_HEIGHT;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME_COLOUR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        final byte[] jpeg = out.toByteArray();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onImage(CameraKitView.this, jpeg);
            }
        });
    }
}
