/*
 * Wires a WoCompletionFragment to its inflated layout. The constructor looks up each required
 * child of the source view, casts it to the declared widget type and stores it in the fragment's
 * fields. It also attaches debounced click listeners that forward taps on the back image, the
 * signature image and the completion view to woBack, getCusSign and woCCComplete. It keeps those
 * three clickable views in its own fields because unbind must detach their listeners later. Call
 * unbind exactly once, before the fragment's view goes away: it clears every field it set and then
 * refuses a second call.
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

public class WoCompletionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private WoCompletionFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still reach these views to remove their
   * click listeners after it has nulled those fields.
   */
  private View tBarBackImgView;
  private View woCCSignView;
  private View woCCSuccessImgView;

  @UiThread
  public WoCompletionFragment_ViewBinding(final WoCompletionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, using the description string in
    // its message; castView then checks that the view is an ImageView, so a changed widget type in
    // the layout fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tBarBackImg, "field 'tBarBackImg' and method 'woBack'");
    target.tBarBackImg = Utils.castView(view, R.id.tBarBackImg, "field 'tBarBackImg'", ImageView.class);
    tBarBackImgView = view;
    // The debouncing listener filters quick repeat taps so they do not each reach woBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.woBack();
      }
    });
    target.tBarWoName = Utils.findRequiredViewAsType(source, R.id.tBarWoName, "field 'tBarWoName'", TextView.class);
    target.tBarWoId = Utils.findRequiredViewAsType(source, R.id.tBarWoId, "field 'tBarWoId'", TextView.class);
    target.woCCHeaderToast = Utils.findRequiredViewAsType(source, R.id.woCCHeaderToast, "field 'woCCHeaderToast'", TextView.class);
    target.woCCScroller = Utils.findRequiredViewAsType(source, R.id.woCCScroller, "field 'woCCScroller'", NestedScrollView.class);
    target.woCCEndUserTagId = Utils.findRequiredViewAsType(source, R.id.woCCEndUserTagId, "field 'woCCEndUserTagId'", EditText.class);
    target.woCCEndUser = Utils.findRequiredViewAsType(source, R.id.woCCEndUser, "field 'woCCEndUser'", EditText.class);
    target.woCCEndUserGsm = Utils.findRequiredViewAsType(source, R.id.woCCEndUserGsm, "field 'woCCEndUserGsm'", EditText.class);
    target.woCCEndUserOtherPhone = Utils.findRequiredViewAsType(source, R.id.woCCEndUserOtherPhone, "field 'woCCEndUserOtherPhone'", EditText.class);
    target.woCCPowerLevel = Utils.findRequiredViewAsType(source, R.id.woCCPowerLevel, "field 'woCCPowerLevel'", EditText.class);
    // Description strings name the layout id, not the Java field: here woCCViewOnTMakeLayout fills
    // viewOnTMakeLayout, and the other layout rows below follow the same pattern.
    target.viewOnTMakeLayout = Utils.findRequiredViewAsType(source, R.id.woCCViewOnTMakeLayout, "field 'woCCViewOnTMakeLayout'", LinearLayout.class);
    target.woCCOntMake = Utils.findRequiredViewAsType(source, R.id.woCCOntMake, "field 'woCCOntMake'", EditText.class);
    target.viewOnTSerialLayout = Utils.findRequiredViewAsType(source, R.id.woCCViewOnTSerialLayout, "field 'woCCViewOnTSerialLayout'", LinearLayout.class);
    target.woCCOntSerialNo = Utils.findRequiredViewAsType(source, R.id.woCCOntSerialNo, "field 'woCCOntSerialNo'", EditText.class);
    target.viewHandSetMakeLayout = Utils.findRequiredViewAsType(source, R.id.woCCViewHandSetMakeLayout, "field 'woCCViewHandSetMakeLayout'", LinearLayout.class);
    target.woCCHandsetMake = Utils.findRequiredViewAsType(source, R.id.woCCHandsetMake, "field 'woCCHandsetMake'", EditText.class);
    target.viewHandSetSerialLayout = Utils.findRequiredViewAsType(source, R.id.woCCViewHandSetSerialLayout, "field 'woCCViewHandSetSerialLayout'", LinearLayout.class);
    target.woCCHandsetSerialNo = Utils.findRequiredViewAsType(source, R.id.woCCHandsetSerialNo, "field 'woCCHandsetSerialNo'", EditText.class);
    target.viewFdnLayout = Utils.findRequiredViewAsType(source, R.id.woCCViewFdnLayout, "field 'woCCViewFdnLayout'", LinearLayout.class);
    target.woCCFDN = Utils.findRequiredViewAsType(source, R.id.woCCFDN, "field 'woCCFDN'", EditText.class);
    target.woCCRlNote = Utils.findRequiredViewAsType(source, R.id.woCCRlNote, "field 'woCCRlNote'", EditText.class);
    target.woCCEngName = Utils.findRequiredViewAsType(source, R.id.woCCEngName, "field 'woCCEngName'", EditText.class);
    target.woCCDateOfIns = Utils.findRequiredViewAsType(source, R.id.woCCDateOfIns, "field 'woCCDateOfIns'", EditText.class);
    target.woCCCustomerName = Utils.findRequiredViewAsType(source, R.id.woCCCustomerName, "field 'woCCCustomerName'", EditText.class);
    target.woCCImgRecycler = Utils.findRequiredViewAsType(source, R.id.woCCImgRecycler, "field 'woCCImgRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.woCCSign, "field 'woCCSign' and method 'getCusSign'");
    target.woCCSign = Utils.castView(view, R.id.woCCSign, "field 'woCCSign'", ImageView.class);
    woCCSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getCusSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.woCCSuccessImg, "field 'woCCSuccessImg' and method 'woCCComplete'");
    // Cast to TextView, so the layout must declare this id as a TextView or a subclass of it;
    // woCCComplete, unlike the other two handlers, receives the tapped view.
    target.woCCSuccessImg = Utils.castView(view, R.id.woCCSuccessImg, "field 'woCCSuccessImg'", TextView.class);
    woCCSuccessImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.woCCComplete(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second unbind hits the null check
    // and throws IllegalStateException instead of clearing the fields twice.
    WoCompletionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment object itself may stay alive.
    target.tBarBackImg = null;
    target.tBarWoName = null;
    target.tBarWoId = null;
    target.woCCHeaderToast = null;
    target.woCCScroller = null;
    target.woCCEndUserTagId = null;
    target.woCCEndUser = null;
    target.woCCEndUserGsm = null;
    target.woCCEndUserOtherPhone = null;
    target.woCCPowerLevel = null;
    target.viewOnTMakeLayout = null;
    target.woCCOntMake = null;
    target.viewOnTSerialLayout = null;
    target.woCCOntSerialNo = null;
    target.viewHandSetMakeLayout = null;
    target.woCCHandsetMake = null;
    target.viewHandSetSerialLayout = null;
    target.woCCHandsetSerialNo = null;
    target.viewFdnLayout = null;
    target.woCCFDN = null;
    target.woCCRlNote = null;
    target.woCCEngName = null;
    target.woCCDateOfIns = null;
    target.woCCCustomerName = null;
    target.woCCImgRecycler = null;
    target.woCCSign = null;
    target.woCCSuccessImg = null;

    // Removing the listeners breaks each view's reference back to the fragment through the
    // anonymous listener classes; these fields are non-null here because the constructor set all
    // three before unbind could run.
    tBarBackImgView.setOnClickListener(null);
    tBarBackImgView = null;
    woCCSignView.setOnClickListener(null);
    woCCSignView = null;
    woCCSuccessImgView.setOnClickListener(null);
    woCCSuccessImgView = null;
  }
}
