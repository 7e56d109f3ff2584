/*
 * Asks the user to confirm a work order step, with the title and message chosen by mode. It
 * reports yes or no to the listener as a boolean, then dismisses.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.utils.AppConstance;

public class WoCompleteDialog extends BaseDialog implements View.OnClickListener {

    private final WoCompleteListener mListener;

    /**
     * mode is matched against four AppConstance page ids. For example,
     * WO_UPDATE_POWER_LEVEL_PAGE_ID gives the power_level title and a prompt about Power Level and
     * RL details. Any other value keeps the layout's own text.
     */
    public WoCompleteDialog(@NonNull Context context, WoCompleteListener listener, int mode) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_wo_complete);
        mListener = listener;
        findViewById(R.id.comWONo).setOnClickListener(this);
        findViewById(R.id.comWOYes).setOnClickListener(this);
        // Looked up only for the switch below and not kept as fields.
        TextView titleView = findViewById(R.id.comWoTitle);
        TextView messageView = findViewById(R.id.comWoMsg);
        switch (mode) {
            case AppConstance.WO_END_USER_FORM_PAGE_ID:
                titleView.setText(R.string.works_complete);
                messageView.setText("Confirm works are completed successfully?");
                break;
            case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                titleView.setText(R.string.power_level);
                messageView.setText("Confirm Power Level and RL details are correct?");
                break;
            case AppConstance.WO_CHECK_LIST_FORM_PAGE_ID:
                titleView.setText(R.string.installation_tested_and_completed);
                messageView.setText("Confirm Installation Tested And Completed successfully?");
                break;
            case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                titleView.setText(R.string.service_activated);
                messageView.setText("Close this work order and report as completed?");
                break;
        }
    }

    @Override
    @SuppressWarnings("ALL")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comWONo:
                // No still reports false. Back or an outside tap, which the base class allows,
                // closes the dialog without calling the listener.
                if (mListener != null) mListener.onWOComplete(false);
                dismiss();
                break;
            case R.id.comWOYes:
                if (mListener != null) mListener.onWOComplete(true);
                dismiss();
                break;
        }
    }

    public interface WoCompleteListener {
        void onWOComplete(boolean flag);
    }
}
