/*
 * Binds SignatureDialog's annotated view fields and its two click handlers to views found under a
 * root, and undoes that binding. The constructor looks up each view by id, stores it in the
 * dialog, and wires the clear icon and the OK button to the dialog's methods. unbind nulls those
 * fields, removes both listeners, and throws if it is called again.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.view.component.SignatureView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignatureDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and unbind uses that to reject a repeat call.
   */
  private SignatureDialog target;

  /**
   * These two views are kept so that unbind can remove their click listeners: this one is the
   * clear icon, the next one is the OK button.
   */
  private View view2131296344;

  private View view2131296348;

  @UiThread
  public SignatureDialog_ViewBinding(SignatureDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureDialog_ViewBinding(final SignatureDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the quoted field, when an id is missing or the view has
    // the wrong type.
    target.dialogSignPadLayout = Utils.findRequiredViewAsType(source, R.id.dialogSignPadLayout, "field 'dialogSignPadLayout'", SignatureView.class);
    view = Utils.findRequiredView(source, R.id.dialogSignClearImg, "field 'dialogSignClearImg' and method 'dialogSignClearImg'");
    target.dialogSignClearImg = Utils.castView(view, R.id.dialogSignClearImg, "field 'dialogSignClearImg'", ImageView.class);
    view2131296344 = view;
    // A debouncing listener, so taps that come close together run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogSignClearImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogSignOKBtn, "field 'dialogSignOKBtn' and method 'dialogSignOKBtn'");
    target.dialogSignOKBtn = Utils.castView(view, R.id.dialogSignOKBtn, "field 'dialogSignOKBtn'", TextView.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogSignOKBtn();
      }
    });
    target.dialogSignHeaderText = Utils.findRequiredViewAsType(source, R.id.dialogSignHeaderText, "field 'dialogSignHeaderText'", TextView.class);
    target.dialogSignCustomerName = Utils.findRequiredViewAsType(source, R.id.dialogSignCustomerName, "field 'dialogSignCustomerName'", TextView.class);
    target.dialogSignToastLayout = Utils.findRequiredViewAsType(source, R.id.dialogSignToastLayout, "field 'dialogSignToastLayout'", LinearLayout.class);
    target.dialogSignToastBgLayout = Utils.findRequiredViewAsType(source, R.id.dialogSignToastBgLayout, "field 'dialogSignToastBgLayout'", RelativeLayout.class);
    target.dialogSignToast = Utils.findRequiredViewAsType(source, R.id.dialogSignToast, "field 'dialogSignToast'", TextView.class);
    target.dialogSignProgress = Utils.findRequiredViewAsType(source, R.id.dialogSignProgress, "field 'dialogSignProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureDialog target = this.target;
    // A null target means the bindings were already cleared, for example by a second detach with
    // no bind in between.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogSignPadLayout = null;
    target.dialogSignClearImg = null;
    target.dialogSignOKBtn = null;
    target.dialogSignHeaderText = null;
    target.dialogSignCustomerName = null;
    target.dialogSignToastLayout = null;
    target.dialogSignToastBgLayout = null;
    target.dialogSignToast = null;
    target.dialogSignProgress = null;

    // Removing the listeners drops their hold on the dialog through the anonymous classes.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
