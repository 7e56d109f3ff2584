/*
 * Binds EmptyWoListFragment to its inflated layout. The constructor looks up each required view,
 * assigns the annotated fields and installs click listeners that call the fragment's handler
 * methods. Each clickable view is also kept in a field so unbind can remove its listener. unbind
 * clears the fragment's fields, and a second call throws.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmptyWoListFragment_ViewBinding implements Unbinder {
    private EmptyWoListFragment target;

    private View view2131296501;

    private View view2131296306;

    private View view2131296392;

    @UiThread
    public EmptyWoListFragment_ViewBinding(final EmptyWoListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so a layout change shows up at bind time.
        target.emptyWoRefreshLayout = Utils.findRequiredViewAsType(source, R.id.emptyWoRefreshLayout, "field 'emptyWoRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.signOutImg, "field 'signOutImg' and method 'signOutImg'");
        target.signOutImg = Utils.castView(view, R.id.signOutImg, "field 'signOutImg'", ImageView.class);
        view2131296501 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
        // one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.signOutImg();
            }
        });
        target.woNumber = Utils.findRequiredViewAsType(source, R.id.woNumber, "field 'woNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.callSupportWOLRL, "field 'callSupportWOLRL' and method 'callSupportWOLRL'");
        target.callSupportWOLRL = Utils.castView(view, R.id.callSupportWOLRL, "field 'callSupportWOLRL'", ImageView.class);
        view2131296306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.callSupportWOLRL();
            }
        });
        // The header has a click handler but no field, so only its view reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.headerConstrain, "method 'headerConstrain'");
        view2131296392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.headerConstrain();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyWoListFragment target = this.target;
        // A null target marks bindings that are already released, so unbind can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyWoRefreshLayout = null;
        target.signOutImg = null;
        target.woNumber = null;
        target.callSupportWOLRL = null;

        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296306.setOnClickListener(null);
        view2131296306 = null;
        view2131296392.setOnClickListener(null);
        view2131296392 = null;
    }
}
