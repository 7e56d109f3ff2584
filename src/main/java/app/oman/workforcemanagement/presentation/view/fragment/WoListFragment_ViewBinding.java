/*
 * Binds the work-order list fragment's six views by id onto its fields through ButterKnife's
 * Unbinder contract. A missing view or one of the wrong type fails at bind time, naming the quoted
 * field. unbind nulls the same six fields and clears the target, so a second call throws
 * IllegalStateException. No click listeners are attached here; the fragment sets its own in
 * onViewCreated.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * WoListFragment_ViewBinding - Work Order List Fragment View Binding
 */

public class WoListFragment_ViewBinding implements Unbinder {
  private WoListFragment target;

  @UiThread
  public WoListFragment_ViewBinding(WoListFragment target, View source) {
    this.target = target;

    // Field names differ from the ids here: insCount comes from woNameHead and dateToday from
    // woNumber.
    target.insCount = Utils.findRequiredViewAsType(source, R.id.woNameHead, "field 'insCount'", TextView.class);
    target.headerConstrain = Utils.findRequiredViewAsType(source, R.id.headerConstrain, "field 'headerConstrain'", ConstraintLayout.class);
    target.signOutImg = Utils.findRequiredViewAsType(source, R.id.signOutImg, "field 'signOutImg'", ImageView.class);
    target.woListRecycler = Utils.findRequiredViewAsType(source, R.id.woListRecycler, "field 'woListRecycler'", RecyclerView.class);
    target.dateToday = Utils.findRequiredViewAsType(source, R.id.woNumber, "field 'dateToday'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insCount = null;
    target.headerConstrain = null;
    target.signOutImg = null;
    target.woListRecycler = null;
    target.dateToday = null;
    target.mSwipeRefreshLayout = null;
  }
}
