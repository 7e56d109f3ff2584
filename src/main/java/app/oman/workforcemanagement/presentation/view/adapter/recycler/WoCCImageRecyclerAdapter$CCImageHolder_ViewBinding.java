/*
 * Wires a WoCCImageRecyclerAdapter.CCImageHolder to its row layout. The constructor finds the
 * delete icon, the image and the purpose text, stores them in the holder's fields, and attaches
 * debounced click listeners that call the holder's deleteWoImage or woImageCommon. The
 * view2131296338, view2131296681 and view2131296682 fields keep the clickable views so that unbind
 * can detach their listeners later. unbind may run only once; it clears the holder's fields and
 * those listeners.
 */
package app.oman.workforcemanagement.presentation.view.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WoCCImageRecyclerAdapter$CCImageHolder_ViewBinding implements Unbinder {
  private WoCCImageRecyclerAdapter.CCImageHolder target;

  private View view2131296338;

  private View view2131296681;

  private View view2131296682;

  @UiThread
  public WoCCImageRecyclerAdapter$CCImageHolder_ViewBinding(
      final WoCCImageRecyclerAdapter.CCImageHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the string names the field and method
    // for that error's message.
    view = Utils.findRequiredView(source, R.id.deleteWoImage, "field 'iDeleteWoImage' and method 'deleteWoImage'");
    target.iDeleteWoImage = Utils.castView(view, R.id.deleteWoImage, "field 'iDeleteWoImage'", ImageView.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteWoImage();
      }
    });
    // The image view is both stored in a field and made clickable, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.woImageCommon, "field 'iWoOntImage' and method 'woImageCommon'");
    target.iWoOntImage = Utils.castView(view, R.id.woImageCommon, "field 'iWoOntImage'", ImageView.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.woImageCommon();
      }
    });
    target.tWoImagePurpose = Utils.findRequiredViewAsType(source, R.id.woImagePurpose, "field 'tWoImagePurpose'", TextView.class);
    // The container is looked up only for its click, which goes to the same woImageCommon as the
    // image itself, so tapping either one selects the slot.
    view = Utils.findRequiredView(source, R.id.woImageContainer, "method 'woImageCommon'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.woImageCommon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WoCCImageRecyclerAdapter.CCImageHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iDeleteWoImage = null;
    target.iWoOntImage = null;
    target.tWoImagePurpose = null;

    // Removing the listeners drops the click handlers that point back to the holder, so the views
    // no longer reach it.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
