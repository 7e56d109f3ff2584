/*
 * Shows a yes/no dialog and reports the choice to a callback. The constructor inflates the layout
 * and wires both buttons to onClick. The "No" button passes false to the listener and the "Yes"
 * button passes true, and either one then closes the dialog.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.oman.workforcemanagement.R;

public class WoLockDialog extends BaseDialog implements View.OnClickListener {

    public interface WoLikeListener {
        void OnWOLocked(boolean isLocked);
    }

    /**
     * May be null, in which case either button only dismisses the dialog without reporting an
     * answer.
     */
    private final WoLikeListener mListener;

    public WoLockDialog(@NonNull Context context, WoLikeListener mListener) {
        super(context, R.style.custom_dialog);
        this.mListener = mListener;
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_wo_like);
        findViewById(R.id.lockWONo).setOnClickListener(this);
        findViewById(R.id.lockWOYes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lockWONo:
                if (this.mListener != null) mListener.OnWOLocked(false);
                dismiss();
                break;

            case R.id.lockWOYes:
                if (this.mListener != null) mListener.OnWOLocked(true);
                dismiss();
                break;

            default:
                break;
        }
    }
}
