/*
 * Connects the map screen's views in MapsActivity to its fields and handlers, and undoes that link
 * in unbind. Four ImageView buttons each get a debounced click listener that calls its own action
 * on the activity. All four share one long-click handler, longClicks, which receives the pressed
 * view so it can tell them apart. The panel, the message text and the controls layout are only
 * assigned, with no listener. unbind clears the fields first and then detaches both listeners from
 * each kept view; it may run only once.
 */
package app.oman.workforcemanagement.presentation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  /**
   * Each of these four keeps the view that got listeners, so unbind can remove them after the
   * activity's fields are already null.
   */
  private View callSupportListenerView;

  private View callCustomerListenerView;

  private View navigateListenerView;

  private View likeListenerView;

  @UiThread
  public MapsActivity_ViewBinding(MapsActivity target) {
    // Binds against the window's decor view, so every id must be found somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    target.sMainSlidingPanel = Utils.findRequiredViewAsType(source, R.id.mainSlidingLayout, "field 'sMainSlidingPanel'", SlidingUpPanelLayout.class);
    target.tToastMsg_2 = Utils.findRequiredViewAsType(source, R.id.toastMsg_2, "field 'tToastMsg_2'", TextView.class);
    // The description lists the field and both methods, so a missing or mistyped view can be
    // reported by name.
    view = Utils.findRequiredView(source, R.id.callSupport, "field 'callSupport', method 'callSupport', and method 'longClicks'");
    target.callSupport = Utils.castView(view, R.id.callSupport, "field 'callSupport'", ImageView.class);
    callSupportListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSupport();
      }
    });
    // The boolean from longClicks is handed back to Android: true marks the long press as handled,
    // so no ordinary click follows it on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.callCustomer, "field 'callCustomer', method 'callCustomer', and method 'longClicks'");
    target.callCustomer = Utils.castView(view, R.id.callCustomer, "field 'callCustomer'", ImageView.class);
    callCustomerListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCustomer();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClicks(p0);
      }
    });
    // The navigate button is wired to customerAtLocation, not to a method of its own name,
    // although the activity's field is still called navigate.
    view = Utils.findRequiredView(source, R.id.navigate, "field 'navigate', method 'customerAtLocation', and method 'longClicks'");
    target.navigate = Utils.castView(view, R.id.navigate, "field 'navigate'", ImageView.class);
    navigateListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerAtLocation();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClicks(p0);
      }
    });
    // Likewise, the like button calls woLockAndCusLocation.
    view = Utils.findRequiredView(source, R.id.like, "field 'like', method 'woLockAndCusLocation', and method 'longClicks'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", ImageView.class);
    likeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.woLockAndCusLocation();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClicks(p0);
      }
    });
    target.woControlsLayout = Utils.findRequiredViewAsType(source, R.id.woControlsLayout, "field 'woControlsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsActivity target = this.target;
    // Fails on a second call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sMainSlidingPanel = null;
    target.tToastMsg_2 = null;
    target.callSupport = null;
    target.callCustomer = null;
    target.navigate = null;
    target.like = null;
    target.woControlsLayout = null;

    // Both listeners are removed from each view, so the views no longer hold references back to
    // the activity through the anonymous listeners.
    callSupportListenerView.setOnClickListener(null);
    callSupportListenerView.setOnLongClickListener(null);
    callSupportListenerView = null;
    callCustomerListenerView.setOnClickListener(null);
    callCustomerListenerView.setOnLongClickListener(null);
    callCustomerListenerView = null;
    navigateListenerView.setOnClickListener(null);
    navigateListenerView.setOnLongClickListener(null);
    navigateListenerView = null;
    likeListenerView.setOnClickListener(null);
    likeListenerView.setOnLongClickListener(null);
    likeListenerView = null;
  }
}
