/*
 * Shows one work order's details, read from the local database by its id, and routes taps on the
 * screen to the hosting AppPresenter. newInstance puts the id in the arguments and onCreate copies
 * it into VAL_WoId. onCreateView binds the layout's views, and each onResume calls reLoadFormData,
 * which queries the order and fills the labels, lock icon, phone links and coordinates.
 * setCoordinate decides whether the navigation icon shows, and both parsed coordinates go to the
 * host's map marker. The host must implement AppPresenter, and onDestroyView releases the
 * bindings.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.utils.AppConstance;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;

public class WoDetailFragment extends BaseFragment {

    @BindView(R.id.nestedScrollView)
    NestedScrollView nNestedScrollView;

    @BindView(R.id.woHeaderLL)
    LinearLayout woHeaderLL;

    @BindView(R.id.woBackArrow)
    ImageView woBackArrow;

    /**
     * setCoordinate and reLoadFormData show or hide this icon; it ends up visible only when both
     * coordinates parse.
     */
    @BindView(R.id.woCusNavi)
    ImageView woCusNavigation;

    @BindView(R.id.woDownloadFile)
    ImageView woDownloadFile;

    @BindView(R.id.woWorkPackB)
    TextView woWorkPackB;
    @BindView(R.id.woWilaya)
    TextView woWilaya;
    @BindView(R.id.woWayNo)
    TextView woWayNo;

    @BindView(R.id.woFDHD)
    TextView woFDHD;

    @BindView(R.id.woFDHE)
    TextView woFDHE;

    @BindView(R.id.woSplitterPort)
    TextView woSplitterPort;

    @BindView(R.id.woDropCableLength)
    TextView woDropCableLength;
    @BindView(R.id.woCapId)
    TextView woCapId;
    @BindView(R.id.woLongitude)
    TextView woLongitude;
    @BindView(R.id.woLatitude)
    TextView woLatitude;

    @BindView(R.id.woIdHead)
    TextView woIdHead;
    @BindView(R.id.woNameHead)
    TextView woNameHead;
    @BindView(R.id.woStatus)
    TextView woStatus;

    @BindView(R.id.woOrderType)
    TextView woOrderType;

    @BindView(R.id.woEndUserName)
    TextView woEndUserName;

    @BindView(R.id.woPhoneNo1)
    TextView woPhoneNo1;

    @BindView(R.id.woPhoneNo2)
    TextView woPhoneNo2;

    @BindView(R.id.woBuilding)
    TextView woBuilding;

    @BindView(R.id.woFlatNo)
    TextView woFlatNo;

    @BindView(R.id.woTagID)
    TextView woTagID;

    @BindView(R.id.woLock_UnLock)
    ImageView woLock_UnLock;

    @BindView(R.id.woResidential)
    TextView woResidential;

    @BindView(R.id.woRL)
    TextView woRL;

    @BindView(R.id.woRLNote)
    TextView woRLNote;


    /**
     * The key "WorkOrderId" must match the one onCreate reads; the id travels in the arguments so
     * that it survives the fragment being recreated.
     */
    public static WoDetailFragment newInstance(String workOrderId) {
        WoDetailFragment fragment = new WoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WorkOrderId", workOrderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment object and its fields across configuration
        // changes, while its view is still destroyed and rebuilt.
        setRetainInstance(true);

        if (getArguments() != null) {
            // A missing key yields an empty id, which reLoadFormData treats as nothing to load;
            // without arguments, VAL_WoId keeps whatever value it already had.
            VAL_WoId = getArguments().getString("WorkOrderId", "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_wo_detail, viewGroup, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nNestedScrollView.setFocusableInTouchMode(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the only listener; a context that does not implement AppPresenter
        // fails here at attach time rather than on the first tap.
        if (!(context instanceof AppPresenter)) {
            throw new RuntimeException(context.toString() + " must implement AppPresenter");
        } else {
            mAppListener = (AppPresenter) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made to the stored work order while another
        // screen was in front.
        reLoadFormData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
    }


    @OnClick({R.id.woBackArrow, R.id.woHeaderLL, R.id.woPhoneNo1, R.id.woPhoneNo2, R.id.woDownloadFile, R.id.woCusNavi})
    public void onFormClicks(View view) {

        switch (view.getId()) {
            case R.id.woBackArrow:
                mAppListener.onWoBackSelected();
                break;

            case R.id.woDownloadFile:
                mAppListener.onDownloadFile(mWorkOrder);
                break;

            case R.id.woCusNavi:
                mAppListener.navigateToLocation(mWorkOrder);
                break;
            case R.id.woHeaderLL:
                mAppListener.onCloseSubSlidePanel();
                break;
            case R.id.woPhoneNo1:

                // Uses the displayed text, so the number is the trimmed value setContactValue
                // wrote, or "-" when no number was stored.
                String phoneNo1 = woPhoneNo1.getText().toString();
                mAppListener.userCallLogs(phoneNo1, "Calling to Customer" + " - " + phoneNo1);
                break;
            case R.id.woPhoneNo2:
                String phoneNo2 = woPhoneNo2.getText().toString();
                mAppListener.userCallLogs(phoneNo2, "Calling to Customer" + " - " + phoneNo2);
                break;
            default:
                break;
        }
    }

    public void reLoadFormData() {
        try {
            // A null or empty id returns before any query, so neither the form nor the host is
            // updated.
            if (VAL_WoId == null || "".equalsIgnoreCase(VAL_WoId)) {
                return;
            }
            // Looks up the single row whose WorkOrderID equals VAL_WoId; when nothing matches, the
            // result is null and the empty-data callback below runs.
            mWorkOrder = mDaoSession.getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq(VAL_WoId)).unique();
            if (mWorkOrder != null) {
                // The order counts as locked once its stored state reaches WO_LOCKED_PAGE_ID, so a
                // state equal to that constant already shows the lock icon.
                setWorkOrderLocked((mWorkOrder.getWoState() >= AppConstance.WO_LOCKED_PAGE_ID));

                setEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname(), woNameHead);
                woNameHead.setSelected(true);
                setFieldValue("#", mWorkOrder.getName(), woIdHead);
                setFieldValue("", mWorkOrder.getRl(), woRL);
                setFieldValue("", mWorkOrder.getRlnotes(), woRLNote);
                setFieldValue("", mWorkOrder.getGroupName(), woStatus);
                setFieldValue("", mWorkOrder.getOrdertype(), woOrderType);
                setFieldValue("", mWorkOrder.getEnduserfirstname(), woEndUserName);
                setContactValue(mWorkOrder.getEndusergsm(), woPhoneNo1);
                setContactValue(mWorkOrder.getEndusergsm2(), woPhoneNo2);
                setFieldValue("#", mWorkOrder.getFdhd(), woFDHD);
                setFieldValue("#", mWorkOrder.getFdhe(), woFDHE);
                setFieldValue("#", mWorkOrder.getSplitterport(), woSplitterPort);
                setFieldValue("", mWorkOrder.getDropcablelength(), woDropCableLength);
                setFieldValue("", mWorkOrder.getCapid(), woCapId);
                setFieldValue("", mWorkOrder.getWorkbackName(), woWorkPackB);
                setFieldValue("", mWorkOrder.getArea(), woWilaya);
                setFieldValue("", mWorkOrder.getWaynumber(), woWayNo);
                setFieldValue("", mWorkOrder.getBuildingno(), woBuilding);
                setFieldValue("#", mWorkOrder.getEndusertagid(), woTagID);
                // A missing or unparsable coordinate comes back as 0.0, and that value is still
                // passed to setWoMapMarker below.
                double longitude = setCoordinate(mWorkOrder.getXcoordinate(), woLongitude);
                // Captured between the two calls because setCoordinate for latitude overwrites the
                // icon's visibility. For example, longitude "N/A" sets GONE and latitude "23.5"
                // sets VISIBLE, so the check below must hide the icon again.
                boolean isFirstShown = woCusNavigation.getVisibility() == View.VISIBLE;
                double latitude = setCoordinate(mWorkOrder.getYcoordinate(), woLatitude);
                // Navigation needs both coordinates, so a missing first one keeps the icon hidden.
                if (!isFirstShown)
                    woCusNavigation.setVisibility(View.GONE);
                mAppListener.setWoMapMarker(longitude, latitude, VAL_WoId, "");
            } else {
                mAppListener.onEmptyWoListDataLoaded();
            }
        } catch (Exception ex) {
            // Any failure, including one partway through filling the fields, is only logged;
            // fields already set keep their new values.
            ex.printStackTrace();
        }
    }

    public void setWorkOrderLocked(boolean isLocked) {
        if (isLocked) {
            woLock_UnLock.setImageResource(R.drawable.ic_lock_wo_24dp);
        } else {
            woLock_UnLock.setImageResource(R.drawable.ic_un_lock_24dp);
        }
        // Records the details page as the back state whether or not the order is locked.
        mAppPreference.setBackState(AppConstance.WO_DETAILS_PAGE_ID);
    }

    private void setContactValue(String contact, TextView resultTextView) {
        // Null becomes empty and surrounding spaces are dropped, so " 12345 " shows as "12345" and
        // whitespace-only input counts as empty.
        contact = (contact == null ? "" : contact.trim());
        try {
            // An empty value, the text "null" in any case, or a lone "-" all show "-" with no
            // drawable. Anything else shows the number with the call icon as the right-hand
            // compound drawable, where 0 means no drawable.
            if (contact.equals("") || contact.isEmpty() || contact.equalsIgnoreCase("null") || contact.equals("-")) {
                resultTextView.setText("-");
                resultTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                resultTextView.setText(contact);
                resultTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_call_gray_18dp, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private double setCoordinate(String value, TextView resultTextView) {
        // Stays 0.0 unless parsing succeeds, so missing and unparsable input both return 0.0.
        double coordinate = 0.0d;
        try {
            if (value == null || value.equals("") || value.equals("-") || value.equalsIgnoreCase("null")) {
                resultTextView.setText("N/A");
                // Both calls in reLoadFormData set the same navigation icon; reLoadFormData keeps
                // it hidden when either coordinate is missing.
                woCusNavigation.setVisibility(View.GONE);
            } else {
                coordinate = Double.parseDouble(value);
                // The pattern shows at most eight decimal places with no trailing zeros, rounding
                // half-even: "58.4" shows as "58.4" and 58.123456789 shows as "58.12345679".
                resultTextView.setText(new DecimalFormat("##.########").format(coordinate));
                woCusNavigation.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // A parse failure hides the icon but leaves the label's earlier text unchanged.
            woCusNavigation.setVisibility(View.GONE);
        }
        return coordinate;
    }
}
