/*
 * Connects PhotoFragment to its layout: the constructor finds the required photoPager view and
 * stores it in mPhotoPager, and unbind sets that field back to null.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.view.component.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    target.mPhotoPager = Utils.findRequiredViewAsType(source, R.id.photoPager, "field 'mPhotoPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoPager = null;
  }
}
