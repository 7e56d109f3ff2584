package app.oman.workforcemanagement.presentation.presenter;

/**
 * Moves between the capture and preview pages of the photo screen.
 */
public interface PhotoListener {
    void onPhotoCaptured(String imageName);

    void onPhotoReCapture(String imageName);

    void onPhotoDelete();

    void onPhotoOk();
}
