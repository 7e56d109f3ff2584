/*
 * Confirms the deletion of one WoFile. The file and the callback are fixed at construction, and
 * yes hands that same file to onImageDeleted. Both yes and no then dismiss, and the dialog itself
 * deletes nothing.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WoFile;

public class ImageDeleteDialog extends BaseDialog implements View.OnClickListener {

    private final ImageDeleteDialog.ImageDialog mListener;

    /**
     * Handed back unchanged to the listener when the user confirms.
     */
    private final WoFile woFile;

    public ImageDeleteDialog(@NonNull Context context, WoFile file, ImageDeleteDialog.ImageDialog listener) {
        super(context, R.style.custom_dialog);
        mListener = listener;
        woFile = file;
        setContentView(R.layout.dialog_image_delete);
        findViewById(R.id.imgDeleteNo).setOnClickListener(this);
        findViewById(R.id.imgDeleteYes).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("ALL")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDeleteNo:
                dismiss();
                break;
            case R.id.imgDeleteYes:
                // The listener runs before dismiss, while the dialog is still showing; it is
                // called without a null check.
                mListener.onImageDeleted(woFile);
                dismiss();
                break;
        }
    }

    public interface ImageDialog {
        void onImageDeleted(WoFile file);
    }
}
