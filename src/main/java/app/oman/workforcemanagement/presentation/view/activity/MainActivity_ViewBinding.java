/*
 * Connects the login screen's views in MainActivity to its fields and input handlers, and undoes
 * that link on request. The constructor looks up each view by id under a root view and assigns it
 * to the activity's field. It also attaches listeners that forward touches and clicks to the
 * activity's methods. The one-argument constructor uses the window's decor view as that root.
 * unbind may run only once, after construction: it clears the activity's fields and then detaches
 * the listeners through the view references kept here.
 */
package app.oman.workforcemanagement.presentation.view.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Views that carry listeners are kept here separately, so unbind can still reach them after the
   * activity's fields have been nulled.
   */
  private View loginCallSupportFBListenerView;

  private View signInHelpListenerView;

  private View signInFBListenerView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler, and is used in the error raised when
    // the id is absent from the layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.loginCallSupportFB, "field 'loginCallSupportFB' and method 'callToSupport'");
    target.loginCallSupportFB = Utils.castView(view, R.id.loginCallSupportFB, "field 'loginCallSupportFB'", ImageView.class);
    loginCallSupportFBListenerView = view;
    // The handler's boolean result is returned as is, so callToSupport decides whether the touch
    // event is consumed and whether later events of the gesture reach this view.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.callToSupport(p1);
      }
    });
    target.alertTextView = Utils.findRequiredViewAsType(source, R.id.wrongPassword, "field 'alertTextView'", TextView.class);
    target.appVersionTV = Utils.findRequiredViewAsType(source, R.id.appVersionTV, "field 'appVersionTV'", TextView.class);
    target.signInUserName = Utils.findRequiredViewAsType(source, R.id.signInUserName, "field 'signInUserName'", EditText.class);
    target.signInPassword = Utils.findRequiredViewAsType(source, R.id.signInPassword, "field 'signInPassword'", EditText.class);
    target.signInRemember = Utils.findRequiredViewAsType(source, R.id.signInRemember, "field 'signInRemember'", CheckBox.class);
    target.signInPasswordVisibility = Utils.findRequiredViewAsType(source, R.id.signInPasswordVisibility, "field 'signInPasswordVisibility'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.signInHelp, "field 'signInHelp' and method 'openSlidePanel'");
    target.signInHelp = Utils.castView(view, R.id.signInHelp, "field 'signInHelp'", TextView.class);
    signInHelpListenerView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap opens the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSlidePanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.signInFB, "field 'signInFB' and method 'signIn'");
    target.signInFB = Utils.castView(view, R.id.signInFB, "field 'signInFB'", TextView.class);
    signInFBListenerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.signIn(p1);
      }
    });
    target.progressBarLogin = Utils.findRequiredViewAsType(source, R.id.progressBarLogin, "field 'progressBarLogin'", ProgressBar.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.loginSlidingLayout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and fails instead of touching the cleared fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginCallSupportFB = null;
    target.alertTextView = null;
    target.appVersionTV = null;
    target.signInUserName = null;
    target.signInPassword = null;
    target.signInRemember = null;
    target.signInPasswordVisibility = null;
    target.signInHelp = null;
    target.signInFB = null;
    target.progressBarLogin = null;
    target.slidingLayout = null;

    loginCallSupportFBListenerView.setOnTouchListener(null);
    loginCallSupportFBListenerView = null;
    signInHelpListenerView.setOnClickListener(null);
    signInHelpListenerView = null;
    signInFBListenerView.setOnTouchListener(null);
    signInFBListenerView = null;
  }
}
