/*
 * Runs the update-power-level step of one work order. It loads the order by id from the DAO
 * session and records this page as the order's state. It then fills the form and an eight-slot
 * evidence photo grid when the image handler reports back, and writes edits back to the order.
 * Scanner and photo clicks save the form first and then hand control to the AppPresenter host. The
 * success and fail buttons lead through validation and dialogs to Pdf_Converter_UPL, whose
 * onPdfGenerated callback stores the outcome and reports to the host. The connect-with-ONT flag
 * and the show flags are set in onImagesRendered and then steer saveTempFields, validateForm and
 * setScannedResult, so those methods depend on a render having happened first.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.handlers.ImageHandler;
import app.oman.workforcemanagement.presentation.handlers.Pdf_Converter_UPL;
import app.oman.workforcemanagement.presentation.model.ImageList;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.presenter.ImageRenderListener;
import app.oman.workforcemanagement.presentation.presenter.ScreenToPdfListener;
import app.oman.workforcemanagement.presentation.view.adapter.recycler.WoUPLImageRecyclerAdapter;
import app.oman.workforcemanagement.presentation.view.dialog.ImageDeleteDialog;
import app.oman.workforcemanagement.presentation.view.dialog.WoCompleteDialog;
import app.oman.workforcemanagement.presentation.view.dialog.WoGroupDialog;
import app.oman.workforcemanagement.utils.AppConstance;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the photo-adapter, render, PDF and group-dialog listener interfaces, so each of those
 * collaborators calls back into this fragment rather than into the activity.
 */
public class WoUpdatePowerLevelFragment extends BaseFragment implements WoUPLImageRecyclerAdapter.WoUplImageListener, ImageRenderListener, ScreenToPdfListener, WoGroupDialog.WoGroupDialogLis {
    @BindView(R.id.woUPLPLatCAP)
    EditText woUPLPLatCAP;
    @BindView(R.id.woUPLPLatFDH)
    EditText woUPLPLatFDH;
    @BindView(R.id.woUPLFittingDetails)
    EditText woUPLFittingDetails;
    @BindView(R.id.woUPLOntMake)
    EditText woUPLOntMake;
    @BindView(R.id.woUPLOntMakeScanner)
    ImageView woUPLOntMakeScanner;
    @BindView(R.id.woUPLViewOnTMakeLayout)
    LinearLayout woUPLViewOnTMakeLayout;
    @BindView(R.id.woUPLOntSerialNo)
    EditText woUPLOntSerialNo;
    @BindView(R.id.woUPLOntSerialNoScanner)
    ImageView woUPLOntSerialNoScanner;
    @BindView(R.id.woUPLViewOnTSerialLayout)
    LinearLayout woUPLViewOnTSerialLayout;
    @BindView(R.id.woUPLHandsetMake)
    EditText woUPLHandsetMake;
    @BindView(R.id.woUPLHandsetMakeScanner)
    ImageView woUPLHandsetMakeScanner;
    @BindView(R.id.woUPLViewHandSetMakeLayout)
    LinearLayout woUPLViewHandSetMakeLayout;
    @BindView(R.id.woUPLConnectWithOntLayout)
    LinearLayout woUPLConnectWithOntLayout;
    @BindView(R.id.woUPLHandsetSerialNo)
    EditText woUPLHandsetSerialNo;
    @BindView(R.id.woUPLHandsetSerialNoScanner)
    ImageView woUPLHandsetSerialNoScanner;
    @BindView(R.id.woUPLViewHandSetSerialLayout)
    LinearLayout woUPLViewHandSetSerialLayout;
    @BindView(R.id.woUPLFDN)
    EditText woUPLFDN;
    @BindView(R.id.woUPLFDNScanner)
    ImageView woUPLFDNScanner;
    @BindView(R.id.woUPLViewFdnLayout)
    LinearLayout woUPLViewFdnLayout;
    @BindView(R.id.woUPLEvidenceImgRecycler)
    RecyclerView woUPLEvidenceImgRecycler;
    @BindView(R.id.woUPLFailImg)
    ImageView woUPLFailImg;
    @BindView(R.id.woUPLSuccessImg)
    TextView woUPLSuccessImg;
    @BindView(R.id.woUPLScroller)
    NestedScrollView woUPLScroller;
    @BindView(R.id.tBarWoName)
    TextView tBarWoName;
    @BindView(R.id.tBarWoId)
    TextView tBarWoId;
    @BindView(R.id.woUplHeaderToast)
    TextView woUplHeaderToast;
    @BindView(R.id.tBarBackImg)
    ImageView tBarBackImg;
    /**
     * Backs the three-column photo grid. It starts with an empty list, is refilled with eight
     * slots on each render, and validateForm asks it whether any slot holds an image.
     */
    private WoUPLImageRecyclerAdapter mUplAdapter;

