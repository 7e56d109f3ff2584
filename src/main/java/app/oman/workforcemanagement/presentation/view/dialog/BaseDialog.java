/*
 * Common base for the app's dialogs. It gives each one a title-less window that closes on back or
 * on an outside tap. It also gives subclasses the app's DaoSession and AppPrefManager, read once
 * from the application singleton when the dialog is built.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.model.DaoSession;

@SuppressWarnings({"WeakerAccess", "unused"})
abstract class BaseDialog extends Dialog {

    final DaoSession mDaoSession;

    final AppPrefManager mAppPreference;

    BaseDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // The no-title request has to come before setContentView, which every subclass calls only
        // after this constructor returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mDaoSession = AndroidApplication.getInstance().getDaoSession();
        mAppPreference = AndroidApplication.getInstance().getPrefDataManager();
    }
}
