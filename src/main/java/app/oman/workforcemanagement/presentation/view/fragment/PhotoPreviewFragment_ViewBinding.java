/*
 * Connects PhotoPreviewFragment to its layout. The constructor looks up each required view by id,
 * fills the image, label and recapture fields, and attaches click listeners that forward to the
 * fragment's three handlers. unbind undoes this by clearing the fields and detaching every
 * listener.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
  private PhotoPreviewFragment target;

  /**
   * Keeps the clickable views so unbind can detach their listeners; previewDelete and previewDone
   * have no matching field on the fragment.
   */
  private View viewPreviewReCapture;

  private View viewPreviewDelete;

  private View viewPreviewDone;

  @UiThread
  public PhotoPreviewFragment_ViewBinding(final PhotoPreviewFragment target, View source) {
    this.target = target;

    View view;
    target.mPreviewImgView = Utils.findRequiredViewAsType(source, R.id.previewImgView, "field 'mPreviewImgView'", ImageView.class);
    target.mPreviewUnAvailable = Utils.findRequiredViewAsType(source, R.id.previewUnAvailable, "field 'mPreviewUnAvailable'", TextView.class);
    // previewReCapture is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.previewReCapture, "field 'mPreviewReCapture' and method 'onPreviewReCapture'");
    target.mPreviewReCapture = Utils.castView(view, R.id.previewReCapture, "field 'mPreviewReCapture'", TextView.class);
    viewPreviewReCapture = view;
    // DebouncingOnClickListener lets one click through and drops rapid repeats that follow it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviewReCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewDelete, "method 'onPreviewImgDelete'");
    viewPreviewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviewImgDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewDone, "method 'onPreviewImgOk'");
    viewPreviewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviewImgOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewImgView = null;
    target.mPreviewUnAvailable = null;
    target.mPreviewReCapture = null;

    // Removing the listeners keeps clicks on retained views from reaching a fragment whose fields
    // are now null.
    viewPreviewReCapture.setOnClickListener(null);
    viewPreviewReCapture = null;
    viewPreviewDelete.setOnClickListener(null);
    viewPreviewDelete = null;
    viewPreviewDone.setOnClickListener(null);
    viewPreviewDone = null;
  }
}
