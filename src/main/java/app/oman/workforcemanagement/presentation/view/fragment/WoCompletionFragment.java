/*
 * Shows the certificate-of-completion page for one work order: end user details, installation
 * fields, five required test photos and an end user signature, and turns the filled form into a
 * PDF. The work order is loaded from the DAO session when the view is created, and every handler
 * reads and writes that one work order. Each resume starts an ImageHandler with the fragment as
 * listener, and its render callbacks fill the fields, choose which optional rows show and build
 * the photo grid. Tapping complete validates and saves the fields, checks storage permission and
 * network, asks for confirmation, then starts Pdf_Converter_CC. onPdfGenerated records the outcome
 * and reports it to the host activity.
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
import app.oman.workforcemanagement.presentation.handlers.Pdf_Converter_CC;
import app.oman.workforcemanagement.presentation.model.ImageList;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.presenter.ImageRenderListener;
import app.oman.workforcemanagement.presentation.presenter.ScreenToPdfListener;
import app.oman.workforcemanagement.presentation.view.adapter.recycler.WoCCImageRecyclerAdapter;
import app.oman.workforcemanagement.presentation.view.dialog.ImageDeleteDialog;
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

/**
 * The fragment implements the image-grid, render, signature, PDF and group-dialog callbacks
 * itself, so each helper it starts is handed this fragment as its listener. Fields bound by
 * ButterKnife can be used only between onCreateView and onDestroyView.
 */
