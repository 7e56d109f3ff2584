/*
 * Shows a one-button notice. Pressing OK calls onWoDeleted on the hosting screen and closes the
 * dialog. The host is the Context given to the constructor, and it must implement AppPresenter for
 * the callback to exist.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;

public class WoRemovedConfirmationDialog extends BaseDialog implements View.OnClickListener {

    private final AppPresenter mListener;

    public WoRemovedConfirmationDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_wo_removed_confirmation);
        findViewById(R.id.woRemoveOK).setOnClickListener(this);
        // When the context is not an AppPresenter, the field is set to null and dismiss is called
        // at once.
        if (context instanceof AppPresenter)
            mListener = (AppPresenter) context;
        else {
            mListener = null;
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.woRemoveOK:
                mListener.onWoDeleted();
                dismiss();
                break;
            default:
                break;
        }
    }
}
