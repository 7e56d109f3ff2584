/*
 * Binds PhotoCaptureFragment's progress bar, camera view and capture button, and routes debounced
 * clicks on the button to onCapture. unbind nulls those fields and removes the click listener, and
 * it throws if called a second time.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camerakit.CameraKitView;

public class PhotoCaptureFragment_ViewBinding implements Unbinder {
    private PhotoCaptureFragment target;

    private View view2131296310;

    @UiThread
    public PhotoCaptureFragment_ViewBinding(final PhotoCaptureFragment target, View source) {
        this.target = target;

        View view;
        target.mCaptureProgress = Utils.findRequiredViewAsType(source, R.id.captureProgress, "field 'mCaptureProgress'", ProgressBar.class);
        target.cameraKitView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraKitView'", CameraKitView.class);
        // The button is looked up as a plain view first, so the same reference can fill the field
        // and also be kept in view2131296310 for unbind.
        view = Utils.findRequiredView(source, R.id.captureCamera, "field 'captureCamera' and method 'onCapture'");
        target.captureCamera = Utils.castView(view, R.id.captureCamera, "field 'captureCamera'", ImageView.class);
        view2131296310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCapture();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoCaptureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCaptureProgress = null;
        target.cameraKitView = null;
        target.captureCamera = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        view2131296310.setOnClickListener(null);
        view2131296310 = null;
    }
}
