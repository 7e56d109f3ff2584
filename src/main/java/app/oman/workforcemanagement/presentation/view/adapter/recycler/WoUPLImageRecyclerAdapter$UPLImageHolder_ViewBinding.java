/*
 * Links an UPLImageHolder's fields to views found by id in its item view, and forwards taps on
 * three views to the holder's methods. The delete view calls deleteWoImage, while both the image
 * and its container call woImageCommon. unbind clears the fields and listeners and can run only
 * once per binding.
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

public class WoUPLImageRecyclerAdapter$UPLImageHolder_ViewBinding implements Unbinder {
  private WoUPLImageRecyclerAdapter.UPLImageHolder target;

  private View deleteWoImageView;

  private View woImageCommonView;

  private View woImageContainerView;

  @UiThread
  public WoUPLImageRecyclerAdapter$UPLImageHolder_ViewBinding(
      final WoUPLImageRecyclerAdapter.UPLImageHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an exception naming this description when the id is not in the item
    // view.
    view = Utils.findRequiredView(source, R.id.deleteWoImage, "field 'iDeleteWoImage' and method 'deleteWoImage'");
    target.iDeleteWoImage = Utils.castView(view, R.id.deleteWoImage, "field 'iDeleteWoImage'", ImageView.class);
    deleteWoImageView = view;
    // A debouncing listener ignores further taps until a runnable it posts re-enables clicking, so
    // a quick double tap gives a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteWoImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.woImageCommon, "field 'iWoOntImage' and method 'woImageCommon'");
    target.iWoOntImage = Utils.castView(view, R.id.woImageCommon, "field 'iWoOntImage'", ImageView.class);
    woImageCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.woImageCommon();
      }
    });
    target.tWoImagePurpose = Utils.findRequiredViewAsType(source, R.id.woImagePurpose, "field 'tWoImagePurpose'", TextView.class);
    // The container has no holder field; the view is kept here only so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.woImageContainer, "method 'woImageCommon'");
    woImageContainerView = view;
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
    WoUPLImageRecyclerAdapter.UPLImageHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iDeleteWoImage = null;
    target.iWoOntImage = null;
    target.tWoImagePurpose = null;

    deleteWoImageView.setOnClickListener(null);
    deleteWoImageView = null;
    woImageCommonView.setOnClickListener(null);
    woImageCommonView = null;
    woImageContainerView.setOnClickListener(null);
    woImageContainerView = null;
  }
}