    /**
     * Stores the id under the "WorkOrderId" key, which onCreate reads back into VAL_WoId; the
     * fragment is meant to be created through this method so that key is present.
     */
    public static WoUpdatePowerLevelFragment newInstance(String woId) {
        WoUpdatePowerLevelFragment updatePowerLevelFragment = new WoUpdatePowerLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WorkOrderId", woId);
        updatePowerLevelFragment.setArguments(bundle);
        return updatePowerLevelFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments VAL_WoId is not assigned here, and the lookup in onViewCreated uses
        // whatever value it already holds.
        if (getArguments() != null) {
            VAL_WoId = getArguments().getString("WorkOrderId");
        }
        // This one page id serves as the image page number, the back state and the work order's
        // stored state.
        VAL_PageNo = AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_power_level, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        // Looks up the single order with this id; the lines below use mWorkOrder without a null
        // check, so a matching row must already exist locally.
        mWorkOrder = mDaoSession.getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq(VAL_WoId)).unique();

        woUPLEvidenceImgRecycler.setHasFixedSize(true);
        // Turning off the grid's own nested scrolling lets it move with the outer NestedScrollView
        // instead of scrolling inside it.
        woUPLEvidenceImgRecycler.setNestedScrollingEnabled(false);
        woUPLEvidenceImgRecycler.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        mUplAdapter = new WoUPLImageRecyclerAdapter(getContext(), new ArrayList<WoFile>(), this);
        woUPLEvidenceImgRecycler.setAdapter(mUplAdapter);
        // Saves this page as the back state and as the order's woState, persisting it at once so
        // the current step of the order is recorded.
        mAppPreference.setBackState(VAL_PageNo);
        mWorkOrder.setWoState(VAL_PageNo);
        mDaoSession.update(mWorkOrder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads images on every resume, for example after returning from the camera or scanner,
        // handing this fragment in as the render listener so onImagesRendered rebuilds the form
        // and grid.
        new ImageHandler(mDaoSession, this, VAL_WoId, VAL_PageNo, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement AppPresenter; any other context fails fast here instead of
        // failing later on the first callback.
        if (context instanceof AppPresenter) {
            mAppListener = (AppPresenter) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AppPresenter");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // woBack and onPdfGenerated check for null before using the listener, but the scanner and
        // photo handlers call it directly.
        mAppListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife unbinding clears the bound views, which is why the delayed banner hide in
        // showHeaderToast checks its view for null.
        mUnBinder.unbind();
    }

    @OnClick(R.id.tBarBackImg)
    public void woBack() {
        if (mAppListener != null) {
            // Passes the stored success flag of this step, which onPdfGenerated sets, along with
            // the order id and page.
            mAppListener.onWoBackSelected(VAL_WoId, VAL_PageNo, mWorkOrder.getIsSuccessUPL());
        }
    }

    @OnClick({R.id.woUPLSuccessImg, R.id.woUPLFailImg})
    void woUPLComplete(View view) {
        // The checks run in a fixed order: storage permission first, then network, then the chosen
        // action. If permission is missing, the code only requests it, and the user has to tap
        // again.
        if (checkStoragePermission(mContext)) {
            if (NetworkUtils.getConStatus()) {
                switch (view.getId()) {
                    case R.id.woUPLSuccessImg:
                        // The success path validates first, then asks for confirmation. Only a
                        // confirmed dialog builds the PDF, with the success flag true and no
                        // group.
                        if (validateForm()) {
                            new WoCompleteDialog(mContext, new WoCompleteDialog.WoCompleteListener() {
                                @Override
                                public void onWOComplete(boolean isWOComplete) {
                                    if (isWOComplete) {
                                        new Pdf_Converter_UPL(mContext, mDaoSession, mAppPreference, mWorkOrder, true, WoUpdatePowerLevelFragment.this, null);
                                    }
                                }
                            }, VAL_PageNo).show();
                        }
                        break;
                    case R.id.woUPLFailImg:
                        // On the fail path the chosen group comes back through onWoGroupSelected,
                        // which builds the PDF with the success flag false.
                        new WoGroupDialog(mContext, WoUpdatePowerLevelFragment.this, mWorkOrder.getWorkOrderID()).show();
                        break;
                }
            } else {
                AppUtils.showAlertDialog(mContext, "No internet connection", "Please turn on internet connection");
            }
        } else {
            getStoragePermission(getActivity());
        }
    }

    @OnClick({R.id.woUPLOntMakeScanner, R.id.woUPLOntSerialNoScanner, R.id.woUPLHandsetMakeScanner, R.id.woUPLHandsetSerialNoScanner, R.id.woUPLFDNScanner})
    void onScannerClicks(View view) {
        // Saves the typed values before leaving for the scanner, so they survive the trip. The
        // scan comes back through setScannedResult with the same type constant passed here.
        saveTempFields();
        switch (view.getId()) {
            case R.id.woUPLOntMakeScanner:
                mAppListener.onScanBarCode(mWorkOrder, Val_OntMakeNo);
                break;
            case R.id.woUPLOntSerialNoScanner:
                mAppListener.onScanBarCode(mWorkOrder, Val_OntSerialNo);
                break;
            case R.id.woUPLHandsetMakeScanner:
                mAppListener.onScanBarCode(mWorkOrder, Val_HandsetMakeNo);
                break;
            case R.id.woUPLHandsetSerialNoScanner:
                mAppListener.onScanBarCode(mWorkOrder, Val_HandsetSerialNo);
                break;
            case R.id.woUPLFDNScanner:
                mAppListener.onScanBarCode(mWorkOrder, Val_FdnNo);
                break;
        }
    }

    @Override
    public void OnWoImageSelected(WoFile woFileModel, List<WoFile> woFiles) {
        saveTempFields();
        // Saves the form before opening the camera. The last argument tells the host whether this
        // slot has no image yet.
        mAppListener.onOpenCamera(VAL_WoId, VAL_PageNo, woFileModel.getImageName(), woFileModel.getWoImage() == null);
    }

    @Override
    public void OnWoImageDeleted(WoFile woFileModel, List<WoFile> woFiles, int itemPosition) {
        new ImageDeleteDialog(mContext, woFileModel, new ImageDeleteDialog.ImageDialog() {
            @Override
            public void onImageDeleted(WoFile woFile) {
                // Deletes the file row, then reruns the image handler so the grid is rebuilt from
                // the database with that slot empty again.
                mDaoSession.delete(woFile);
                new ImageHandler(mDaoSession, WoUpdatePowerLevelFragment.this, VAL_WoId, VAL_PageNo, null);
            }
        }).show();
    }

    @Override
    public void onSignImageRendered(Message message) {
    }

    @Override
    public void onImagesRendered(Message message) {
        // Fills the toolbar with the end user's name and "#" plus the order name, then the three
        // fields that every order type shows.
        setEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname(), tBarWoName);
        setFieldValue("#", mWorkOrder.getName(), tBarWoId);
        setFieldValue(mWorkOrder.getPowerLevelAtCap(), woUPLPLatCAP);
        setFieldValue(mWorkOrder.getPowerLevelAtFdh(), woUPLPLatFDH);
        setFieldValue(mWorkOrder.getFittingDetail(), woUPLFittingDetails);
        // Matches either spelling of the order type, ignoring case. A null type counts as not
        // connect-with-ONT and hides the whole device block.
        isConnectWithOnt = mWorkOrder.getOrdertype() != null && (mWorkOrder.getOrdertype().equalsIgnoreCase("connectwithont") || mWorkOrder.getOrdertype().equalsIgnoreCase("connect with ont"));
        if (isConnectWithOnt) {
            // Each flag is true only for "Y" in any case. Calling equalsIgnoreCase on the literal
            // makes a null value read as false.
            showOntMake = "Y".equalsIgnoreCase(mWorkOrder.getViewONTMake());
            showOntSerial = "Y".equalsIgnoreCase(mWorkOrder.getViewONTSerialNo());
            showHandsetMake = "Y".equalsIgnoreCase(mWorkOrder.getViewHandSetMake());
            showHandsetSerial = "Y".equalsIgnoreCase(mWorkOrder.getViewHandSetSerialNo());
            showFdn = "Y".equalsIgnoreCase(mWorkOrder.getViewFDN());

            if (showOntMake) {
                setFieldValue(mWorkOrder.getOntMake(), woUPLOntMake);
            } else {
                // A hidden field also makes saveTempFields and validateForm store an empty string
                // for it, so stale values are cleared.
                woUPLViewOnTMakeLayout.setVisibility(View.GONE);
            }

            if (showOntSerial) {
                setFieldValue(mWorkOrder.getOntSerialno(), woUPLOntSerialNo);
            } else {
                woUPLViewOnTSerialLayout.setVisibility(View.GONE);
            }

            if (showHandsetMake) {
                setFieldValue(mWorkOrder.getHandsetMake(), woUPLHandsetMake);
            } else {
                woUPLViewHandSetMakeLayout.setVisibility(View.GONE);
            }

            if (showHandsetSerial) {
                setFieldValue(mWorkOrder.getHandsetSerialno(), woUPLHandsetSerialNo);
            } else {
                woUPLViewHandSetSerialLayout.setVisibility(View.GONE);
            }

            if (showFdn) {
                setFieldValue(mWorkOrder.getFdn(), woUPLFDN);
            } else {
                woUPLViewFdnLayout.setVisibility(View.GONE);
            }
        } else {
            woUPLConnectWithOntLayout.setVisibility(View.GONE);
        }

        // Builds exactly eight slots named Photo_1 to Photo_8, placing saved files in their slots
        // and filling the rest with placeholders.
        if (message != null && message.obj instanceof ImageList) {
            int imgPos = 1;
            List<WoFile> uplFiles = ((ImageList) message.obj).getImgList();
            // With a null or empty list, all eight slots are new placeholders that carry only the
            // order id and slot name.
            if ((uplFiles != null ? uplFiles.size() : 0) == 0) {
                List<WoFile> tmpList = new ArrayList<>();
                for (int i = 1; i <= 8; i++, imgPos++) {
                    WoFile woFile = new WoFile();
                    woFile.setWorkOrderID(VAL_WoId);
                    woFile.setImageName("Photo_" + imgPos);
                    tmpList.add(woFile);
                }
                mUplAdapter.setWoUplImageList(tmpList);
            } else {
                List<WoFile> tmpList = new ArrayList<>();
                for (WoFile woFile : uplFiles) {
                    // Example with saved files Photo_2 and Photo_5. imgPos 1 gives a placeholder
                    // for slot 1, Photo_2 is added, placeholders fill slots 3 and 4, Photo_5 is
                    // added, and imgPos ends at 6. This relies on the files arriving in ascending
                    // slot order.
                    String imageName = woFile.getImageName();
                    // fill the gaps before this photo's slot with empty placeholders
                    while (!imageName.endsWith(String.valueOf(imgPos)) && imgPos <= 8) {
                        WoFile tmpWo = new WoFile();
                        tmpWo.setWorkOrderID(VAL_WoId);
                        tmpWo.setPageNo(VAL_PageNo);
                        tmpWo.setImageName("Photo_" + imgPos);
                        tmpList.add(tmpWo);
                        imgPos++;
                    }
                    // The saved file is added even if imgPos has already passed 8, because the
                    // loop above stops at that bound.
                    tmpList.add(woFile);
                    imgPos++;
                }

                // Pads from the slot after the last saved file up to slot 8. In the example above
                // this adds slots 6, 7 and 8.
                for (; imgPos <= 8; imgPos++) {
                    WoFile woFile = new WoFile();
                    woFile.setWorkOrderID(VAL_WoId);
                    woFile.setPageNo(VAL_PageNo);
                    woFile.setImageName("Photo_" + imgPos);
                    tmpList.add(woFile);
                }
                mUplAdapter.setWoUplImageList(tmpList);
            }
        }
    }

    @Override
    public void onWoGroupSelected(WoGroup woGroup) {
        // The group picked in the fail dialog is passed to the PDF builder with the success flag
        // false.
        new Pdf_Converter_UPL(mContext, mDaoSession, mAppPreference, mWorkOrder, false, WoUpdatePowerLevelFragment.this, woGroup);
    }

    @Override
    public void onPdfGenerated(boolean isSuccess, WoGroup woGroup, WoFile woFile) {
        if (mAppListener != null) {
            if (isSuccess) {
                // On success, replaces the passed group with the first group of type "P" for this
                // order, if one exists, and blanks its comments before handing it on.
                List<WoGroup> tmpList = mDaoSession.getWoGroupDao().queryBuilder().where(WoGroupDao.Properties.GroupType.eq("P"), WoGroupDao.Properties.WorkOrderID.eq(mWorkOrder.getWorkOrderID())).limit(1).list();
                if(tmpList != null && tmpList.size() > 0){
                    woGroup = tmpList.get(0);
                }
                if (woGroup != null) {
                    woGroup.setComments("");
                }
            }
            // The outcome is stored and persisted for both paths, and woBack later reads it.
            mWorkOrder.setIsSuccessUPL(isSuccess);
            mDaoSession.update(mWorkOrder);
            mAppListener.onWoUPLDone(mWorkOrder, isSuccess, woGroup, woFile);
        }
    }

    /**
     * Copies the current text into the order without any validation, so empty values are allowed.
     * The device fields are written only for connect-with-ONT orders, with hidden fields set to
     * empty.
     */
    private void saveTempFields() {
        mPowerLevelAtCap = woUPLPLatCAP.getText().toString().trim();
        mPowerLevelAtFdh = woUPLPLatFDH.getText().toString().trim();
        mFittingDetail = woUPLFittingDetails.getText().toString().trim();
        mWorkOrder.setPowerLevelAtCap(mPowerLevelAtCap);
        mWorkOrder.setPowerLevelAtFdh(mPowerLevelAtFdh);
        mWorkOrder.setFittingDetail(mFittingDetail);

        if (isConnectWithOnt) {
            if (showOntMake) {
                mOntMake = woUPLOntMake.getText().toString().trim();
            } else {
                mOntMake = "";
            }

            if (showOntSerial) {
                mOntSerialNo = woUPLOntSerialNo.getText().toString().trim();
            } else {
                mOntSerialNo = "";
            }

            if (showHandsetMake) {
                mHandsetMake = woUPLHandsetMake.getText().toString().trim();
            } else {
                mHandsetMake = "";
            }

            if (showHandsetSerial) {
                mHandsetSerialNo = woUPLHandsetSerialNo.getText().toString().trim();
            } else {
                mHandsetSerialNo = "";
            }

            if (showFdn) {
                mFDN = woUPLFDN.getText().toString().trim();
            } else {
                mFDN = "";
            }

            mWorkOrder.setOntMake(mOntMake);
            mWorkOrder.setOntSerialno(mOntSerialNo);
            mWorkOrder.setHandsetMake(mHandsetMake);
            mWorkOrder.setHandsetSerialno(mHandsetSerialNo);
            mWorkOrder.setFdn(mFDN);
        }
        mDaoSession.update(mWorkOrder);
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one, showing its banner. All
     * values are saved to the order before the photo check, so they persist even when that check
     * fails.
     */
    private boolean validateForm() {
        // Both branches check the same three always-shown fields. The connect-with-ONT branch then
        // adds each visible device field, and each hidden one is stored as empty.
        if (isConnectWithOnt) {
            mPowerLevelAtCap = woUPLPLatCAP.getText().toString().trim();
            mPowerLevelAtFdh = woUPLPLatFDH.getText().toString().trim();
            mFittingDetail = woUPLFittingDetails.getText().toString().trim();
            if (mPowerLevelAtCap.length() == 0) {
                showHeaderToast(woUPLPLatCAP, getResources().getString(R.string.power_level_at_cap));
                return false;
            } else if (mPowerLevelAtFdh.length() == 0) {
                showHeaderToast(woUPLPLatFDH, getResources().getString(R.string.power_level_at_fdh));
                return false;
            } else if (mFittingDetail.length() == 0) {
                showHeaderToast(woUPLFittingDetails, getResources().getString(R.string.splicing_details));
                return false;
            }

            if (showOntMake) {
                mOntMake = woUPLOntMake.getText().toString().trim();
                if (mOntMake.length() == 0) {
                    showHeaderToast(woUPLOntMake, getResources().getString(R.string.ont_make));
                    return false;
                }
            } else {
                mOntMake = "";
            }

            if (showOntSerial) {
                mOntSerialNo = woUPLOntSerialNo.getText().toString().trim();
                if (mOntSerialNo.length() == 0) {
                    showHeaderToast(woUPLOntSerialNo, getResources().getString(R.string.ont_serial_no));
                    return false;
                }
            } else {
                mOntSerialNo = "";
            }

            if (showHandsetMake) {
                mHandsetMake = woUPLHandsetMake.getText().toString().trim();
                if (mHandsetMake.length() == 0) {
                    showHeaderToast(woUPLHandsetMake, getResources().getString(R.string.handset_make));
                    return false;
                }
            } else {
                mHandsetMake = "";
            }

            if (showHandsetSerial) {
                mHandsetSerialNo = woUPLHandsetSerialNo.getText().toString().trim();
                if (mHandsetSerialNo.length() == 0) {
                    showHeaderToast(woUPLHandsetSerialNo, getResources().getString(R.string.handset_serial_no));
                    return false;
                }
            } else {
                mHandsetSerialNo = "";
            }

            if (showFdn) {
                mFDN = woUPLFDN.getText().toString().trim();
                if (mFDN.length() == 0) {
                    showHeaderToast(woUPLFDN, getResources().getString(R.string.fdh));
                    return false;
                }
            } else {
                mFDN = "";
            }

            mWorkOrder.setPowerLevelAtCap(mPowerLevelAtCap);
            mWorkOrder.setPowerLevelAtFdh(mPowerLevelAtFdh);
            mWorkOrder.setFittingDetail(mFittingDetail);
            mWorkOrder.setOntMake(mOntMake);
            mWorkOrder.setOntSerialno(mOntSerialNo);
            mWorkOrder.setHandsetMake(mHandsetMake);
            mWorkOrder.setHandsetSerialno(mHandsetSerialNo);
            mWorkOrder.setFdn(mFDN);
            mDaoSession.update(mWorkOrder);

            // At least one slot must hold an image. Otherwise the banner names the photos and the
            // grid shakes.
            if (mUplAdapter.hasImage()) {
                return true;
            } else {
                showHeaderToast(null, getResources().getString(R.string.evidence_photos));
                woUPLEvidenceImgRecycler.startAnimation(animationShake);
                return false;
            }
        } else {
            mPowerLevelAtCap = woUPLPLatCAP.getText().toString().trim();
            mPowerLevelAtFdh = woUPLPLatFDH.getText().toString().trim();
            mFittingDetail = woUPLFittingDetails.getText().toString().trim();
            if (mPowerLevelAtCap.length() == 0) {
                showHeaderToast(woUPLPLatCAP, getResources().getString(R.string.power_level_at_cap));
                return false;
            } else if (mPowerLevelAtFdh.length() == 0) {
                showHeaderToast(woUPLPLatFDH, getResources().getString(R.string.power_level_at_fdh));
                return false;
            } else if (mFittingDetail.length() == 0) {
                showHeaderToast(woUPLFittingDetails, getResources().getString(R.string.splicing_details));
                return false;
            }

            mWorkOrder.setPowerLevelAtCap(mPowerLevelAtCap);
            mWorkOrder.setPowerLevelAtFdh(mPowerLevelAtFdh);
            mWorkOrder.setFittingDetail(mFittingDetail);
            mDaoSession.update(mWorkOrder);

            if (mUplAdapter.hasImage()) {
                return true;
            } else {
                showHeaderToast(null, getResources().getString(R.string.evidence_photos));
                woUPLEvidenceImgRecycler.startAnimation(animationShake);
                return false;
            }
        }
    }

    /**
     * A null editText switches to the photo message. Otherwise the field gets focus, shakes, and
     * is named in the banner.
     */
    private void showHeaderToast(EditText editText, String field) {
        try {
            if (editText != null) {
                editText.requestFocus();
                editText.startAnimation(animationShake);
                woUplHeaderToast.setText("Please Enter " + field + "...");
            } else {
                woUplHeaderToast.setText(field + " Should Not Empty, You Should Add At-least One Photo...");
            }
            // The banner shows for 2000 ms. If it is already visible, only its text changes, and
            // it hides when the earlier timer ends.
            if (woUplHeaderToast.getVisibility() == View.GONE) {
                woUplHeaderToast.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been unbound by the time the delayed hide runs, which
                        // leaves this field null.
                        if (woUplHeaderToast != null) {
                            woUplHeaderToast.setVisibility(View.GONE);
                        }
                    }
                }, 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the scan type that onScannerClicks passed to the host. A scan for a hidden field
     * is ignored. The order is changed only in memory and is written on the next saveTempFields or
     * validateForm.
     */
    public void setScannedResult(String scannedText, int scanType) {
        try {
            // Skips everything if the order has not been loaded yet, for example when a result
            // arrives before onViewCreated ran.
            if (mWorkOrder != null) {
                switch (scanType) {
                    case Val_OntMakeNo:
                        if (showOntMake) {
                            mOntMake = scannedText;
                            woUPLOntMake.setText(mOntMake);
                            mWorkOrder.setOntMake(mOntMake);
                        }
                        break;
                    case Val_OntSerialNo:
                        if (showOntSerial) {
                            mOntSerialNo = scannedText;
                            woUPLOntSerialNo.setText(mOntSerialNo);
                            mWorkOrder.setOntSerialno(mOntSerialNo);
                        }
                        break;
                    case Val_HandsetMakeNo:
                        if (showHandsetMake) {
                            mHandsetMake = scannedText;
                            woUPLHandsetMake.setText(mHandsetMake);
                            mWorkOrder.setHandsetMake(mHandsetMake);
                        }
                        break;
                    case Val_HandsetSerialNo:
                        if (showHandsetSerial) {
                            mHandsetSerialNo = scannedText;
                            woUPLHandsetSerialNo.setText(mHandsetSerialNo);
                            mWorkOrder.setHandsetSerialno(mHandsetSerialNo);
                        }
                        break;
                    case Val_FdnNo:
                        if (showFdn) {
                            mFDN = scannedText;
                            woUPLFDN.setText(mFDN);
                            mWorkOrder.setFdn(mFDN);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure while setting text, for instance on unbound views, is printed and the
            // scan is dropped.
            e.printStackTrace();
        }
    }
}
