/*
 * Offers two call choices. A tap on either one goes to one of two listener types and then
 * dismisses the dialog. A DialogListener takes precedence over an AppPresenter, and if neither is
 * set a tap only dismisses.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;

public class CallCentreDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set through setListener(DialogListener); each tap checks it before mListener.
     */
    private DialogListener dListener;
    private AppPresenter mListener;

    public CallCentreDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_call_centre);
        findViewById(R.id.cal_22310644).setOnClickListener(this);
        findViewById(R.id.cal_22310645).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cal_22310644:
                // Because of the else-if, only one listener is told per tap, even when both are
                // set.
                if (dListener != null) {
                    dListener.On_Call_22310644();
                } else if (mListener != null) {
                    mListener.On_Call_22310644();
                }
                dismiss();
                break;
            case R.id.cal_22310645:
                if (dListener != null) {
                    dListener.On_Call_22310645();
                } else if (mListener != null) {
                    mListener.On_Call_22310645();
                }
                dismiss();
                break;
        }
    }

    public void setListener(DialogListener dListener) {
        this.dListener = dListener;
    }

    /**
     * Overload for a presenter. It is used only while no DialogListener is set.
     */
    public void setListener(AppPresenter listener) {
        this.mListener = listener;
    }

    public interface DialogListener {
        void On_Call_22310644();

        void On_Call_22310645();
    }
}
