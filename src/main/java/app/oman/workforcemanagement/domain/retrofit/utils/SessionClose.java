/*
 * Closes the server session held in preferences. The constructor shows a dialog the user cannot
 * dismiss, then posts an FFASessionClose request built from the saved session key and MAC address.
 * Retrofit delivers the reply asynchronously, the dialog is dismissed, and the optional listener
 * gets the result. An HTTP success gives true, an HTTP error or transport failure gives false, and
 * an exception while building or enqueueing gives onSessionCloseFailed.
 */
package app.oman.workforcemanagement.domain.retrofit.utils;

import android.app.ProgressDialog;
import android.content.Context;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.retrofit.interfaces.SOService;
import app.oman.workforcemanagement.utils.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionClose {
    private static final String TAG = "SessionClose";

    private final SessionCloseListener mListener;
    private final AppPrefManager mAppPreference;
    private final SOService mService;

    private final ProgressDialog mProgress;

    /**
     * Constructing the object is the whole operation: the dialog is shown and the request sent
     * before the constructor returns, so each close needs a new instance.
     */
    public SessionClose(Context mContext, SessionCloseListener mListener) {
        this.mListener = mListener;
        mAppPreference = AndroidApplication.getInstance().getPrefDataManager();
        mService = ApiUtils.getSOService();

        mProgress = new ProgressDialog(mContext);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setMessage("Please Wait...");
        mProgress.show();

        closeSession();
    }

    private void closeSession() {
        try {

            JSONObject json = new JSONObject();
            json.put("operation", "FFASessionClose");
            json.put("sessionKey", mAppPreference.getSession());
            json.put("language","ENGLISH");
            json.put("macAddress",mAppPreference.getMacAddress());
            json.put("version","1.9");
            AppLog.printReqLog(TAG, "Release WorkOrder JSON: " + json.toString());

            mService.getApiPostResult(json.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    mProgress.dismiss();
                    try {
                        // Only the HTTP status decides the result; the body is logged but not
                        // parsed.
                        if (response.isSuccessful()) {
                            String productResponse = response.body();
                            AppLog.printResultLog(TAG, "Session Result JSON: " + productResponse);

                            if (mListener != null)
                                mListener.onSessionClosed(true);

                        } else {

                            if (mListener != null)
                                mListener.onSessionClosed(false);
                        }

                    } catch (Exception pE) {
                        // An exception thrown by the listener ends here and is only printed; the
                        // dialog is already dismissed.
                        pE.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    mProgress.dismiss();
                    if (mListener != null)
                        mListener.onSessionClosed(false);
                }
            });

        } catch (Exception ex) {
            // A JSONException from put or an error while enqueueing lands here, and the listener
            // gets its message instead of a boolean.
            ex.printStackTrace();
            mProgress.dismiss();
            if (mListener != null)
                mListener.onSessionCloseFailed(ex.getLocalizedMessage());

        }
    }

    /**
     * The message passed to onSessionCloseFailed comes from getLocalizedMessage and may be null.
     */
    public interface SessionCloseListener {
        void onSessionClosed(boolean isClosed);

        void onSessionCloseFailed(String message);
    }
}
