package app.oman.workforcemanagement.presentation.presenter;

import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;

/**
 * Told by the PDF converters when a form's PDF is written.
 */
public interface ScreenToPdfListener {
    void onPdfGenerated(boolean isSuccess, WoGroup woGroup, WoFile woFile);
}
