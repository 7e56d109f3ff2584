/*
 * Confirms sign-out. Yes calls the presenter's onSignOutDialogYes and dismisses; no only
 * dismisses.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;

public class SignOutDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Called with no null check on yes, so the constructor needs a non-null presenter.
     */
    private final AppPresenter listener;

    public SignOutDialog(@NonNull Context context, AppPresenter listener) {
        super(context, R.style.custom_dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_sign_out);
        findViewById(R.id.signOutNo).setOnClickListener(this);
        findViewById(R.id.signOutYes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signOutNo:
                dismiss();
                break;
            case R.id.signOutYes:
                // The sign-out work itself stays in the presenter; the dialog only passes on the
                // choice.
                listener.onSignOutDialogYes();
                dismiss();
                break;
        }
    }
}
