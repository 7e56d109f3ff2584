/*
 * Captures a customer signature full screen for one work order and stores it. The pad's first
 * stroke arrives through onStartSigning, which enables OK. OK checks the pad and hands its bitmap,
 * the work order id, page number and image name to StoreSignature. Its two callbacks end the
 * progress overlay and then either show the error or report the new file id and dismiss. One
 * bottom bar serves both the grey progress overlay and red notices, and mHideHandler hides the
 * notices after a delay.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.handlers.StoreSignature;
import app.oman.workforcemanagement.presentation.view.component.SignatureView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

@SuppressWarnings("FieldCanBeLocal")
public class SignatureDialog extends BaseDialog implements SignatureView.OnSignedListener,
        StoreSignature.StoreSignatureListener {

    /**
     * This dialog's work order id. It is passed to both StoreSignature and the success callback.
     */
    private final String VAL_WO_ID;

    /**
     * Cached in the constructor; startProgress sets and clears FLAG_NOT_TOUCHABLE on it, so
     * touches are blocked while a store runs.
     */
    private final Window dialogWindow;
    /** Runs the delayed hide of the bottom message; a new progress overlay cancels it. */
    private final Handler mHideHandler = new Handler();
    private Unbinder mUnBinder;
    private final String mImgName;
    private final Integer mPageNo;
    private final Context mContext;

    /**
     * Optional: when it is null, a successful store still dismisses the dialog.
     */
    private SignatureDialogListener mListener;
    @BindView(R.id.dialogSignPadLayout)
    SignatureView dialogSignPadLayout;
    @BindView(R.id.dialogSignClearImg)
    ImageView dialogSignClearImg;
    @BindView(R.id.dialogSignOKBtn)
    TextView dialogSignOKBtn;
    @BindView(R.id.dialogSignHeaderText)
    TextView dialogSignHeaderText;
    @BindView(R.id.dialogSignCustomerName)
    TextView dialogSignCustomerName;
    @BindView(R.id.dialogSignToastLayout)
    LinearLayout dialogSignToastLayout;
    @BindView(R.id.dialogSignToastBgLayout)
    RelativeLayout dialogSignToastBgLayout;
    @BindView(R.id.dialogSignToast)
    TextView dialogSignToast;
    @BindView(R.id.dialogSignProgress)
    ProgressBar dialogSignProgress;

    public SignatureDialog(@NonNull Context ctx, String woId, String cName, Integer mPageNo, String mImgName, SignatureDialogListener listener) {
        // Uses a full-screen system theme rather than the custom_dialog style of the other
        // dialogs.
        super(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The views are bound to the inflated layout before setContentView, so the constructor can
        // use the fields below.
        View v = View.inflate(ctx, R.layout.dialog_signature, null);
        mUnBinder = ButterKnife.bind(this, v);
        setContentView(v);
        VAL_WO_ID = woId;
        mContext = ctx;
        mListener = listener;
        this.mPageNo = mPageNo;
        this.mImgName = mImgName;
        dialogSignPadLayout.setListener(this);
        dialogWindow = getWindow();
        // A null name makes the view INVISIBLE rather than GONE, so it still keeps its space in
        // the layout.
        if (cName != null) {
            dialogSignCustomerName.setText(cName);
            dialogSignCustomerName.setVisibility(View.VISIBLE);
        } else {
            dialogSignCustomerName.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.dialogSignClearImg)
    void dialogSignClearImg() {
        // Returns to the unsigned state, with OK disabled until the next stroke calls
        // onStartSigning again.
        dialogSignPadLayout.clearCanvas();
        dialogSignClearImg.setVisibility(View.GONE);
        dialogSignHeaderText.setVisibility(View.VISIBLE);
        dialogSignOKBtn.setEnabled(false);
    }

    @OnClick(R.id.dialogSignOKBtn)
    void dialogSignOKBtn() {
        // On a blank pad, OK only shows the red notice; nothing is stored.
        boolean isEmpty = dialogSignPadLayout.isBitmapEmpty();
        if (isEmpty) {
            showWoDetailBottomMsg("Please Sign On The Dotted Line...");
        } else {
            Bitmap bitmap = dialogSignPadLayout.getSignatureBitmap();
            if (bitmap != null) {
                // The overlay goes up first, which blocks touches and cancels any pending notice
                // hide while the store runs. The StoreSignature instance is not kept; its result
                // returns through this dialog's StoreSignatureListener methods.
                startProgress("Fetching Signature...", true);
                new StoreSignature(this, VAL_WO_ID, bitmap, 0.0F, mPageNo, mImgName);
            } else {
                showWoDetailBottomMsg("Unable To Get Signature. Please Try Again...");
            }
        }
    }

    @Override
    public void onStartSigning() {
        dialogSignOKBtn.setEnabled(true);
        if (dialogSignClearImg.getVisibility() != View.VISIBLE) {
            dialogSignClearImg.setVisibility(View.VISIBLE);
            dialogSignHeaderText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The first show finds the views already bound by the constructor, so binding here only
        // follows an unbind. The one-argument bind looks the views up in the window's decor view.
        super.onAttachedToWindow();
        // A dialog shown again after a dismiss binds its views again, as onDetachedFromWindow
        // unbinds them.
        if (dialogSignPadLayout == null) mUnBinder = ButterKnife.bind(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Each detach needs a bind since the last one, because the binding's unbind throws
        // IllegalStateException when its bindings are already cleared.
        super.onDetachedFromWindow();
        // After this, every bound view field is null until the dialog is shown again.
        mUnBinder.unbind();
    }

    @Override
    public void onSignStoreFailure(String msg) {
        // Hiding the overlay first leaves the bar GONE, which the notice below requires before it
        // will show and schedule its hide. The text argument is ignored when hiding.
        startProgress("Failure...", false);
        showWoDetailBottomMsg(msg);
    }

    @Override
    public void onSignStoreSuccess(Long fileId) {
        // In order: touches come back, the listener gets the id, and then the dialog dismisses.
        startProgress("Success...", false);
        if (mListener != null) mListener.onSignatureSuccess(VAL_WO_ID, fileId, mImgName);
        dismiss();
    }

    public void setListener(SignatureDialogListener mListener) {
        this.mListener = mListener;
    }

    /**
     * With isStart true, it blocks touches and shows the grey bar with spinner and text. With
     * false, it unblocks touches and hides all three, ignoring msg.
     */
    private void startProgress(String msg, boolean isStart) {
        try {
            if (isStart) {
                if (dialogWindow != null) {
                    dialogWindow.setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                // Without this, a notice's delayed hide could remove the overlay in the middle of
                // a store.
                mHideHandler.removeCallbacksAndMessages(null);
                dialogSignToastBgLayout.setBackgroundColor(Color.parseColor("#FF6C6C6C"));
                dialogSignToast.setText(msg);
                dialogSignToastLayout.setVisibility(View.VISIBLE);
                dialogSignProgress.setVisibility(View.VISIBLE);
                dialogSignToast.setVisibility(View.VISIBLE);
            } else {
                if (dialogWindow != null) {
                    dialogWindow.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                dialogSignProgress.setVisibility(View.GONE);
                dialogSignToast.setVisibility(View.GONE);
                dialogSignToastLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The red background and the text are always set. The bar is shown, and a 2000 ms hide posted,
     * only when the bar is GONE; otherwise only the text changes. Example: two OK taps on a blank
     * pad one second apart hide the bar two seconds after the first tap.
     */
    private void showWoDetailBottomMsg(String msg) {
        try {
            dialogSignToastBgLayout.setBackgroundColor(Color.parseColor("#942610"));
            dialogSignToast.setText(msg);
            if (dialogSignToastLayout.getVisibility() == View.GONE) {
                dialogSignToastLayout.setVisibility(View.VISIBLE);
                dialogSignProgress.setVisibility(View.GONE);
                dialogSignToast.setVisibility(View.VISIBLE);
                mHideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Covers a hide that fires after a detach, when the view fields have been
                        // nulled.
                        if (dialogSignToastLayout != null) {
                            dialogSignToastLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SignatureDialogListener {
        void onSignatureSuccess(String woId, Long fileId, String imgName);
    }
}
