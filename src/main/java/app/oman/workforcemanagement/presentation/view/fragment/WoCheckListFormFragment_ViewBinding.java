/*
 * Connects a WoCheckListFormFragment's view fields to views found by id in a source layout, and
 * attaches click listeners that call the fragment's woBack, clicks and woCLFComplete methods. The
 * constructor does every lookup and listener setup in one pass. unbind reverses that work by
 * nulling the fragment's fields and detaching the listeners from the views this object keeps. The
 * binding must exist before the fragment uses its views, and unbind may run only once, because its
 * first call clears the target reference.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WoCheckListFormFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; it becomes null after unbind, which marks this
   * binding as used up.
   */
  private WoCheckListFormFragment target;

  /**
   * These keep the clickable views themselves, so unbind can still remove their listeners after
   * the fragment's matching fields have been nulled.
   */
  private View tBarBackImgView;
  private View woCLFCustomerSignView;
  private View woCLFContractorSignView;
  private View woCLFManagerSignView;
  private View woCLFEngineerSignView;
  private View woCLFFailImgView;
  private View woCLFSuccessImgView;

  /**
   * Each required lookup passes a description string that Utils puts into the error it raises when
   * an id is missing or has the wrong type. A layout that lacks any of these ids therefore fails
   * here, at bind time, rather than later when a field is first read.
   */
  @UiThread
  public WoCheckListFormFragment_ViewBinding(final WoCheckListFormFragment target, View source) {
    this.target = target;

    View view;
    // The back image is fetched as a plain View first, so the same instance can be cast into the
    // fragment's field and also kept in tBarBackImgView for later listener removal.
    view = Utils.findRequiredView(source, R.id.tBarBackImg, "field 'tBarBackImg' and method 'woBack'");
    target.tBarBackImg = Utils.castView(view, R.id.tBarBackImg, "field 'tBarBackImg'", ImageView.class);
    tBarBackImgView = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls woBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.woBack();
      }
    });
    target.tBarWoName = Utils.findRequiredViewAsType(source, R.id.tBarWoName, "field 'tBarWoName'", TextView.class);
    target.tBarWoId = Utils.findRequiredViewAsType(source, R.id.tBarWoId, "field 'tBarWoId'", TextView.class);
    target.woCLFHeaderToast = Utils.findRequiredViewAsType(source, R.id.woCLFHeaderToast, "field 'woCLFHeaderToast'", TextView.class);
    target.woCLFScroller = Utils.findRequiredViewAsType(source, R.id.woCLFScroller, "field 'woCLFScroller'", NestedScrollView.class);
    target.woCLFDate = Utils.findRequiredViewAsType(source, R.id.woCLFDate, "field 'woCLFDate'", TextView.class);
    target.woCLFOrderNo = Utils.findRequiredViewAsType(source, R.id.woCLFOrderNo, "field 'woCLFOrderNo'", TextView.class);
    target.woCLFTagNo = Utils.findRequiredViewAsType(source, R.id.woCLFTagNo, "field 'woCLFTagNo'", TextView.class);
    target.woCLFOperator = Utils.findRequiredViewAsType(source, R.id.woCLFOperator, "field 'woCLFOperator'", TextView.class);
    target.woCLFComments = Utils.findRequiredViewAsType(source, R.id.woCLFComments, "field 'woCLFComments'", EditText.class);
    target.woCLFRecycler = Utils.findRequiredViewAsType(source, R.id.woCLFRecycler, "field 'woCLFRecycler'", RecyclerView.class);
    target.woCLFEndUserName = Utils.findRequiredViewAsType(source, R.id.woCLFEndUserName, "field 'woCLFEndUserName'", EditText.class);
    // All four signature images share the clicks handler and pass the tapped view, so the fragment
    // must tell customer, contractor, manager and engineer apart by that view's id.
    view = Utils.findRequiredView(source, R.id.woCLFCustomerSign, "field 'woCLFCustomerSign' and method 'clicks'");
    target.woCLFCustomerSign = Utils.castView(view, R.id.woCLFCustomerSign, "field 'woCLFCustomerSign'", ImageView.class);
    woCLFCustomerSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicks(clickedView);
      }
    });
    target.woCLFContractor = Utils.findRequiredViewAsType(source, R.id.woCLFContractor, "field 'woCLFContractor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woCLFContractorSign, "field 'woCLFContractorSign' and method 'clicks'");
    target.woCLFContractorSign = Utils.castView(view, R.id.woCLFContractorSign, "field 'woCLFContractorSign'", ImageView.class);
    woCLFContractorSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicks(clickedView);
      }
    });
    target.woCLFManager = Utils.findRequiredViewAsType(source, R.id.woCLFManager, "field 'woCLFManager'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woCLFManagerSign, "field 'woCLFManagerSign' and method 'clicks'");
    target.woCLFManagerSign = Utils.castView(view, R.id.woCLFManagerSign, "field 'woCLFManagerSign'", ImageView.class);
    woCLFManagerSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicks(clickedView);
      }
    });
    target.woCLFEngineer = Utils.findRequiredViewAsType(source, R.id.woCLFEngineer, "field 'woCLFEngineer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.woCLFEngineerSign, "field 'woCLFEngineerSign' and method 'clicks'");
    target.woCLFEngineerSign = Utils.castView(view, R.id.woCLFEngineerSign, "field 'woCLFEngineerSign'", ImageView.class);
    woCLFEngineerSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicks(clickedView);
      }
    });
    target.woCLFInsDate = Utils.findRequiredViewAsType(source, R.id.woCLFInsDate, "field 'woCLFInsDate'", EditText.class);
    // The fail and success views both call woCLFComplete with the tapped view, so the handler
    // decides the outcome from which view it receives.
    view = Utils.findRequiredView(source, R.id.woCLFFailImg, "field 'woCLFFailImg' and method 'woCLFComplete'");
    target.woCLFFailImg = Utils.castView(view, R.id.woCLFFailImg, "field 'woCLFFailImg'", ImageView.class);
    woCLFFailImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.woCLFComplete(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.woCLFSuccessImg, "field 'woCLFSuccessImg' and method 'woCLFComplete'");
    // This id is cast to TextView, not ImageView, so the layout must declare a TextView or a
    // subclass of it for woCLFSuccessImg, or the cast check fails at bind time.
    target.woCLFSuccessImg = Utils.castView(view, R.id.woCLFSuccessImg, "field 'woCLFSuccessImg'", TextView.class);
    woCLFSuccessImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.woCLFComplete(clickedView);
      }
    });
  }

  /**
   * A second call throws: the first call sets this.target to null, so on the next call the local
   * copy is null and the IllegalStateException is raised before any field is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    WoCheckListFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tBarBackImg = null;
    target.tBarWoName = null;
    target.tBarWoId = null;
    target.woCLFHeaderToast = null;
    target.woCLFScroller = null;
    target.woCLFDate = null;
    target.woCLFOrderNo = null;
    target.woCLFTagNo = null;
    target.woCLFOperator = null;
    target.woCLFComments = null;
    target.woCLFRecycler = null;
    target.woCLFEndUserName = null;
    target.woCLFCustomerSign = null;
    target.woCLFContractor = null;
    target.woCLFContractorSign = null;
    target.woCLFManager = null;
    target.woCLFManagerSign = null;
    target.woCLFEngineer = null;
    target.woCLFEngineerSign = null;
    target.woCLFInsDate = null;
    target.woCLFFailImg = null;
    target.woCLFSuccessImg = null;

    // Clearing each listener drops the anonymous listener objects, which capture target, so the
    // views no longer keep the fragment reachable after unbind.
    tBarBackImgView.setOnClickListener(null);
    tBarBackImgView = null;
    woCLFCustomerSignView.setOnClickListener(null);
    woCLFCustomerSignView = null;
    woCLFContractorSignView.setOnClickListener(null);
    woCLFContractorSignView = null;
    woCLFManagerSignView.setOnClickListener(null);
    woCLFManagerSignView = null;
    woCLFEngineerSignView.setOnClickListener(null);
    woCLFEngineerSignView = null;
    woCLFFailImgView.setOnClickListener(null);
    woCLFFailImgView = null;
    woCLFSuccessImgView.setOnClickListener(null);
    woCLFSuccessImgView = null;
  }
}
