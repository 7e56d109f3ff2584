/*
 * Shows an end-user installation form for one work order, collects the end user's signature, and
 * turns the finished form into a PDF for either a successful or a failed outcome. The work order
 * id comes in through the fragment arguments. onViewCreated loads the matching WorkOrder, records
 * this page as its current state and starts an ImageHandler; onImagesRendered then fills the form
 * fields and shows any saved signature. A saved image named "End User Signature" sets canProceed,
 * which the success button needs. Success goes through WoCompleteDialog and failure through
 * WoGroupDialog; both end in Pdf_Converter_EUIF, whose onPdfGenerated callback stores the outcome
 * and hands it to the hosting AppPresenter.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.handlers.ImageHandler;
import app.oman.workforcemanagement.presentation.handlers.Pdf_Converter_EUIF;
import app.oman.workforcemanagement.presentation.model.ImageList;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.presenter.ImageRenderListener;
import app.oman.workforcemanagement.presentation.presenter.ScreenToPdfListener;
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

import java.util.List;

/**
 * The fragment registers itself as the listener for the signature dialog, image loading, PDF
 * creation and group selection, so each asynchronous step comes back into one of the overridden
 * callbacks below.
 */
public class WoEndUserInsFormFragment extends BaseFragment implements SignatureDialog.SignatureDialogListener, ImageRenderListener, ScreenToPdfListener, WoGroupDialog.WoGroupDialogLis {

    @BindView(R.id.tBarBackImg)
    ImageView tBarBackImg;

    @BindView(R.id.tBarWoId)
    TextView tBarWoId;

    @BindView(R.id.tBarWoName)
    TextView tBarWoName;

    @BindView(R.id.woEUICFDate)
    TextView woEUICFDate;

    @BindView(R.id.woEUICFProject)
    TextView woEUICFProject;

    @BindView(R.id.woEUICFPackRef)
    TextView woEUICFPackRef;

    @BindView(R.id.woEUICFContractor)
    TextView woEUICFContractor;

    @BindView(R.id.woEUICFEndUN)
    EditText woEUICFEndUN;

    @BindView(R.id.woEUICFTitle_2)
    TextView woEUICFTitle_2;

    @BindView(R.id.woEUICFDescription_1)
    TextView woEUICFDescription_1;

    @BindView(R.id.woEUICFDescription_2)
    TextView woEUICFDescription_2;

    @BindView(R.id.woEUICFDescription_3)
    TextView woEUICFDescription_3;

    @BindView(R.id.woEUICFSign)
    ImageView woEUICFSign;

    @BindView(R.id.woEUICFSuccessImg)
    TextView woEUICFSuccessImg;

    @BindView(R.id.woEUICFFailImg)
    ImageView woEUICFFailImg;

    @BindView(R.id.woEUICFContainer)
    NestedScrollView mScrollView;

    /**
     * Set to true only when a delivered image list holds a file whose name equals "End User
     * Signature", ignoring case. No line in this class sets it back to false, so once the
     * signature has been seen the success path stays open for this fragment instance.
     */
    private boolean canProceed = false;

