/*
 * Connects a WoUpdatePowerLevelFragment to the views inside a given root view. The constructor
 * finds each required view by id, casts it to the type the fragment expects and stores it in the
 * fragment's field. It also attaches debounced click listeners that call the fragment's handlers:
 * woBack for the toolbar back icon, onScannerClicks for the five scanner icons, and woUPLComplete
 * for the fail and success controls. Each view that received a listener is also kept in this
 * object, so that unbind can later remove the listeners and null every field, once only.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WoUpdatePowerLevelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses a null value here to detect that it
   * was already called.
   */
  private WoUpdatePowerLevelFragment target;

  /**
   * Each of the eight click-view fields keeps the exact view a listener was set on, so unbind can
   * remove that listener after the fragment's own field has been nulled.
   */
  private View tBarBackImgClickView;

  private View woUPLOntMakeScannerClickView;

  private View woUPLOntSerialNoScannerClickView;

  private View woUPLHandsetMakeScannerClickView;

  private View woUPLHandsetSerialNoScannerClickView;

  private View woUPLFDNScannerClickView;

  private View woUPLFailImgClickView;

  private View woUPLSuccessImgClickView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class throws during binding
   * rather than failing later. Any layout change must keep these ids and their view types.
   */
  @UiThread
  public WoUpdatePowerLevelFragment_ViewBinding(final WoUpdatePowerLevelFragment target,
      View source) {
    this.target = target;

    // Reused as a temporary holder for each clickable view, so the same instance can be cast into
    // the fragment field and also stored for unbind.
    View view;
    // The description names both the field and the method, so an error message shows everything
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.tBarBackImg, "field 'tBarBackImg' and method 'woBack'");
    target.tBarBackImg = Utils.castView(view, R.id.tBarBackImg, "field 'tBarBackImg'", ImageView.class);
    tBarBackImgClickView = view;
    // Repeated taps arriving in quick succession are debounced, so woBack is not run several times
    // for what is meant as a single tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.woBack();
      }
    });
    // Views without click handling are found and cast in one step, and only the fragment keeps a
    // reference to them.
    target.tBarWoName = Utils.findRequiredViewAsType(source, R.id.tBarWoName, "field 'tBarWoName'", TextView.class);
    target.tBarWoId = Utils.findRequiredViewAsType(source, R.id.tBarWoId, "field 'tBarWoId'", TextView.class);
    target.woUplHeaderToast = Utils.findRequiredViewAsType(source, R.id.woUplHeaderToast, "field 'woUplHeaderToast'", TextView.class);
    target.woUPLScroller = Utils.findRequiredViewAsType(source, R.id.woUPLScroller, "field 'woUPLScroller'", NestedScrollView.class);
    target.woUPLPLatCAP = Utils.findRequiredViewAsType(source, R.id.woUPLPLatCAP, "field 'woUPLPLatCAP'", EditText.class);
    target.woUPLPLatFDH = Utils.findRequiredViewAsType(source, R.id.woUPLPLatFDH, "field 'woUPLPLatFDH'", EditText.class);
    target.woUPLFittingDetails = Utils.findRequiredViewAsType(source, R.id.woUPLFittingDetails, "field 'woUPLFittingDetails'", EditText.class);
    target.woUPLConnectWithOntLayout = Utils.findRequiredViewAsType(source, R.id.woUPLConnectWithOntLayout, "field 'woUPLConnectWithOntLayout'", LinearLayout.class);
    target.woUPLViewOnTMakeLayout = Utils.findRequiredViewAsType(source, R.id.woUPLViewOnTMakeLayout, "field 'woUPLViewOnTMakeLayout'", LinearLayout.class);
    target.woUPLOntMake = Utils.findRequiredViewAsType(source, R.id.woUPLOntMake, "field 'woUPLOntMake'", EditText.class);
    // First of five scanner icons; all five route to the same onScannerClicks handler.
    view = Utils.findRequiredView(source, R.id.woUPLOntMakeScanner, "field 'woUPLOntMakeScanner' and method 'onScannerClicks'");
    target.woUPLOntMakeScanner = Utils.castView(view, R.id.woUPLOntMakeScanner, "field 'woUPLOntMakeScanner'", ImageView.class);
    woUPLOntMakeScannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so the fragment can tell which of the five scanners was pressed,
        // for example by checking its id.
        target.onScannerClicks(p0);
      }
    });
    target.woUPLViewOnTSerialLayout = Utils.findRequiredViewAsType(source, R.id.woUPLViewOnTSerialLayout, "field 'woUPLViewOnTSerialLayout'", LinearLayout.class);
    target.woUPLOntSerialNo = Utils.findRequiredViewAsType(source, R.id.woUPLOntSerialNo, "field 'woUPLOntSerialNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woUPLOntSerialNoScanner, "field 'woUPLOntSerialNoScanner' and method 'onScannerClicks'");
    target.woUPLOntSerialNoScanner = Utils.castView(view, R.id.woUPLOntSerialNoScanner, "field 'woUPLOntSerialNoScanner'", ImageView.class);
    woUPLOntSerialNoScannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerClicks(p0);
      }
    });
    target.woUPLViewHandSetMakeLayout = Utils.findRequiredViewAsType(source, R.id.woUPLViewHandSetMakeLayout, "field 'woUPLViewHandSetMakeLayout'", LinearLayout.class);
    target.woUPLHandsetMake = Utils.findRequiredViewAsType(source, R.id.woUPLHandsetMake, "field 'woUPLHandsetMake'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woUPLHandsetMakeScanner, "field 'woUPLHandsetMakeScanner' and method 'onScannerClicks'");
    target.woUPLHandsetMakeScanner = Utils.castView(view, R.id.woUPLHandsetMakeScanner, "field 'woUPLHandsetMakeScanner'", ImageView.class);
    woUPLHandsetMakeScannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerClicks(p0);
      }
    });
    target.woUPLViewHandSetSerialLayout = Utils.findRequiredViewAsType(source, R.id.woUPLViewHandSetSerialLayout, "field 'woUPLViewHandSetSerialLayout'", LinearLayout.class);
    target.woUPLHandsetSerialNo = Utils.findRequiredViewAsType(source, R.id.woUPLHandsetSerialNo, "field 'woUPLHandsetSerialNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woUPLHandsetSerialNoScanner, "field 'woUPLHandsetSerialNoScanner' and method 'onScannerClicks'");
    target.woUPLHandsetSerialNoScanner = Utils.castView(view, R.id.woUPLHandsetSerialNoScanner, "field 'woUPLHandsetSerialNoScanner'", ImageView.class);
    woUPLHandsetSerialNoScannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerClicks(p0);
      }
    });
    target.woUPLViewFdnLayout = Utils.findRequiredViewAsType(source, R.id.woUPLViewFdnLayout, "field 'woUPLViewFdnLayout'", LinearLayout.class);
    target.woUPLFDN = Utils.findRequiredViewAsType(source, R.id.woUPLFDN, "field 'woUPLFDN'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woUPLFDNScanner, "field 'woUPLFDNScanner' and method 'onScannerClicks'");
    target.woUPLFDNScanner = Utils.castView(view, R.id.woUPLFDNScanner, "field 'woUPLFDNScanner'", ImageView.class);
    woUPLFDNScannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerClicks(p0);
      }
    });
    // Only the field is bound here; whatever the recycler displays is set up by the fragment.
    target.woUPLEvidenceImgRecycler = Utils.findRequiredViewAsType(source, R.id.woUPLEvidenceImgRecycler, "field 'woUPLEvidenceImgRecycler'", RecyclerView.class);
    // The fail and success controls share woUPLComplete, and the view passed in is what tells the
    // two outcomes apart.
    view = Utils.findRequiredView(source, R.id.woUPLFailImg, "field 'woUPLFailImg' and method 'woUPLComplete'");
    target.woUPLFailImg = Utils.castView(view, R.id.woUPLFailImg, "field 'woUPLFailImg'", ImageView.class);
    woUPLFailImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.woUPLComplete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.woUPLSuccessImg, "field 'woUPLSuccessImg' and method 'woUPLComplete'");
    // The success control is cast to TextView, while the fail control is an ImageView, so each
    // layout element must have the matching type.
    target.woUPLSuccessImg = Utils.castView(view, R.id.woUPLSuccessImg, "field 'woUPLSuccessImg'", TextView.class);
    woUPLSuccessImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.woUPLComplete(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It may be called only once, and the second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WoUpdatePowerLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call is stopped by the check above.
    this.target = null;

    // Drops every view reference held by the fragment, including the ones that also had listeners.
    target.tBarBackImg = null;
    target.tBarWoName = null;
    target.tBarWoId = null;
    target.woUplHeaderToast = null;
    target.woUPLScroller = null;
    target.woUPLPLatCAP = null;
    target.woUPLPLatFDH = null;
    target.woUPLFittingDetails = null;
    target.woUPLConnectWithOntLayout = null;
    target.woUPLViewOnTMakeLayout = null;
    target.woUPLOntMake = null;
    target.woUPLOntMakeScanner = null;
    target.woUPLViewOnTSerialLayout = null;
    target.woUPLOntSerialNo = null;
    target.woUPLOntSerialNoScanner = null;
    target.woUPLViewHandSetMakeLayout = null;
    target.woUPLHandsetMake = null;
    target.woUPLHandsetMakeScanner = null;
    target.woUPLViewHandSetSerialLayout = null;
    target.woUPLHandsetSerialNo = null;
    target.woUPLHandsetSerialNoScanner = null;
    target.woUPLViewFdnLayout = null;
    target.woUPLFDN = null;
    target.woUPLFDNScanner = null;
    target.woUPLEvidenceImgRecycler = null;
    target.woUPLFailImg = null;
    target.woUPLSuccessImg = null;

    // Each anonymous listener captured the fragment, so removing the listeners stops the views
    // from keeping the fragment reachable. The kept views are then cleared as well.
    tBarBackImgClickView.setOnClickListener(null);
    tBarBackImgClickView = null;
    woUPLOntMakeScannerClickView.setOnClickListener(null);
    woUPLOntMakeScannerClickView = null;
    woUPLOntSerialNoScannerClickView.setOnClickListener(null);
    woUPLOntSerialNoScannerClickView = null;
    woUPLHandsetMakeScannerClickView.setOnClickListener(null);
    woUPLHandsetMakeScannerClickView = null;
    woUPLHandsetSerialNoScannerClickView.setOnClickListener(null);
    woUPLHandsetSerialNoScannerClickView = null;
    woUPLFDNScannerClickView.setOnClickListener(null);
    woUPLFDNScannerClickView = null;
    woUPLFailImgClickView.setOnClickListener(null);
    woUPLFailImgClickView = null;
    woUPLSuccessImgClickView.setOnClickListener(null);
    woUPLSuccessImgClickView = null;
  }
}
