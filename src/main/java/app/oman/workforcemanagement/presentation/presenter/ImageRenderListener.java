package app.oman.workforcemanagement.presentation.presenter;

import android.os.Message;

/**
 * Receives the images that ImageHandler has loaded for a form.
 */
public interface ImageRenderListener {
    void onImagesRendered(Message msg);

    void onSignImageRendered(Message msg);
}