    /**
     * The id is stored under the "WorkOrderId" key, which onCreate reads back, so the two key
     * strings must stay identical.
     */
    public static WoEndUserInsFormFragment newInstance(String woId) {
        WoEndUserInsFormFragment fragment = new WoEndUserInsFormFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WorkOrderId", woId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments VAL_WoId keeps its existing value, and the database lookup in
        // onViewCreated uses that value.
        if (getArguments() != null)
            VAL_WoId = getArguments().getString("WorkOrderId");
        // The same page id serves as the back state, the stored work order state, and the page
        // number given to ImageHandler and the dialogs.
        VAL_PageNo = AppConstance.WO_END_USER_FORM_PAGE_ID;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_end_user_ins_form, container, false);
        // The binder is released in onDestroyView, so the bound views are only usable between
        // these two calls.
        mUnBinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        animationShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        // The id must match exactly one stored work order, because the lines that follow call
        // methods on the result without a null check.
        mWorkOrder = mDaoSession.getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq(VAL_WoId)).unique();

        // The back state and the work order state are both set to this page, and the update writes
        // the state to the database before any images are requested.
        mAppPreference.setBackState(VAL_PageNo);
        mWorkOrder.setWoState(VAL_PageNo);
        mDaoSession.update(mWorkOrder);

        // Here the handler is created with no image name, while onSignatureSuccess passes the new
        // signature's name. The text fields are filled only in onImagesRendered, so the form stays
        // empty until that callback runs.
        new ImageHandler(mDaoSession, this, VAL_WoId, VAL_PageNo, null);
    }

    @OnClick(R.id.tBarBackImg)
    public void woBack() {
        // The stored end-user-form outcome goes to the host with the back request. Once onDetach
        // has cleared the listener, the tap does nothing.
        if (mAppListener != null)
            mAppListener.onWoBackSelected(VAL_WoId, VAL_PageNo, mWorkOrder.getIsSuccessEUF());
    }

    @OnClick({R.id.woEUICFSuccessImg, R.id.woEUICFFailImg})
    void woEUFComplete(View view) {
        // The checks run in a fixed order: storage permission, then connectivity, then which
        // button was tapped. Without permission the tap only requests it, so the user has to tap
        // again after granting it.
        if (checkStoragePermission(mContext)) {
            if (NetworkUtils.getConStatus()) {
                switch (view.getId()) {
                    case R.id.woEUICFFailImg:
                        // The failure path first asks for a group; the PDF is built only after
                        // onWoGroupSelected is called.
                        new WoGroupDialog(mContext, this, mWorkOrder.getWorkOrderID()).show();
                        break;
                    case R.id.woEUICFSuccessImg:
                        // For example, if no "End User Signature" image has been delivered yet,
                        // canProceed is still false, so only the toast appears and no dialog
                        // opens.
                        if (canProceed) {
                            new WoCompleteDialog(mContext, new WoCompleteDialog.WoCompleteListener() {
                                @Override
                                public void onWOComplete(boolean isSuccess) {
                                    // Only a positive confirmation starts PDF creation. It uses
                                    // the success flag true and no group; a negative answer does
                                    // nothing here.
                                    if (isSuccess)
                                        new Pdf_Converter_EUIF(mContext, mDaoSession, mAppPreference, mWorkOrder, true, WoEndUserInsFormFragment.this, null);
                                }
                            }, VAL_PageNo).show();
                        } else
                            Toast.makeText(mContext, "End User Signature Missing...", Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                AppUtils.showAlertDialog(mContext, "No internet connection", "Please turn on internet connection");
            }
        } else {
            getStoragePermission(getActivity());
        }
    }

    @OnClick(R.id.woEUICFSign)
    void woEUICFSign() {
        // mEndUserName is assigned in onImagesRendered, so a tap before that callback passes
        // whatever value the field held then.
        new SignatureDialog(mContext, VAL_WoId, mEndUserName, VAL_PageNo, "End User Signature", this).show();
    }

    @Override
    public void onSignatureSuccess(String woId, Long fileId, String imgName) {
        // The images are loaded again with the new signature's file name, so the saved signature
        // can be shown and canProceed can be set.
        new ImageHandler(mDaoSession, this, VAL_WoId, VAL_PageNo, imgName);
    }

    @Override
    public void onImagesRendered(Message message) {
        // The end user name is built from the stored first and last names, with tBarWoName also
        // passed in. The returned value is kept for the form field and the signature dialog.
        mEndUserName = setEndUserName(mWorkOrder.getEnduserfirstname(), mWorkOrder.getEnduserlastname(), tBarWoName);

        // The toolbar and form header fields come from the loaded work order, and the remaining
        // fields get fixed text.
        setFieldValue("#", mWorkOrder.getName(), tBarWoId);
        setFieldValue(mEndUserName, woEUICFEndUN);
        setFieldValue("FTTH - Release", woEUICFProject);
        setFieldValue(mWorkOrder.getName(), woEUICFPackRef);
        setFieldValue(mWorkOrder.getSubcontractor(), woEUICFContractor);
        setFieldValue(mWorkOrder.getDateScheduled(), woEUICFDate);
        setFieldValue("FTTH - Release", woEUICFProject);
        setFieldValue("Delivering fiber optical cable in your property", woEUICFTitle_2);
        setFieldValue("Your telecommunications service provider (OMANTEL/OOREDOO/AWASR) has instructed us to install \n Fiber optical cable at your premises so you can receive broadband service.", woEUICFDescription_1);
        setFieldValue("I understand and agree that Oman Broadband (OBC) will provide a fibre optical cable to the property and this cable could remain for a period up to 25 years which is the design life of the cable once buried for operation. The cable supplied by OBC is exclusively to facilitate the telecommunications service provider to provide a broadband service."
                + "\n\n"
                + "I understand that OBC is not responsible for the bandwidth or content of any services delivered by the telecommunications service provider."
                + "\n\n"
                + "I am aware of the work that OBC will carry out to install fibre to my property and the terms on which they will carry out the work. I agree and undertake to provide the necessary support and cooperation towards that."
                + "\n\n"
                + "I agree not to interfere with OBC\u2019s installed fibre optical cable, and agree to allow access for the OBC to this property in the future for the purpose of maintaining their network.", woEUICFDescription_2);
        // A fixed text block, written to the third description field.
        setFieldValue("\u0623\u0648\u0627\u0641\u0642 \u0639\u0644\u0649 \u0642\u064a\u0627\u0645  \u0627\u0644\u0634\u0631\u0643\u0629 \u0627\u0644\u0639\u0645\u0627\u0646\u064a\u0629 \u0644\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0639\u0631\u064a\u0636 \u0628\u062a\u0632\u0648\u064a\u062f \u0627\u0644\u0639\u0642\u0627\u0631 \u0627\u0644\u0645\u0645\u0644\u0648\u0643 \u0644\u064a \u0628\u0643\u0627\u0628\u0644 \u0644\u0644\u0623\u0644\u064a\u0627\u0641 \u0627\u0644\u0628\u0635\u0631\u064a\u0629  \u062d\u064a\u062b \u064a\u0645\u0643\u0646 \u0623\u0646 \u064a\u0638\u0644 \u0641\u064a \u0627\u0644\u0645\u0648\u0636\u0639 \u0627\u0644\u0645\u0631\u0643\u0628 \u0641\u064a\u0647 \u0644\u0645\u062f\u0629 25 \u0639\u0627\u0645\u0627 \u0648\u0647\u0648 \u0639\u0645\u0631\u0647 \u0627\u0644\u0625\u0641\u062a\u0631\u0627\u0635\u064a\u060c \u0648\u0623\u0639\u0644\u0645 \u0623\u0646 \u0627\u0644\u0643\u0627\u0628\u0644 \u0627\u0644\u0645\u0648\u0635\u0644 \u0628\u0639\u0642\u0627\u0631\u064a \u0647\u0648 \u062d\u0635\u0631\u064a\u0627 \u0644\u062a\u0633\u0647\u064a\u0644 \u062e\u062f\u0645\u0629 \u0627\u0644\u0623\u062a\u0635\u0627\u0644\u0627\u062a \u0630\u0627\u062a \u0627\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0639\u0631\u064a\u0636 \u0648\u0627\u0644\u062a\u064a \u0633\u064a\u0642\u0648\u0645 \u0628\u062a\u0648\u0641\u064a\u0631\u0647\u0627 \u0645\u0632\u0648\u062f \u0627\u0644\u062e\u062f\u0645\u0629. "
                + "\n\n"
                + "\u0643\u0645\u0627 \u0623\u0642\u0631 \u0628\u0623\u0646\u064a \u0639\u0644\u0649 \u0639\u0644\u0645 \u0628\u0623\u0646 \u0627\u0644\u0634\u0631\u0643\u0629 \u0627\u0644\u0639\u0645\u0627\u0646\u064a\u0629 \u0644\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0639\u0631\u064a\u0636 \u0644\u064a\u0633\u062a \u0645\u0633\u0624\u0648\u0644\u0629 \u0639\u0646 \u062e\u062f\u0645\u0629 \u0627\u0644\u0623\u062a\u0635\u0627\u0644\u0627\u062a \u0630\u0627\u062a \u0627\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0639\u0631\u064a\u0636 \u0623\u0648 \u0645\u062d\u062a\u0648\u0627\u0647\u0627 \u0623\u0648 \u0639\u0646 \u0627\u0644\u062e\u062f\u0645\u0629 \u0627\u0644\u0645\u0642\u062f\u0645\u0629 \u0645\u0646 \u0642\u0628\u0644 \u0645\u0632\u0648\u062f \u0627\u0644\u062e\u062f\u0645\u0629. "
                + "\n\n"
                + "\u0643\u0645\u0627 \u0623\u0642\u0631 \u0628\u0623\u0646\u064a \u0639\u0644\u064a \u062f\u0631\u0627\u064a\u0629 \u0643\u0627\u0645\u0644\u0629 \u0628\u0627\u0644\u0627\u0639\u0645\u0627\u0644 \u0627\u0644\u062a\u064a \u0633\u062a\u0642\u0648\u0645 \u0628\u0647\u0627 \u0627\u0644\u0634\u0631\u0643\u0629 \u0627\u0644\u0639\u0645\u0627\u0646\u064a\u0629 \u0644\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0639\u0631\u064a\u0636 \u0645\u0646 \u0627\u062c\u0644 \u062a\u0632\u0648\u064a\u062f \u0627\u0644\u0639\u0642\u0627\u0631 \u0627\u0644\u0645\u0645\u0644\u0648\u0643 \u0644\u064a \u0628\u0643\u0627\u0628\u0644 \u0644\u0644\u0623\u0644\u064a\u0627\u0641 \u0627\u0644\u0628\u0635\u0631\u064a\u0629. \u0648\u0623\u0648\u0627\u0641\u0642 \u0648\u0623\u062a\u0639\u0647\u062f \u0628\u062a\u0642\u062f\u064a\u0645 \u0627\u0644\u062f\u0639\u0645 \u0627\u0644\u0644\u0627\u0632\u0645 \u0648 \u0627\u0644\u062a\u0639\u0627\u0648\u0646 \u0645\u0646 \u0627\u062c\u0644 \u0627\u0646\u062c\u0627\u0632 \u0630\u0644\u0643 \u0639\u0644\u064a \u0627\u0644\u0648\u062c\u0647 \u0627\u0644\u0645\u0637\u0644\u0648\u0628. "
                + "\n\n"
                + "\u0648\u0623\u0648\u0627\u0641\u0642 \u0639\u0644\u0649 \u0627\u0644\u0645\u062d\u0627\u0641\u0638\u0629 \u0639\u0644\u0649 \u0643\u0627\u0628\u0644 \u0627\u0644\u0623\u0644\u064a\u0627\u0641 \u0627\u0644\u0628\u0635\u0631\u064a\u0629 \u0627\u0644\u0645\u0632\u0648\u062f \u0645\u0646 \u0642\u0628\u0644 \u0627\u0644\u0634\u0631\u0643\u0629 \u0627\u0644\u0639\u0645\u0627\u0646\u064a\u0629 \u0644\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0639\u0631\u064a\u0636 \u0648 \u0627\u0644\u0639\u0646\u0627\u064a\u0629 \u0628\u0647\u0627 \u0648 \u0623\u0646 \u0623\u0633\u0645\u062d \u0628\u062f\u062e\u0648\u0644 \u0645\u0648\u0638\u0641\u064a \u0627\u0644\u0634\u0631\u0643\u0629 \u0627\u0644\u0639\u0645\u0627\u0646\u064a\u0629 \u0644\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0639\u0631\u064a\u0636 \u0644\u0644\u0639\u0642\u0627\u0631 \u0644\u0627\u063a\u0631\u0627\u0636 \u0627\u0644\u0635\u064a\u0627\u0646\u0629 \u0645\u062a\u0649 \u0645\u0627 \u0637\u0644\u0628 \u0645\u0646\u064a \u0630\u0644\u0643. ", woEUICFDescription_3);

        // message.obj must be an ImageList; any other payload leaves canProceed and the signature
        // view unchanged. Each matching file is loaded into the same view, so if two files are
        // named "End User Signature", the later one in the list is the image shown.
        if (message != null && message.obj != null && message.obj instanceof ImageList) {
            try {
                List<WoFile> imgFiles = ((ImageList) message.obj).getImgList();
                if (imgFiles != null) {
                    for (WoFile wof : imgFiles) {
                        String imgName = wof.getImageName();
                        if ("End User Signature".equalsIgnoreCase(imgName)) {
                            canProceed = true;
                            Glide.with(mContext).asBitmap().load(wof.getWoImage()).into(woEUICFSign);
                        }
                    }
                }
            } catch (Exception ex) {
                // An exception is printed and swallowed, and files after the failing one in the
                // list are not processed.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onSignImageRendered(Message message) {
        // The same matching rule as in onImagesRendered applies to the list delivered after a new
        // signature.
        if (message != null && message.obj != null && message.obj instanceof ImageList) {
            try {
                List<WoFile> imgFiles = ((ImageList) message.obj).getImgList();
                if (imgFiles != null) {
                    for (WoFile wof : imgFiles) {
                        String imgName = wof.getImageName();
                        if ("End User Signature".equalsIgnoreCase(imgName)) {
                            canProceed = true;
                            Glide.with(mContext).asBitmap().load(wof.getWoImage()).into(woEUICFSign);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onWoGroupSelected(WoGroup woGroup) {
        // The failure PDF is built with the flag false and the group chosen in the dialog, which
        // comes back through onPdfGenerated.
        new Pdf_Converter_EUIF(mContext, mDaoSession, mAppPreference, mWorkOrder, false, this, woGroup);
    }

    @Override
    public void onPdfGenerated(boolean isSuccess, WoGroup woGroup, WoFile woFile) {
        // If the fragment is detached, nothing is saved, including the outcome flag on the work
        // order.
        if (mAppListener != null) {
            if (isSuccess) {
                // On success, the group from the callback is replaced by the first group of type
                // "C" for this work order, if one exists. For example, if the callback delivered
                // null and a "C" group is stored, that group is passed on with its comments
                // cleared.
                List<WoGroup> groups = mDaoSession.getWoGroupDao().queryBuilder()
                        .where(WoGroupDao.Properties.GroupType.eq("C"), WoGroupDao.Properties.WorkOrderID.eq(mWorkOrder.getWorkOrderID()))
                        .limit(1)
                        .list();
                if (groups != null && groups.size() > 0) woGroup = groups.get(0);
                // The comments are cleared only on the in-memory object; this method writes no
                // group to the database.
                if (woGroup != null)
                    woGroup.setComments("");
            }
            // The outcome is saved before the host is notified, and woBack later sends this same
            // flag.
            mWorkOrder.setIsSuccessEUF(isSuccess);
            mDaoSession.update(mWorkOrder);
            mAppListener.onWoEUICFDone(mWorkOrder, isSuccess, woGroup, woFile);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // Attaching to a context that does not implement AppPresenter fails at once, so later
        // callbacks can assume the listener type.
        if (context instanceof AppPresenter)
            mAppListener = (AppPresenter) context;
        else
            throw new RuntimeException(context.toString() + " must implement AppPresenter");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAppListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound views can no longer be used, even though the fragment instance
        // may still receive callbacks.
        mUnBinder.unbind();
    }
}
