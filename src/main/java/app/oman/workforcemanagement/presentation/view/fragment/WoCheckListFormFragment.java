/*
 * Shows a checklist form for one stored work order, collects up to four signatures and turns the
 * form into a PDF marked as success or failure. onCreate takes the work order id from the
 * arguments, onViewCreated loads that work order and sets up the checklist list, and each onResume
 * starts an ImageHandler with this fragment as listener. The two render callbacks fill the header
 * and text fields, refill the checklist and draw saved signatures. The success path needs the
 * customer and contractor signatures and a confirmation; the fail path needs a group chosen in
 * WoGroupDialog. Both end in Pdf_Converter_CLF, whose onPdfGenerated callback stores the outcome
 * on the work order and reports it to the host AppPresenter.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.handlers.ImageHandler;
import app.oman.workforcemanagement.presentation.handlers.Pdf_Converter_CLF;
import app.oman.workforcemanagement.presentation.model.CLFSelectionModel;
import app.oman.workforcemanagement.presentation.model.ImageList;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.presenter.ImageRenderListener;
import app.oman.workforcemanagement.presentation.presenter.ScreenToPdfListener;
import app.oman.workforcemanagement.presentation.view.adapter.recycler.CLFSelectionRecyclerAdapter;
import app.oman.workforcemanagement.presentation.view.dialog.SignatureDialog;
import app.oman.workforcemanagement.presentation.view.dialog.WoCompleteDialog;
import app.oman.workforcemanagement.presentation.view.dialog.WoGroupDialog;
import app.oman.workforcemanagement.utils.AppConstance;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WoCheckListFormFragment extends BaseFragment implements
        SignatureDialog.SignatureDialogListener, ImageRenderListener,
        ScreenToPdfListener, WoGroupDialog.WoGroupDialogLis {

    /**
     * Set only when a rendered image is named "Contractor Signature" or "Customer Signature".
     * validateForm needs both before the success path can go on. Nothing here ever sets them
     * back to false.
     */
    private boolean mHasCustomerSign = false, mHasContractorSign = false;

    @BindView(R.id.tBarWoId)
    TextView tBarWoId;
    @BindView(R.id.tBarWoName)
    TextView tBarWoName;
    @BindView(R.id.tBarBackImg)
    ImageView tBarBackImg;

    @BindView(R.id.woCLFTagNo)
    TextView woCLFTagNo;
    @BindView(R.id.woCLFDate)
    TextView woCLFDate;
    @BindView(R.id.woCLFOrderNo)
    TextView woCLFOrderNo;
    @BindView(R.id.woCLFOperator)
    TextView woCLFOperator;
    @BindView(R.id.woCLFEndUserName)
    EditText woCLFEndUserName;
    @BindView(R.id.woCLFContractor)
    EditText woCLFContractor;
    @BindView(R.id.woCLFRecycler)
    RecyclerView woCLFRecycler;
    @BindView(R.id.woCLFScroller)
    NestedScrollView woCLFScroller;
    @BindView(R.id.woCLFEngineer)
    EditText woCLFEngineer;
    @BindView(R.id.woCLFManager)
    EditText woCLFManager;
    @BindView(R.id.woCLFComments)
    EditText woCLFComments;
    @BindView(R.id.woCLFInsDate)
    EditText woCLFInsDate;
    @BindView(R.id.woCLFHeaderToast)
    TextView woCLFHeaderToast;

    @BindView(R.id.woCLFContractorSign)
    ImageView woCLFContractorSign;
    @BindView(R.id.woCLFCustomerSign)
    ImageView woCLFCustomerSign;
    @BindView(R.id.woCLFEngineerSign)
    ImageView woCLFEngineerSign;
    @BindView(R.id.woCLFManagerSign)
    ImageView woCLFManagerSign;
    @BindView(R.id.woCLFFailImg)
    ImageView woCLFFailImg;
    @BindView(R.id.woCLFSuccessImg)
    TextView woCLFSuccessImg;

    /**
     * Created empty in onViewCreated; its list is replaced in onImagesRendered, and its
     * getSelectionList() result is what both PDF paths hand to Pdf_Converter_CLF.
     */
    private CLFSelectionRecyclerAdapter adapter;

    /**
     * The id is stored under "WorkOrderId", the same key onCreate reads back; without these
     * arguments VAL_WoId is not set here.
     */
    public static WoCheckListFormFragment newInstance(String woId) {
        WoCheckListFormFragment fragment = new WoCheckListFormFragment();
        Bundle args = new Bundle();
        args.putString("WorkOrderId", woId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            VAL_WoId = getArguments().getString("WorkOrderId");
        }
        // Set whether or not arguments exist; this page id is reused for the back state, the work
        // order's state, every ImageHandler and every dialog opened here.
        VAL_PageNo = AppConstance.WO_CHECK_LIST_FORM_PAGE_ID;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_list_form, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);

        // unique() gives the single matching row, or null when there is none; every later use of
        // mWorkOrder dereferences it directly, so VAL_WoId must match a stored work order.
        mWorkOrder = mDaoSession.getWorkOrderDao().queryBuilder()
                .where(WorkOrderDao.Properties.WorkOrderID.eq(VAL_WoId))
                .unique();

        adapter = new CLFSelectionRecyclerAdapter(new ArrayList<>(), mContext);
        woCLFRecycler.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off because the list sits inside woCLFScroller, so the outer
        // scroll view moves the checklist together with the rest of the form.
        woCLFRecycler.setHasFixedSize(true);
        woCLFRecycler.setNestedScrollingEnabled(false);
        woCLFRecycler.setAdapter(adapter);

        // Records this page both as the back state and as the work order's current state, and
        // writes the work order at once so the stored state matches the screen.
        mAppPreference.setBackState(VAL_PageNo);

        mWorkOrder.setWoState(VAL_PageNo);
        mDaoSession.update(mWorkOrder);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null image name here, unlike the name passed in onSignatureSuccess, asks for the work
        // order's images on this page as a whole; running it on each resume refreshes fields and
        // signatures after returning to the screen.
        new ImageHandler(mDaoSession, this, VAL_WoId, VAL_PageNo, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AppPresenter; mContext is only assigned in this branch,
        // and any other host fails at attach time.
        if (context instanceof AppPresenter) {
            mAppListener = (AppPresenter) context;
            this.mContext = context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AppPresenter"); }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that woBack and onPdfGenerated, which both check it, do nothing once the
        // fragment is detached.
        mAppListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the delayed runnable in
        // showHeaderToast checks its view before use.
        mUnBinder.unbind();
    }

    @OnClick(R.id.tBarBackImg)
    public void woBack() {
        if (mAppListener != null) {
            // Passes the stored isSuccessCLF flag, which onPdfGenerated keeps up to date.
            mAppListener.onWoBackSelected(VAL_WoId, VAL_PageNo, mWorkOrder.getIsSuccessCLF());
        }
    }

    @OnClick({R.id.woCLFFailImg, R.id.woCLFSuccessImg})
    void woCLFComplete(View view) {
        // Checks run in a fixed order: storage permission first, then connectivity, then the
        // tapped button; when permission is missing it is only requested and the tap does nothing
        // more, so the user must tap again.
        if (checkStoragePermission(mContext)) {
            if (NetworkUtils.getConStatus()) {
                switch (view.getId()) {
                    case R.id.woCLFSuccessImg:
                        // Names are saved only after validation passes; the PDF is built only if
                        // the confirmation dialog reports true, with the success flag true, no
                        // group and the comment box text.
                        if (validateForm()) {
                            saveTempFields();
                            WoCompleteDialog woCompleteDialog = new WoCompleteDialog(mContext,
                                    new WoCompleteDialog.WoCompleteListener() {
                                        @Override
                                        public void onWOComplete(boolean isStatus) {
                                            if (isStatus) {
                                                new Pdf_Converter_CLF(mContext,
                                                        mDaoSession,
                                                        mAppPreference,
                                                        mWorkOrder,
                                                        true,
                                                        WoCheckListFormFragment.this,
                                                        null,
                                                        adapter.getSelectionList(),
                                                        woCLFComments.getText().toString());
                                            }
                                        }
                                    }, VAL_PageNo);
                            woCompleteDialog.show();
                        }
                        break;
                    // The fail path skips signature validation; names are saved before the group
                    // dialog opens, and the chosen group comes back through onWoGroupSelected.
                    case R.id.woCLFFailImg:
                        saveTempFields();
                        WoGroupDialog woGroupDialog =
                                new WoGroupDialog(mContext, this, mWorkOrder.getWorkOrderID());
                        woGroupDialog.show();
                        break;
                }
            } else {
               AppUtils.showAlertDialog(mContext, "No internet connection",
                        "Please turn on internet connection");
            }
        } else {
            getStoragePermission(getActivity());
        }
    }

    @OnClick({R.id.woCLFContractorSign, R.id.woCLFCustomerSign,
            R.id.woCLFManagerSign, R.id.woCLFEngineerSign})
    void clicks(View view) {
        // Each title string passed to SignatureDialog must equal a name matched in the render
        // callbacks, or the saved image is never drawn and the signature flags never set.
        switch (view.getId()) {
            case R.id.woCLFContractorSign:
                SignatureDialog signatureDialogC = new SignatureDialog(mContext, VAL_WoId,
                        mWorkOrder.getSubcontractor(), VAL_PageNo,
                        "Contractor Signature", this);
                signatureDialogC.show();
                break;
            case R.id.woCLFCustomerSign:
                // mEndUserName is only filled in onImagesRendered, so this dialog gets the end
                // user name from the last render.
                SignatureDialog signatureDialogCus = new SignatureDialog(mContext, VAL_WoId,
                        mEndUserName, VAL_PageNo,
                        "Customer Signature", this);
                signatureDialogCus.show();
                break;
            case R.id.woCLFManagerSign:
                SignatureDialog signatureDialogM = new SignatureDialog(mContext, VAL_WoId,
                        mWorkOrder.getManagerName(), VAL_PageNo,
                        "Manager Signature", this);
                signatureDialogM.show();
                break;
            case R.id.woCLFEngineerSign:
                SignatureDialog signatureDialogE = new SignatureDialog(mContext, VAL_WoId,
                        mWorkOrder.getEngineerName(), VAL_PageNo,
                        "Engineer Signature", this);
                signatureDialogE.show();
                break;
        }
    }

    @Override
    public void onSignatureSuccess(String woId, Long fileId, String imgName) {
        // The woId and fileId arguments are ignored; the lookup uses this fragment's own id,
        // narrowed to the image just signed.
        new ImageHandler(mDaoSession, this, VAL_WoId, VAL_PageNo, imgName);
    }

    @Override
    public void onImagesRendered(Message message) {

        // Text fields are refilled from the stored work order on every call, before any signature
        // images are drawn.
        mEndUserName = setEndUserName(mWorkOrder.getEnduserfirstname(),
                mWorkOrder.getEnduserlastname(), tBarWoName);
        setFieldValue("#", mWorkOrder.getName(), tBarWoId);
        setFieldValue("", mWorkOrder.getDateScheduled(),
                woCLFDate);
        setFieldValue("", mWorkOrder.getName(),
                woCLFOrderNo);
        setFieldValue("", mWorkOrder.getEndusertagid(),
                woCLFTagNo);
        setFieldValue("", mWorkOrder.getRl(),
                woCLFOperator);
        setFieldValue("", mEndUserName,
                woCLFEndUserName);
        setFieldValue("", mWorkOrder.getSubcontractor(),
                woCLFContractor);
        setFieldValue("", mWorkOrder.getManagerName(),
                woCLFManager);
        setFieldValue("", mWorkOrder.getEngineerName(),
                woCLFEngineer);
        setFieldValue("", AppUtils.getCurrentDate("dd/MM/yyyy"),
                woCLFInsDate);

        // The adapter's list is replaced with a fresh result of AppUtils.getCLFData() on each
        // call.
        List<CLFSelectionModel> checklist = AppUtils.getCLFData();
        adapter.setSelectionList(checklist);

        if (message != null) {
            if (message.obj instanceof ImageList) {
                ImageList imageHeads = (ImageList) message.obj;
                List<WoFile> imgList = imageHeads.getImgList();

                if (imgList != null) {

                    for (WoFile model : imgList) {
                        // A null name becomes "" because a switch on a null String throws
                        // NullPointerException; names outside the four cases are skipped, and a
                        // later entry with the same name loads into the same view after an earlier
                        // one.
                        final String headName =
                                (model.getImageName() == null) ? "" : model.getImageName();
                        switch (headName) {
                            case "Manager Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFManagerSign);
                                break;
                            case "Engineer Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFEngineerSign);
                                break;
                            case "Contractor Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFContractorSign);
                                mHasContractorSign = true;
                                break;
                            case "Customer Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFCustomerSign);
                                mHasCustomerSign = true;
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSignImageRendered(Message message) {
        // Handles images the same way as onImagesRendered but leaves text fields and the checklist
        // alone, so edits already typed into the form survive a new signature.
        if (message != null) {
            if (message.obj instanceof ImageList) {
                ImageList imageHeads = (ImageList) message.obj;
                List<WoFile> imgList = imageHeads.getImgList();

                if (imgList != null) {

                    for (WoFile model : imgList) {
                        final String headName =
                                (model.getImageName() == null) ? "" : model.getImageName();
                        switch (headName) {
                            case "Manager Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFManagerSign);
                                break;
                            case "Engineer Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFEngineerSign);
                                break;
                            case "Contractor Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFContractorSign);
                                mHasContractorSign = true;
                                break;
                            case "Customer Signature":
                                Glide.with(mContext).asBitmap().load(model.getWoImage())
                                        .into(woCLFCustomerSign);
                                mHasCustomerSign = true;
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onWoGroupSelected(WoGroup selectedModel) {
        new Pdf_Converter_CLF(mContext,
                mDaoSession,
                mAppPreference,
                mWorkOrder,
                false,
                this,
                selectedModel,
                adapter.getSelectionList(),
                (selectedModel != null) ? selectedModel.getComments() : "");
    }

    @Override
    public void onPdfGenerated(boolean isGenerated, WoGroup selectedModel, WoFile woFile) {
        // When detached, nothing is stored or reported, including the isSuccessCLF flag.
        if (mAppListener != null) {

            if (isGenerated) {
                // After a generated PDF, the first group of type "Q" for this work order, if any,
                // replaces the group passed in. Example: the success path passes null, so a stored
                // "Q" group is reported with the form's comment text, and without one null is
                // reported; on the fail path a "Q" group likewise replaces the picked group.
                List<WoGroup> dismantleList =
                        mDaoSession.getWoGroupDao().queryBuilder()
                                .where(
                                        WoGroupDao.Properties.GroupType.eq("Q"),
                                        WoGroupDao.Properties.WorkOrderID.eq(mWorkOrder.getWorkOrderID())
                                )
                                .limit(1)
                                .list();
                if (dismantleList != null) {
                    if (dismantleList.size() > 0) {
                        selectedModel = dismantleList.get(0);
                    }
                }

                if (selectedModel != null) {
                    selectedModel.setComments(woCLFComments.getText().toString());
                }
            }

            // The flag holds whether a PDF was generated, not which button started it, and woBack
            // reads it back.
            mWorkOrder.setIsSuccessCLF(isGenerated);
            mDaoSession.update(mWorkOrder);

            mAppListener.onWoCLFDone(mWorkOrder, isGenerated, selectedModel, woFile);
        }
    }

    /*----------------------------------------------------------------------------------------------
     * User Defined Functions
     *--------------------------------------------------------------------------------------------*/

    private boolean validateForm() {
        // Customer signature is checked before contractor, so with both missing only the customer
        // message shows; the result is true only when both flags are set.
        boolean status = false;

        if (!mHasCustomerSign) {
            status = false;
            showHeaderToast("Customer Signature Should Be Not Empty...");

        } else if (!mHasContractorSign) {
            status = false;
            showHeaderToast("Contractor Signature Should Be Not Empty...");
        } else {
            status = true;
        }

        return status;
    }

    private void saveTempFields() {
        // Trimmed values are written even when empty and persisted at once; the signature dialogs
        // then take the manager and engineer names from the work order, not from the boxes.
        final String manager = woCLFManager.getText().toString().trim();
        final String engineer = woCLFEngineer.getText().toString().trim();

        mWorkOrder.setEngineerName(engineer);
        mWorkOrder.setManagerName(manager);

        mDaoSession.update(mWorkOrder);
    }

    private void showHeaderToast(String errorMsg) {
        // The text is always replaced, but the hide timer only starts when the banner was hidden.
        // Example: a second call 1500 ms after the first changes the text, and the banner still
        // hides 2000 ms after the first call.
        try {
            woCLFHeaderToast.setText(errorMsg);
            if (woCLFHeaderToast.getVisibility() == View.GONE) {
                woCLFHeaderToast.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view can be unbound before the 2000 ms delay ends, so it is checked
                        // for null before hiding.
                        if (woCLFHeaderToast != null)
                            woCLFHeaderToast.setVisibility(View.GONE);
                    }
                }, 2000L);
            }
        } catch (Exception e) {
            // Errors here are only logged, so a failure to show the banner never interrupts
            // validation.
            e.printStackTrace();
        }
    }
}
