/*
 * Screen shown when there are no work orders. It displays today's date, offers sign-out and
 * call-support dialogs, opens the panel when the header is tapped, and lets the user pull down to
 * ask the host to reload. Every action goes through the hosting activity as an AppPresenter, which
 * onAttach requires. The spring listener is attached only while the fragment is resumed.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.view.component.ReboundListener;
import app.oman.workforcemanagement.presentation.view.dialog.CallCentreDialog;
import app.oman.workforcemanagement.presentation.view.dialog.SignOutDialog;
import app.oman.workforcemanagement.utils.AppConstance;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class EmptyWoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.woNumber)
    TextView woNumber;

    @BindView(R.id.emptyWoRefreshLayout)
    public SwipeRefreshLayout emptyWoRefreshLayout;

    @BindView(R.id.signOutImg)
    ImageView signOutImg;

    @BindView(R.id.callSupportWOLRL)
    ImageView callSupportWOLRL;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo_empty, container, false);
        // The Unbinder is kept in mUnBinder so onDestroyView can release the bound views.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyWoRefreshLayout.setColorSchemeResources(R.color.swipe_p_bar_c_1, R.color.swipe_p_bar_c_2,
                R.color.swipe_p_bar_c_3, R.color.swipe_p_bar_c_4);
        // The pull must travel a distance of 50 before onRefresh fires.
        emptyWoRefreshLayout.setDistanceToTriggerSync(50);
        emptyWoRefreshLayout.setOnRefreshListener(this);
        mReboundListener = new ReboundListener();
        woNumber.setText(AppUtils.getCurrentDate("dd MMMM yyyy"));
        // mAppListener is non-null here, because onAttach runs before the view is created and
        // throws if the host is not an AppPresenter.
        mAppListener.setDragView(null);
        mAppPreference.setBackState(AppConstance.WO_EMPTY_PAGE_ID);
        mAppListener.onPanelAnchor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on resume and removed in onPause, so spring updates do not reach
        // this fragment while it is out of the foreground.
        mSpring.addListener(mReboundListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSpring.removeListener(mReboundListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the view fields do not outlive the destroyed view.
        mUnBinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Failing here means a host that is not an AppPresenter crashes at attach time, not later
        // in onViewCreated or a click handler.
        if (context instanceof AppPresenter) mAppListener = (AppPresenter) context;
        else
            throw new RuntimeException(context.toString() + " must implement " + AppPresenter.class.getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAppListener = null;
    }

    @OnClick(R.id.signOutImg)
    void signOutImg() {
        new SignOutDialog(mContext, mAppListener).show();
    }

    @OnClick(R.id.callSupportWOLRL)
    void callSupportWOLRL() {
        CallCentreDialog dialog = new CallCentreDialog(mContext);
        dialog.setListener(mAppListener);
        dialog.show();
    }

    @OnClick(R.id.headerConstrain)
    void headerConstrain() {
        mAppListener.onPanelOpen();
    }

    @Override
    public void onRefresh() {
        // With no connection, the spinner is stopped here and an alert is shown. When connected,
        // the spinner is left running, since only the offline branch clears it.
        if (NetworkUtils.getConStatus()) {
            mAppListener.pullToRefresh(false);
        } else {
            emptyWoRefreshLayout.setRefreshing(false);
            AppUtils.showAlertDialog(getContext(), "No internet connection", "Please turn on internet connection");
        }
    }
}
