/*
 * Binds the installation-form fragment's views from an inflated layout onto its fields and routes
 * taps on four of them to the fragment's handlers, through ButterKnife's Unbinder contract. The
 * constructor looks up each view by id and attaches debounced click listeners. A lookup fails at
 * once, naming the quoted field, if a view is missing or of the wrong type. unbind reverses this:
 * it nulls every field it set, detaches the four listeners and clears the target, so it can run
 * only once per binding.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * WoEndUserInsFormFragment_ViewBinding - Work Order End User Installation Form View Binding
 */

public class WoEndUserInsFormFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private WoEndUserInsFormFragment target;

  /**
   * Views holding click listeners, kept so unbind can detach them; each is the same object
   * assigned to the matching fragment field.
   */
  private View backImgListenerView;
  private View signImgListenerView;
  private View failImgListenerView;
  private View successImgListenerView;

  @UiThread
  public WoEndUserInsFormFragment_ViewBinding(final WoEndUserInsFormFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, because the listener goes on
    // the raw view found before the cast.
    View view;
    view = Utils.findRequiredView(source, R.id.tBarBackImg, "field 'tBarBackImg' and method 'woBack'");
    target.tBarBackImg = Utils.castView(view, R.id.tBarBackImg, "field 'tBarBackImg'", ImageView.class);
    backImgListenerView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap leads to one woBack
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.woBack();
      }
    });
    target.tBarWoName = Utils.findRequiredViewAsType(source, R.id.tBarWoName, "field 'tBarWoName'", TextView.class);
    target.tBarWoId = Utils.findRequiredViewAsType(source, R.id.tBarWoId, "field 'tBarWoId'", TextView.class);
    target.woEUICFProject = Utils.findRequiredViewAsType(source, R.id.woEUICFProject, "field 'woEUICFProject'", TextView.class);
    target.woEUICFPackRef = Utils.findRequiredViewAsType(source, R.id.woEUICFPackRef, "field 'woEUICFPackRef'", TextView.class);
    target.woEUICFContractor = Utils.findRequiredViewAsType(source, R.id.woEUICFContractor, "field 'woEUICFContractor'", TextView.class);
    target.woEUICFDate = Utils.findRequiredViewAsType(source, R.id.woEUICFDate, "field 'woEUICFDate'", TextView.class);
    target.woEUICFTitle_2 = Utils.findRequiredViewAsType(source, R.id.woEUICFTitle_2, "field 'woEUICFTitle_2'", TextView.class);
    target.woEUICFDescription_1 = Utils.findRequiredViewAsType(source, R.id.woEUICFDescription_1, "field 'woEUICFDescription_1'", TextView.class);
    target.woEUICFDescription_2 = Utils.findRequiredViewAsType(source, R.id.woEUICFDescription_2, "field 'woEUICFDescription_2'", TextView.class);
    target.woEUICFDescription_3 = Utils.findRequiredViewAsType(source, R.id.woEUICFDescription_3, "field 'woEUICFDescription_3'", TextView.class);
    target.woEUICFEndUN = Utils.findRequiredViewAsType(source, R.id.woEUICFEndUN, "field 'woEUICFEndUN'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woEUICFSign, "field 'woEUICFSign' and method 'woEUICFSign'");
    target.woEUICFSign = Utils.castView(view, R.id.woEUICFSign, "field 'woEUICFSign'", ImageView.class);
    signImgListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.woEUICFSign();
      }
    });
    // The fail and success views share the woEUFComplete handler and pass the tapped view, so the
    // fragment must tell the outcome apart from that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.woEUICFFailImg, "field 'woEUICFFailImg' and method 'woEUFComplete'");
    target.woEUICFFailImg = Utils.castView(view, R.id.woEUICFFailImg, "field 'woEUICFFailImg'", ImageView.class);
    failImgListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.woEUFComplete(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.woEUICFSuccessImg, "field 'woEUICFSuccessImg' and method 'woEUFComplete'");
    // Typed as TextView here, so the layout element with this id must be a TextView or the cast
    // fails at bind time.
    target.woEUICFSuccessImg = Utils.castView(view, R.id.woEUICFSuccessImg, "field 'woEUICFSuccessImg'", TextView.class);
    successImgListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.woEUFComplete(clicked);
      }
    });
    // The scroll container is looked up by the id woEUICFContainer but stored in the field
    // mScrollView.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.woEUICFContainer, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WoEndUserInsFormFragment target = this.target;
    // The target is read and cleared first, so a repeated unbind throws here instead of
    // dereferencing nulls further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tBarBackImg = null;
    target.tBarWoName = null;
    target.tBarWoId = null;
    target.woEUICFProject = null;
    target.woEUICFPackRef = null;
    target.woEUICFContractor = null;
    target.woEUICFDate = null;
    target.woEUICFTitle_2 = null;
    target.woEUICFDescription_1 = null;
    target.woEUICFDescription_2 = null;
    target.woEUICFDescription_3 = null;
    target.woEUICFEndUN = null;
    target.woEUICFSign = null;
    target.woEUICFFailImg = null;
    target.woEUICFSuccessImg = null;
    target.mScrollView = null;

    // Detaching the listeners drops the anonymous classes' captured references to the fragment, so
    // these views no longer keep it reachable.
    backImgListenerView.setOnClickListener(null);
    backImgListenerView = null;
    signImgListenerView.setOnClickListener(null);
    signImgListenerView = null;
    failImgListenerView.setOnClickListener(null);
    failImgListenerView = null;
    successImgListenerView.setOnClickListener(null);
    successImgListenerView = null;
  }
}
