/*
 * Connects a WoDetailFragment to its inflated layout. The constructor looks up each view by
 * resource id under the source view and stores it in the matching fragment field. For six of those
 * views it also installs a debouncing click listener that forwards to the fragment's onFormClicks.
 * Those clickable views are kept in this object's own fields as well, so unbind can still detach
 * their listeners after the fragment fields are cleared. Construct it once per inflated view, then
 * call unbind exactly once when that view goes away; a second unbind throws.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WoDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private WoDetailFragment target;

  /**
   * Each of the six fields ending in View holds a clickable view apart from the fragment's own
   * field, so unbind can still reach it to remove its listener.
   */
  private View woHeaderLLView;

  private View woBackArrowView;

  private View woPhoneNo1View;

  private View woPhoneNo2View;

  private View woCusNavigationView;

  private View woDownloadFileView;

  /**
   * Must run on the UI thread. Every lookup here is required: a missing id, or a view of the wrong
   * class, makes the Utils call throw with the quoted description naming the field. The layout and
   * the fragment fields therefore have to stay in step.
   */
  @UiThread
  public WoDetailFragment_ViewBinding(final WoDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View, which is both cast into the fragment field and kept
    // in this object for later listener removal.
    view = Utils.findRequiredView(source, R.id.woHeaderLL, "field 'woHeaderLL' and method 'onFormClicks'");
    target.woHeaderLL = Utils.castView(view, R.id.woHeaderLL, "field 'woHeaderLL'", LinearLayout.class);
    woHeaderLLView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending, so
    // a fast double tap reaches onFormClicks once. The clicked view is passed through so
    // onFormClicks can tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFormClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.woBackArrow, "field 'woBackArrow' and method 'onFormClicks'");
    target.woBackArrow = Utils.castView(view, R.id.woBackArrow, "field 'woBackArrow'", ImageView.class);
    woBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFormClicks(clickedView);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so nothing about them
    // needs undoing in unbind beyond nulling the field.
    target.woLock_UnLock = Utils.findRequiredViewAsType(source, R.id.woLock_UnLock, "field 'woLock_UnLock'", ImageView.class);
    target.woNameHead = Utils.findRequiredViewAsType(source, R.id.woNameHead, "field 'woNameHead'", TextView.class);
    target.woIdHead = Utils.findRequiredViewAsType(source, R.id.woIdHead, "field 'woIdHead'", TextView.class);
    target.nNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nNestedScrollView'", NestedScrollView.class);
    target.woRL = Utils.findRequiredViewAsType(source, R.id.woRL, "field 'woRL'", TextView.class);
    target.woRLNote = Utils.findRequiredViewAsType(source, R.id.woRLNote, "field 'woRLNote'", TextView.class);
    target.woStatus = Utils.findRequiredViewAsType(source, R.id.woStatus, "field 'woStatus'", TextView.class);
    target.woOrderType = Utils.findRequiredViewAsType(source, R.id.woOrderType, "field 'woOrderType'", TextView.class);
    target.woEndUserName = Utils.findRequiredViewAsType(source, R.id.woEndUserName, "field 'woEndUserName'", TextView.class);
    // Both phone number views route to the same onFormClicks handler as the header, back arrow,
    // navigation and download views.
    view = Utils.findRequiredView(source, R.id.woPhoneNo1, "field 'woPhoneNo1' and method 'onFormClicks'");
    target.woPhoneNo1 = Utils.castView(view, R.id.woPhoneNo1, "field 'woPhoneNo1'", TextView.class);
    woPhoneNo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFormClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.woPhoneNo2, "field 'woPhoneNo2' and method 'onFormClicks'");
    target.woPhoneNo2 = Utils.castView(view, R.id.woPhoneNo2, "field 'woPhoneNo2'", TextView.class);
    woPhoneNo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFormClicks(clickedView);
      }
    });
    target.woResidential = Utils.findRequiredViewAsType(source, R.id.woResidential, "field 'woResidential'", TextView.class);
    target.woWilaya = Utils.findRequiredViewAsType(source, R.id.woWilaya, "field 'woWilaya'", TextView.class);
    target.woWayNo = Utils.findRequiredViewAsType(source, R.id.woWayNo, "field 'woWayNo'", TextView.class);
    target.woBuilding = Utils.findRequiredViewAsType(source, R.id.woBuilding, "field 'woBuilding'", TextView.class);
    target.woTagID = Utils.findRequiredViewAsType(source, R.id.woTagID, "field 'woTagID'", TextView.class);
    target.woFlatNo = Utils.findRequiredViewAsType(source, R.id.woFlatNo, "field 'woFlatNo'", TextView.class);
    target.woLongitude = Utils.findRequiredViewAsType(source, R.id.woLongitude, "field 'woLongitude'", TextView.class);
    target.woLatitude = Utils.findRequiredViewAsType(source, R.id.woLatitude, "field 'woLatitude'", TextView.class);
    // The layout id woCusNavi differs from the field name woCusNavigation, so renaming either side
    // means updating this lookup, the cast and the description together.
    view = Utils.findRequiredView(source, R.id.woCusNavi, "field 'woCusNavigation' and method 'onFormClicks'");
    target.woCusNavigation = Utils.castView(view, R.id.woCusNavi, "field 'woCusNavigation'", ImageView.class);
    woCusNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFormClicks(clickedView);
      }
    });
    target.woFDHD = Utils.findRequiredViewAsType(source, R.id.woFDHD, "field 'woFDHD'", TextView.class);
    target.woFDHE = Utils.findRequiredViewAsType(source, R.id.woFDHE, "field 'woFDHE'", TextView.class);
    target.woSplitterPort = Utils.findRequiredViewAsType(source, R.id.woSplitterPort, "field 'woSplitterPort'", TextView.class);
    target.woDropCableLength = Utils.findRequiredViewAsType(source, R.id.woDropCableLength, "field 'woDropCableLength'", TextView.class);
    target.woCapId = Utils.findRequiredViewAsType(source, R.id.woCapId, "field 'woCapId'", TextView.class);
    target.woWorkPackB = Utils.findRequiredViewAsType(source, R.id.woWorkPackB, "field 'woWorkPackB'", TextView.class);
    // The last required lookup; if it throws, the listeners already set on earlier views stay
    // attached, because no binding object is returned to unbind them.
    view = Utils.findRequiredView(source, R.id.woDownloadFile, "field 'woDownloadFile' and method 'onFormClicks'");
    target.woDownloadFile = Utils.castView(view, R.id.woDownloadFile, "field 'woDownloadFile'", ImageView.class);
    woDownloadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFormClicks(clickedView);
      }
    });
  }

  /**
   * Subclasses overriding this must call through, since only this body clears the fields and
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing this.target lets the nulling below use it, while any
    // repeated call fails at the null check.
    WoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled so the fragment no longer holds views after its layout is
    // gone.
    target.woHeaderLL = null;
    target.woBackArrow = null;
    target.woLock_UnLock = null;
    target.woNameHead = null;
    target.woIdHead = null;
    target.nNestedScrollView = null;
    target.woRL = null;
    target.woRLNote = null;
    target.woStatus = null;
    target.woOrderType = null;
    target.woEndUserName = null;
    target.woPhoneNo1 = null;
    target.woPhoneNo2 = null;
    target.woResidential = null;
    target.woWilaya = null;
    target.woWayNo = null;
    target.woBuilding = null;
    target.woTagID = null;
    target.woFlatNo = null;
    target.woLongitude = null;
    target.woLatitude = null;
    target.woCusNavigation = null;
    target.woFDHD = null;
    target.woFDHE = null;
    target.woSplitterPort = null;
    target.woDropCableLength = null;
    target.woCapId = null;
    target.woWorkPackB = null;
    target.woDownloadFile = null;

    // Each listener captures the fragment, so removing them drops that reference from the views.
    // All six View fields are non-null here because the constructor sets every one of them before
    // it returns.
    woHeaderLLView.setOnClickListener(null);
    woHeaderLLView = null;
    woBackArrowView.setOnClickListener(null);
    woBackArrowView = null;
    woPhoneNo1View.setOnClickListener(null);
    woPhoneNo1View = null;
    woPhoneNo2View.setOnClickListener(null);
    woPhoneNo2View = null;
    woCusNavigationView.setOnClickListener(null);
    woCusNavigationView = null;
    woDownloadFileView.setOnClickListener(null);
    woDownloadFileView = null;
  }
}
