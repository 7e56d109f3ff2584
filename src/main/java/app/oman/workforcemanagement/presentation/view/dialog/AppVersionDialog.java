/*
 * Shows a one-button prompt. Tapping the yes button calls the listener's onDone first and then
 * dismisses the dialog.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.oman.workforcemanagement.R;

public class AppVersionDialog extends BaseDialog implements View.OnClickListener {

    private final AppVersionListener mListener;

    /**
     * The listener must be non-null, since onClick calls it without a check.
     */
    public AppVersionDialog(@NonNull Context context, @NonNull AppVersionListener listener) {
        super(context, R.style.custom_dialog);
        mListener = listener;
        setContentView(R.layout.dialog_app_version);
        findViewById(R.id.appVersionYes).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("ALL")
    public void onClick(View v) {
        // Only the yes button is wired, so any other id falls through and leaves the dialog open.
        switch (v.getId()) {
            case R.id.appVersionYes:
                mListener.onDone();
                dismiss();
                break;
        }
    }

    public interface AppVersionListener {
        void onDone();
    }
}