public class WoCompletionFragment extends BaseFragment
        implements WoCCImageRecyclerAdapter.WoOntImageListener, ImageRenderListener, SignatureDialog.SignatureDialogListener, ScreenToPdfListener, WoGroupDialog.WoGroupDialogLis {

    @BindView(R.id.tBarBackImg)     ImageView  tBarBackImg;
    @BindView(R.id.tBarWoName)      TextView   tBarWoName;
    @BindView(R.id.tBarWoId)        TextView   tBarWoId;
    @BindView(R.id.woCCScroller)    NestedScrollView woCCScroller;
    @BindView(R.id.woCCHeaderToast)  TextView    woCCHeaderToast;

    @BindView(R.id.woCCEndUserTagId)        EditText     woCCEndUserTagId;
    @BindView(R.id.woCCEndUser)             EditText     woCCEndUser;
    @BindView(R.id.woCCEndUserGsm)          EditText     woCCEndUserGsm;
    @BindView(R.id.woCCEndUserOtherPhone)   EditText     woCCEndUserOtherPhone;

    @BindView(R.id.woCCPowerLevel)          EditText     woCCPowerLevel;
    @BindView(R.id.woCCOntSerialNo)         EditText     woCCOntSerialNo;
    @BindView(R.id.woCCHandsetMake)         EditText     woCCHandsetMake;
    @BindView(R.id.woCCHandsetSerialNo)     EditText     woCCHandsetSerialNo;
    @BindView(R.id.woCCFDN)                 EditText     woCCFDN;
    @BindView(R.id.woCCRlNote)              EditText     woCCRlNote;
    @BindView(R.id.woCCOntMake)             EditText     woCCOntMake;

    @BindView(R.id.woCCEngName)             EditText     woCCEngName;
    @BindView(R.id.woCCDateOfIns)           EditText     woCCDateOfIns;
    @BindView(R.id.woCCCustomerName)        EditText     woCCCustomerName;
    @BindView(R.id.woCCSign)                ImageView    woCCSign;

    @BindView(R.id.woCCImgRecycler)         RecyclerView    woCCImgRecycler;
    /**
     * The adapter for the two-column photo grid starts empty and is filled only by
     * onImagesRendered. validateForm also asks it whether photos are missing.
     */
    private WoCCImageRecyclerAdapter  mOntImgAdapter;

    @BindView(R.id.woCCViewOnTMakeLayout)        LinearLayout viewOnTMakeLayout;
    @BindView(R.id.woCCViewOnTSerialLayout)      LinearLayout viewOnTSerialLayout;
    @BindView(R.id.woCCViewHandSetMakeLayout)    LinearLayout viewHandSetMakeLayout;
    @BindView(R.id.woCCViewHandSetSerialLayout)  LinearLayout viewHandSetSerialLayout;
    @BindView(R.id.woCCViewFdnLayout)            LinearLayout viewFdnLayout;
    @BindView(R.id.woCCSuccessImg)               TextView     woCCSuccessImg;

    // Set once the end user signature image has been loaded
    private boolean hasSigns = false;

    /**
     * Stores the work order id under the key "WorkOrderId". onCreate reads the same key, so the
     * two must change together.
     */
    public static WoCompletionFragment newInstance(String woId) {
        WoCompletionFragment fragment = new WoCompletionFragment();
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
        // The page id is fixed for this screen. It tags the photos, the signature, the back state
        // and the work order's saved state as belonging to the completion page.
        VAL_PageNo=AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID;
    }

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completion, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        // unique() returns the single work order with this id. A matching row must exist, because
        // the lines below call methods on the result without a null check.
        mWorkOrder = mDaoSession.getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq(VAL_WoId)).unique();

        mOntImgAdapter = new WoCCImageRecyclerAdapter(mContext, new ArrayList<>(), this);
        woCCImgRecycler.setHasFixedSize(true);
        woCCImgRecycler.setNestedScrollingEnabled(false);
        // The grid has two vertical columns. Nested scrolling is off so the grid scrolls with the
        // outer NestedScrollView instead of scrolling on its own.
        woCCImgRecycler.setLayoutManager(new GridLayoutManager(mContext,2,GridLayoutManager.VERTICAL,false));
        woCCImgRecycler.setAdapter(mOntImgAdapter);

        // Writing the page as both the back state and the work order state marks this screen as
        // the current step. The update persists that step at once.
        mAppPreference.setBackState(VAL_PageNo);
        mWorkOrder.setWoState(VAL_PageNo);
        mDaoSession.update(mWorkOrder);
    }

    @Override public void onResume() {
        super.onResume();
        // Reloads images on every resume, so photos taken in the camera screen appear when the
        // user comes back. The null last argument is what separates this call from the one in
        // onSignatureSuccess, which names the signature.
        new ImageHandler(mDaoSession, this, VAL_WoId, VAL_PageNo, null);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must implement AppPresenter. Any other host fails at attach time with
        // a RuntimeException instead of failing later inside a callback.
        if (context instanceof AppPresenter) {
            mAppListener = (AppPresenter) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach, such as woBack and onPdfGenerated, skip
        // the host instead of calling a stale activity.
        mAppListener = null;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after which the bound views are null. This is why the
        // delayed hide in showHeaderToast checks for null.
        mUnBinder.unbind();
    }

    @OnClick(R.id.tBarBackImg)
    public void woBack() {
        if (mAppListener != null) {
            // Passes whether the completion PDF has already been generated, so the host can decide
            // how to leave this page.
            mAppListener.onWoBackSelected(VAL_WoId, VAL_PageNo, mWorkOrder.getIsSuccessCC());
        }
    }

    @OnClick(R.id.woCCSign)
    void getCusSign() {
        // mEndUserName is filled in onImagesRendered, so the dialog only gets the name after the
        // first render. A saved signature returns through onSignatureSuccess.
        new SignatureDialog(
                mContext,
                VAL_WoId,
                mEndUserName,
                VAL_PageNo,
                "End User Signature",
                this
        ).show();
    }

    @OnClick(R.id.woCCSuccessImg)
    void woCCComplete(View view) {
        // The checks run in this order: form and images, then storage permission, then network.
        // Validation saves the entered fields first, even when a later check stops the flow.
        if (validateForm()) {
            if (checkStoragePermission(mContext)) {
                if (NetworkUtils.getConStatus()) {
                    // Only this view is bound to the method, so this check always passes here.
                    if(view.getId()==R.id.woCCSuccessImg) {
                        new WoCompleteDialog(mContext, new WoCompleteDialog.WoCompleteListener() {
                            @Override
                            public void onWOComplete(boolean isComplete) {
                                if(isComplete) {
                                    // Passing true with a null group is the direct completion
                                    // path. onWoGroupSelected starts the same converter with false
                                    // and the chosen group.
                                    new Pdf_Converter_CC(mContext, mDaoSession, mAppPreference, mWorkOrder, true, WoCompletionFragment.this, null);
                                }
                            }
                        },VAL_PageNo).show();
                    }
                } else {
                    AppUtils.showAlertDialog(mContext, "No internet connection", "Please turn on internet connection");
                }
            } else {
                // The permission is only requested here, so the user must tap complete again after
                // granting it.
                getStoragePermission(getActivity());
            }
        }
    }

    /*WoOntImageListener...===================================================*/

    @Override public void OnWoImageSelected(WoFile woFile, List<WoFile> woImages) {
        // Saves the typed fields before opening the camera. The fields are refilled from the
        // stored work order when onImagesRendered runs again.
        saveTempFields();
        String imageName = woFile.getImageName();
        // The last argument is true for a placeholder slot that has no image yet. It is false when
        // an existing photo is being retaken.
        mAppListener.onOpenCamera(VAL_WoId, VAL_PageNo, imageName, woFile.getWoImage()==null);
    }

    @Override public void OnWoImageDeleted(WoFile woFile, List<WoFile> woImages, int adapterPosition) {
        new ImageDeleteDialog(mContext, woFile, new ImageDeleteDialog.ImageDialog() {
            @Override public void onImageDeleted(WoFile woFile) {
                // The file is deleted only after the user confirms. The images are then reloaded
                // so the grid is rebuilt, and the emptied slot comes back as a placeholder.
                mDaoSession.delete(woFile);
                new ImageHandler(mDaoSession, WoCompletionFragment.this, VAL_WoId, VAL_PageNo, null);
            }
        }).show();
    }

    /*SignatureDialogListener...=============================================*/

    @Override
    public void onSignatureSuccess(String woId, Long fileId, String imgName) {
        // After a signature is saved, images are reloaded with the signature name so the signature
        // view can be refreshed.
        new ImageHandler(mDaoSession, this, VAL_WoId, VAL_PageNo, "End User Signature");
    }

    /*ImageRenderListener...=============================================*/

    @Override public void onImagesRendered(Message message) {
        /*Reset...===========================================================*/
        mEndUserName =setEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname(), tBarWoName);
        // Each optional row shows only when its work order flag is "Y" in any letter case; null or
        // any other value hides it. These flags also decide what saveTempFields and validateForm
        // read from the form.
        showOntMake="Y".equalsIgnoreCase(mWorkOrder.getViewONTMake());
        showOntSerial="Y".equalsIgnoreCase(mWorkOrder.getViewONTSerialNo());
        showHandsetMake="Y".equalsIgnoreCase(mWorkOrder.getViewHandSetMake());
        showHandsetSerial="Y".equalsIgnoreCase(mWorkOrder.getViewHandSetSerialNo());
        showFdn="Y".equalsIgnoreCase(mWorkOrder.getViewFDN());

        /*Set Values...======================================================*/
        setFieldValue("#" , mWorkOrder.getName(), tBarWoId);
        setFieldValue("", mWorkOrder.getEndusertagid(), woCCEndUserTagId);
        // The same combined end user name fills the end user field and the customer name field,
        // and it is also passed to the signature dialog.
        setFieldValue("", mEndUserName, woCCEndUser);
        setFieldValue("", mWorkOrder.getEndusergsm(), woCCEndUserGsm);
        setFieldValue("", mWorkOrder.getEndusergsm2(), woCCEndUserOtherPhone);

        // Every render overwrites all fields from the stored work order, so any text not yet saved
        // by saveTempFields or validateForm is replaced.
        setFieldValue("", mWorkOrder.getPowerLevelAtFdh(), woCCPowerLevel);
        // A hidden field is later saved as an empty string by saveTempFields and validateForm,
        // replacing whatever was stored.
        if(showOntMake) setFieldValue(mWorkOrder.getOntMake(), woCCOntMake);
        else viewOnTMakeLayout.setVisibility(View.GONE);

        // A row is hidden by setting its layout to GONE. The EditText inside keeps whatever text
        // it already had.
        if(showOntSerial) setFieldValue("", mWorkOrder.getOntSerialno(), woCCOntSerialNo);
        else viewOnTSerialLayout.setVisibility(View.GONE);

        if(showHandsetMake) setFieldValue("", mWorkOrder.getHandsetMake(), woCCHandsetMake);
        else viewHandSetMakeLayout.setVisibility(View.GONE);

        if(showHandsetSerial) setFieldValue("", mWorkOrder.getHandsetSerialno(), woCCHandsetSerialNo);
        else viewHandSetSerialLayout.setVisibility(View.GONE);

        if(showFdn) setFieldValue("", mWorkOrder.getFdn(), woCCFDN);
        else viewFdnLayout.setVisibility(View.GONE);

        setFieldValue("", mWorkOrder.getRlnotes(), woCCRlNote);
        // The engineer name shown is the logged-in user, not a value stored on the work order.
        // saveTempFields and validateForm then save it as the engineer name.
        setFieldValue("", mAppPreference.getLoginUser(), woCCEngName);
        // The installation date is always the device's current date in day/month/four-digit-year
        // form, and it is recomputed on each render.
        setFieldValue("", AppUtils.getCurrentDate("dd/MM/yyyy"), woCCDateOfIns);
        setFieldValue("", mEndUserName, woCCCustomerName);

        /*Bitmap preparing...=============================================*/
        if(message !=null) {
            // The image list arrives in message.obj. A null message or any other object type
            // leaves the grid and the signature unchanged, while the fields above are still
            // refreshed.
            Object oImages = message.obj;
            if (oImages instanceof ImageList) {
                List<WoFile> woImages = ((ImageList) oImages).getImgList();
                List<WoFile> ontWoImages = new ArrayList<>();
                if (woImages!=null) {
                    for (WoFile woImage : woImages) {
                        // A file with no name is treated as an empty name, so it goes into the
                        // photo list instead of matching the signature.
                        String imgName = woImage.getImageName()!=null? woImage.getImageName(): "";
                        switch (imgName) {
                            case "End User Signature":
                                // Glide loads the stored image data as a bitmap into the signature
                                // view. hasSigns is what validateForm checks, and it is set only
                                // here and in onSignImageRendered.
                                Glide.with(mContext).asBitmap().load(woImage.getWoImage()).into(woCCSign);
                                hasSigns = true;
                                break;
                            default:
                                ontWoImages.add(woImage);
                                break;
                        }
                    }
                }

                // Only the five known photo names are kept and any other name is dropped. Found
                // photos keep their stored order, then a placeholder is added for each missing
                // name in fixed order. For example, stored "IP Address" and "Speed Test 5 GHz"
                // give those two, then placeholders for 2.4 GHz, Wired To ONT and Ping, five slots
                // in all. Two files with the same name are both kept, which gives more than five
                // slots.
                List<WoFile> ontWoImagesFinal = new ArrayList<>();
                boolean hasImg1 = false, hasImg2 = false, hasImg3 = false, hasImg4 = false, hasImg5 = false;
                for (WoFile woImage : ontWoImages) {
                    String ontWoImage = woImage.getImageName()!=null? woImage.getImageName() : "";
                    switch (ontWoImage) {
                        case "Speed Test 5 GHz":
                            ontWoImagesFinal.add(woImage); hasImg1 = true;break;
                        case "Speed Test 2.4 GHz":
                            ontWoImagesFinal.add(woImage); hasImg2 = true;break;
                        case "Wired To ONT 20MBps":
                            ontWoImagesFinal.add(woImage); hasImg3 = true;break;
                        case "Ping(google.com)":
                            ontWoImagesFinal.add(woImage); hasImg4 = true;break;
                        case "IP Address":
                            ontWoImagesFinal.add(woImage); hasImg5 = true;break;
                    }
                }
                if(!hasImg1) {
                    // A placeholder is an unsaved WoFile tagged with this work order and page. Its
                    // null image is what OnWoImageSelected reports to the camera as a new photo.
                    WoFile woImage = new WoFile();
                    woImage.setWorkOrderID(VAL_WoId);
                    woImage.setPageNo(VAL_PageNo);
                    woImage.setWoImage(null);
                    woImage.setImageName("Speed Test 5 GHz");
                    ontWoImagesFinal.add(woImage);
                }
                if(!hasImg2) {
                    WoFile woImage = new WoFile();
                    woImage.setWorkOrderID(VAL_WoId);
                    woImage.setPageNo(VAL_PageNo);
                    woImage.setWoImage(null);
                    woImage.setImageName("Speed Test 2.4 GHz");
                    ontWoImagesFinal.add(woImage);
                }
                if(!hasImg3) {
                    WoFile woImage = new WoFile();
                    woImage.setWorkOrderID(VAL_WoId);
                    woImage.setPageNo(VAL_PageNo);
                    woImage.setWoImage(null);
                    woImage.setImageName("Wired To ONT 20MBps");
                    ontWoImagesFinal.add(woImage);
                }
                if(!hasImg4) {
                    WoFile woImage = new WoFile();
                    woImage.setWorkOrderID(VAL_WoId);
                    woImage.setPageNo(VAL_PageNo);
                    woImage.setWoImage(null);
                    woImage.setImageName("Ping(google.com)");
                    ontWoImagesFinal.add(woImage);
                }
                if(!hasImg5) {
                    WoFile woImage = new WoFile();
                    woImage.setWorkOrderID(VAL_WoId);
                    woImage.setPageNo(VAL_PageNo);
                    woImage.setWoImage(null);
                    woImage.setImageName("IP Address");
                    ontWoImagesFinal.add(woImage);
                }
                // Replaces the adapter's whole list, so the grid shows exactly the slots built
                // above.
                mOntImgAdapter.setWoOntImageList(ontWoImagesFinal);
            }
        }
    }

    /**
     * Handles only the signature. Other image names in the list are ignored, and the photo grid is
     * left as it is.
     */
    @Override public void onSignImageRendered(Message message) {
        if (message != null) {
            Object oImages = message.obj;
            if (oImages instanceof ImageList) {
                List<WoFile> signImages = ((ImageList) oImages).getImgList();
                if (signImages != null) {
                    for (WoFile woImage : signImages) {
                        String imgName = woImage.getImageName()!=null? woImage.getImageName(): "";
                        switch (imgName) {
                            case "End User Signature":
                                Glide.with(mContext).asBitmap().load(woImage.getWoImage()).into(woCCSign);
                                hasSigns = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /*WoGroupDialogLis...================================================================*/

    @Override
    public void onWoGroupSelected(WoGroup woGroup) {
        // This is the second completion path. The converter runs again with false and the group
        // chosen in WoGroupDialog.
        new Pdf_Converter_CC(mContext, mDaoSession, mAppPreference, mWorkOrder, false, WoCompletionFragment.this, woGroup);
    }

    /*ScreenToPdfListener...======================================================*/

    @Override public void onPdfGenerated(boolean isPdfGenerated, WoGroup woGroup, WoFile woPdf) {
        // Nothing is saved once the fragment has detached, not even the success flag.
        if (mAppListener != null) {
            if(isPdfGenerated){
                // On success, the first group of type "O" for this work order replaces the group
                // passed in, if one exists. Otherwise the passed group is used, and it may be
                // null.
                List<WoGroup> woGroups=mDaoSession
                        .getWoGroupDao()
                        .queryBuilder()
                        .where(WoGroupDao.Properties.GroupType.eq("O"),
                                WoGroupDao.Properties.WorkOrderID.eq(mWorkOrder.getWorkOrderID()))
                        .limit(1)
                        .list();
                if(woGroups!=null && woGroups.size()>0) woGroup=woGroups.get(0);
                // Comments are cleared only on the in-memory group. The group is not written back
                // here; it is handed to the host.
                if(woGroup!=null) woGroup.setComments("");
            }
            // The flag is stored on both success and failure, so a failed run clears an earlier
            // success. woBack later passes this flag to the host.
            mWorkOrder.setIsSuccessCC(isPdfGenerated);
            mDaoSession.update(mWorkOrder);
            mAppListener.onWoCCDone(mWorkOrder, isPdfGenerated, woGroup, woPdf);
        }
    }

    /*Temp Fields===============================================================================*/

    private void saveTempFields(){
        // Hidden optional fields are written as empty strings. These lines match the first half of
        // validateForm, so a field added to one must also be added to the other.
        if(showOntMake) mOntMake = woCCOntMake.getText().toString().trim(); else mOntMake = "";
        if(showOntSerial) mOntSerialNo = woCCOntSerialNo.getText().toString().trim(); else mOntSerialNo = "";
        if(showHandsetMake) mHandsetMake = woCCHandsetMake.getText().toString().trim(); else mHandsetMake = "";
        if(showHandsetSerial) mHandsetSerialNo = woCCHandsetSerialNo.getText().toString().trim(); else mHandsetSerialNo = "";
        if(showFdn) mFDN = woCCFDN.getText().toString().trim(); else mFDN = "";

        mRlNote = woCCRlNote.getText().toString().trim();
        mEngName = woCCEngName.getText().toString().trim();
        mPowerLevelAtFdh= woCCPowerLevel.getText().toString().trim();

        mWorkOrder.setPowerLevelAtFdh(mPowerLevelAtFdh);
        mWorkOrder.setOntMake(mOntMake);
        mWorkOrder.setOntSerialno(mOntSerialNo);
        mWorkOrder.setHandsetMake(mHandsetMake);
        mWorkOrder.setHandsetSerialno(mHandsetSerialNo);
        mWorkOrder.setFdn(mFDN);
        mWorkOrder.setRlnotes(mRlNote);
        mWorkOrder.setEngineerName(mEngName);
        // Persists at once so the values survive the camera screen and the render that follows on
        // resume.
        mDaoSession.update(mWorkOrder);
    }

    private boolean validateForm() {
        if(showOntMake) mOntMake = woCCOntMake.getText().toString().trim(); else mOntMake = "";
        if(showOntSerial) mOntSerialNo = woCCOntSerialNo.getText().toString().trim(); else mOntSerialNo = "";
        if(showHandsetMake) mHandsetMake = woCCHandsetMake.getText().toString().trim(); else mHandsetMake = "";
        if(showHandsetSerial) mHandsetSerialNo = woCCHandsetSerialNo.getText().toString().trim(); else mHandsetSerialNo = "";
        if(showFdn) mFDN = woCCFDN.getText().toString().trim(); else mFDN = "";

        mPowerLevelAtFdh = woCCPowerLevel.getText().toString().trim();
        mRlNote = woCCRlNote.getText().toString().trim();
        mEngName = woCCEngName.getText().toString().trim();

        mWorkOrder.setPowerLevelAtFdh(mPowerLevelAtFdh);
        mWorkOrder.setOntMake(mOntMake);
        mWorkOrder.setOntSerialno(mOntSerialNo);
        mWorkOrder.setHandsetMake(mHandsetMake);
        mWorkOrder.setHandsetSerialno(mHandsetSerialNo);
        mWorkOrder.setFdn(mFDN);
        mWorkOrder.setRlnotes(mRlNote);
        mWorkOrder.setEngineerName(mEngName);
        mDaoSession.update(mWorkOrder);

        // A true result blocks completion with the mandatory-photo message. Photos are checked
        // before the signature, so only the first missing item is reported.
        boolean missingRequiredPhoto = mOntImgAdapter.validateImages();
        if (missingRequiredPhoto) {
            showHeaderToast("Please Capture the Mandatory Photos.");
            woCCImgRecycler.startAnimation(animationShake);
            return false;
        }
        else if (!hasSigns) {
            // This message comes from string resources, while the photo message is written inline.
            // Both get the " Should Not Empty..." suffix in showHeaderToast.
            showHeaderToast(getResources().getString(R.string.end_user_sign));
            woCCSign.startAnimation(animationShake);
            return false;
        }
        return true;
    }

    private void showHeaderToast(String errorMsg) {
        try {
            // The suffix is added to every message. If the banner is already visible, only the
            // text changes and no new timer starts, so the banner hides when the first timer ends.
            woCCHeaderToast.setText(errorMsg + " Should Not Empty...");
            if (woCCHeaderToast.getVisibility() == View.GONE) {
                woCCHeaderToast.setVisibility(View.VISIBLE);
                // The Handler binds to the calling thread's looper, which is the main thread here,
                // and hides the banner after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null check covers the case where onDestroyView unbinds the view
                        // before the delay ends.
                        if (woCCHeaderToast != null) woCCHeaderToast.setVisibility(View.GONE);
                    }
                }, 2000L);
            }
        } catch (Exception e) {
            // Errors while showing the banner are printed and otherwise ignored, so validateForm
            // still returns false.
            e.printStackTrace();
        }
    }
}
