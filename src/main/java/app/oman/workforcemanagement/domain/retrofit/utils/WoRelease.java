/*
 * Sends one work order release to the server and reports the outcome through a listener, renewing
 * an expired session along the way. Creating the object shows a non-cancelable progress dialog and
 * at once calls releaseWorkOrder. That method posts the work order, its group, its location, its
 * category and a Base64 attachment as one positional JSON array. A 1004 reply hands control to
 * getSession, whose reply goes to authentication; a successful login stores the new session key
 * and calls releaseWorkOrder again. sessionCount is shared by both paths and caps that loop at
 * five session requests, and every ending branch dismisses the dialog before reporting.
 */
package app.oman.workforcemanagement.domain.retrofit.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.retrofit.interfaces.SOService;
import app.oman.workforcemanagement.domain.retrofit.model.WoReleaseResponse;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.utils.AESHelper;
import app.oman.workforcemanagement.utils.AppLog;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance performs one release, started by its constructor. Every field except sessionCount
 * is final and set once, so a new release needs a new instance.
 */
public class WoRelease {

    /**
     * Tag for the request, result and failure logs written below.
     */
    private static final String TAG = WoRelease.class.getSimpleName();

    private final AppPrefManager mAppPreference;
    private final SOService mService;
    private final DaoSession mDaoSession;
    private final Context mContext;
    private final WoReleaseListener mListener;
    private final WorkOrder mWorkOrder;
    private final WoGroup mGroup;
    /**
     * Chosen by the caller. It is sent as "success" or "failure" in slot 2 and passed back in
     * onWorkOrderSynced.
     */
    private final boolean isSuccess;
    /**
     * Selects the progress message, matched case-insensitively, and is also sent unchanged in slot
     * 6.
     */
    private final String mCategory;
    /**
     * Its image bytes become the Base64 attachment in slot 8. A null file ends the release before
     * any request is made.
     */
    private final WoFile woFile;
    private final ProgressDialog mProgress;
    /**
     * Read once at construction, with psw passed through AESHelper.decryptOrSame. Every session
     * and login request in this instance reuses these values.
     */
    private final String name, psw, mac;

    /**
     * Counts getSession calls across the whole release. Both 1004 branches retry only while it is
     * below 5, so at most five session requests go out. Example: after the fifth call it is 5, and
     * the next 1004 ends with the re-login message.
     */
    private int sessionCount = 0;

    /**
     * With a null listener, only the two early checks in releaseWorkOrder show anything (a toast).
     * Every later outcome is visible only as the dialog closing.
     */
    public interface WoReleaseListener {
        /**
         * Called only after the group name and id have been written to the local work order and
         * saved.
         */
        void onWorkOrderSynced(WorkOrder workOrder, boolean isSuccess, String category);

        void onWorkOrderSyncFailed(String message);
    }

    /**
     * The request starts from inside the constructor, so the caller learns the result only through
     * the listener. The context must be able to show a ProgressDialog.
     */
    public WoRelease(Context context, WorkOrder workOrder, WoGroup group, boolean isSuccess, String category,
                     WoFile woFile, WoReleaseListener mListener) {
        this.mWorkOrder = workOrder;
        this.mGroup = group;
        this.isSuccess = isSuccess;
        this.mCategory = category;
        this.woFile = woFile;
        this.mContext = context;
        this.mListener = mListener;

        // Preferences, database session and API service come from the application singleton, so
        // they are shared with the rest of the app.
        this.mAppPreference = AndroidApplication.getInstance().getPrefDataManager();
        this.mDaoSession = AndroidApplication.getInstance().getDaoSession();
        this.mService = ApiUtils.getSOService();

        this.name = mAppPreference.getLoginUser();
        this.psw = AESHelper.decryptOrSame(mAppPreference.getLoginPassword());
        this.mac = mAppPreference.getMacAddress();
        // Shown before the first request and kept up across session refreshes. It cannot be
        // cancelled by the back key or an outside touch.
        this.mProgress = new ProgressDialog(context);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setMessage("Please Wait...");
        mProgress.show();

        // Called last so that every field is set before the first request is built.
        releaseWorkOrder();
    }

    /**
     * Also re-entered from authentication after a new session is stored. Each call rebuilds the
     * JSON, so it picks up the fresh session key from preferences.
     */
    private void releaseWorkOrder() {

        // Upper-casing makes the match case-insensitive, so "consent" gets the consent message. A
        // null category becomes an empty string and takes the default.
        String woCategory = mCategory != null ? mCategory.toUpperCase(): "";
        switch (woCategory) {
            case "QHSE":
                mProgress.setMessage("Uploading QHSE Checklist Form Details...");
                break;
            case "CONSENT":
                mProgress.setMessage("Uploading Consent Form Details...");
                break;
            case "POWERLEVEL":
                mProgress.setMessage("Uploading Installation Evidence Form Details...");
                break;
            case "COMPLETION":
                mProgress.setMessage("Uploading Completion Certificate Form Details...");
                break;
            default:
                mProgress.setMessage("Uploading Data. Please Wait...");
        }
        JSONObject releasePostObj = new JSONObject();
        try {
            // Checked before any JSON is built. Without a listener the user sees a toast here,
            // unlike later failures, which go only to the listener.
            if (mGroup == null) {
                mProgress.dismiss();
                if (mListener != null) {
                    mListener.onWorkOrderSyncFailed("Unable To Get WorkOrder Group...");
                } else {
                    Toast.makeText(mContext, "Unable To Get WorkOrder Group...", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (woFile == null) {
                mProgress.dismiss();
                if (mListener != null) {
                    mListener.onWorkOrderSyncFailed("Unable To Get WorkOrder Pdf File...");
                } else {
                    Toast.makeText(mContext, "Unable To Get WorkOrder Pdf File...", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Fall back to the work order's coordinates when no current location is known
            String xLoc, yLoc;
            // Only the exact string "0.0" counts as no current location. Example: current X "0.0"
            // with work order X "58.4" sends "58.4"; a work order X that is null or "null" in any
            // case sends "0.0"; any other current X is sent as it is.
            xLoc = mAppPreference.getCurrentXLoc().equals("0.0") ? mWorkOrder.getXcoordinate() != null && !mWorkOrder.getXcoordinate().equalsIgnoreCase("null") ?
                    mWorkOrder.getXcoordinate() : "0.0" : mAppPreference.getCurrentXLoc();
            yLoc = mAppPreference.getCurrentYLoc().equals("0.0") ? mWorkOrder.getYcoordinate() != null && !mWorkOrder.getYcoordinate().equalsIgnoreCase("null") ?
                    mWorkOrder.getYcoordinate() : "0.0" : mAppPreference.getCurrentYLoc();

            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
            String imageBase64 = Base64.encodeToString(woFile.getWoImage(), Base64.NO_WRAP);

            // The array has no keys, so each value is identified only by its position, as the
            // trailing numbers mark. Inserting or reordering an entry shifts every later field.
            JSONArray releaseParameters = new JSONArray();
            releaseParameters.put(mWorkOrder.getWorkOrderID());//1 workorderid
            releaseParameters.put(isSuccess ? "success" : "failure");//2 Success/Fail
            releaseParameters.put(mGroup.getGroupID());//3 GroupId
            releaseParameters.put(xLoc);//4 X coordinate
            releaseParameters.put(yLoc);//5 Y coordinate
            releaseParameters.put(mCategory);//6 CATEGORY
            // Null comments are sent as an empty string, while the work order fields below are put
            // as they are.
            releaseParameters.put(mGroup.getComments() != null ? mGroup.getComments() : "");//7 Remarks
            releaseParameters.put(imageBase64);//8 attachment
            releaseParameters.put(mWorkOrder.getPowerLevelAtCap());//9 powerlevelatcap
            releaseParameters.put(mWorkOrder.getPowerLevelAtFdh());//10 powerlevelatfdh
            releaseParameters.put(mWorkOrder.getOntMake());//11 ontmake
            releaseParameters.put(mWorkOrder.getOntSerialno());//12 ontserialno
            releaseParameters.put(mWorkOrder.getHandsetMake());//13 gponhandsetmake
            releaseParameters.put(mWorkOrder.getHandsetSerialno());//14 gponhandsetserialno
            releaseParameters.put(mWorkOrder.getFdn());//15 gtfdn
            releaseParameters.put(mWorkOrder.getFittingDetail());//16 fittingdetails

            releasePostObj.put("operation", "OBBWORelease");
            // Read from preferences on each call, so a release retried after authentication
            // carries the newly stored key.
            releasePostObj.put("sessionKey", mAppPreference.getSession());
            releasePostObj.put("language", "ENGLISH");
            releasePostObj.put("macAddress", mAppPreference.getMacAddress());
            releasePostObj.put("version", "1.9");
            releasePostObj.put("parameters", releaseParameters);


            AppLog.printReqLog(TAG, "Release WorkOrder JSON: " + releasePostObj.toString());
            // enqueue runs the request asynchronously. The constructor returns before either
            // callback fires.
            mService.releaseWorkOrder(releasePostObj.toString()).enqueue(new Callback<WoReleaseResponse>() {
                @Override
                public void onResponse(Call<WoReleaseResponse> call, Response<WoReleaseResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        WoReleaseResponse mReleaseResponse = response.body();
                        AppLog.printResultLog(TAG, "Release WorkOrder Result: " + mReleaseResponse.toString());
                        // Only an explicit false hasAlert selects responseCode; true or null
                        // selects operationCode. A null code becomes "-1" and lands in the default
                        // branch.
                        String responseCode = mReleaseResponse.getHasAlert() != null && !mReleaseResponse.getHasAlert() ?
                                mReleaseResponse.getResponseCode() : mReleaseResponse.getOperationCode();
                        switch (responseCode != null ? responseCode : "-1") {
                            // The only outcome that changes local data.
                            case "000":
                                mProgress.dismiss();
                                // The group chosen for the release is written to the local
                                // work order before the listener, if any, is notified.
                                mWorkOrder.setGroupName(mGroup.getName());
                                mWorkOrder.setGroupId(mGroup.getGroupID());
                                // Saves the group change through the DAO session so it outlives
                                // this instance.
                                mDaoSession.update(mWorkOrder);
                                if (mListener != null) {
                                    mListener.onWorkOrderSynced(mWorkOrder, isSuccess, mCategory);
                                }
                                break;
                            case "501":
                                mProgress.dismiss();
                                if (mListener != null) {
                                    mListener.onWorkOrderSyncFailed("WorkOrder No: " + mWorkOrder.getName() + " is unable to release." +
                                            " Kindly contact admin");
                                }
                                break;
                            // Starts a session refresh. The dialog stays open, and authentication
                            // retries the release once login succeeds.
                            case "1004":
                                if (sessionCount < 5) {
                                    mProgress.setMessage("Getting Session...");
                                    getSession();
                                } else {
                                    mProgress.dismiss();
                                    if (mListener != null) {
                                        mListener.onWorkOrderSyncFailed("Unable to get Session! Kindly re-login the Application");
                                    }
                                }
                                break;
                            case "6000":
                                mProgress.dismiss();
                                if (mListener != null) {
                                    mListener.onWorkOrderSyncFailed("Server DB Not Connected. \nKindly Contact Admin");
                                }
                                break;
                            // Any other code, including the "-1" used for a null code, ends with
                            // the same generic message.
                            default:
                                mProgress.dismiss();
                                if (mListener != null) {
                                    mListener.onWorkOrderSyncFailed("Timeout: CONTACT ADMIN");
                                }
                        }
                    } else {
                        // Reached on a non-2xx status or a missing body. The HTTP status code is
                        // included in the message.
                        String message = "Server Timeout. \nError Code:" + response.code();
                        mProgress.dismiss();
                        if (mListener != null) {
                            mListener.onWorkOrderSyncFailed("Release WorkOrder Result: " + message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<WoReleaseResponse> call, Throwable t) {
                    // Network or conversion failures arrive here instead of onResponse. The
                    // throwable is only logged, and the listener gets a fixed message.
                    AppLog.printLog("Get WorkOrder Failure", "Error: ", t);
                    mProgress.dismiss();
                    if (mListener != null) {
                        mListener.onWorkOrderSyncFailed("Server Error!");
                    }
                }
            });

        } catch (JSONException e) {
            // Building the JSON can throw JSONException. The release then ends with that
            // exception's message.
            e.printStackTrace();
            mProgress.dismiss();
            if (mListener != null) {
                mListener.onWorkOrderSyncFailed(e.getLocalizedMessage());
            }
        }
    }

        /**
         * Each call counts toward the five-refresh limit, even when nothing is sent. A request
         * goes out only when both the stored user name and password have non-blank text;
         * otherwise the release fails.
         */
        private void getSession() {

            // Incremented first, so the caller's sessionCount < 5 check counts this attempt on the
            // next 1004.
            sessionCount++;
            if (name.trim().length() != 0 && psw.trim().length() != 0) {
                try {
                    JSONObject configObj = new JSONObject();
                    JSONArray param = new JSONArray();
                    param.put("20150815");
                    // Unlike the release and login requests, Initialize sends no sessionKey, since
                    // its reply is what authentication takes as the new key.
                    configObj.put("operation", "Initialize");
                    configObj.put("version", "1.9");
                    configObj.put("macAddress", mac);
                    configObj.put("parameters", param);

                    AppLog.printReqLog(TAG, "Session Post JSON: " + configObj.toString());
                    mService.getApiPostResult(configObj.toString()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The message changes as soon as any reply arrives, before its status
                            // is checked.
                            mProgress.setMessage("Validating Session...");

                            if (response.isSuccessful()) {
                                String mResponse = response.body();
                                AppLog.printResultLog(TAG, "Session Result JSON: " + mResponse);
                                // A non-empty body is passed on as the candidate session key. An
                                // empty or null body ends the release.
                                if (mResponse != null && !mResponse.equals("")) {
                                    authentication(mResponse);
                                } else {
                                    mProgress.dismiss();
                                    if (mListener != null) {
                                        mListener.onWorkOrderSyncFailed("Server Error!");
                                    }
                                }
                            } else {
                                // Non-2xx status: the release ends, with the HTTP code in the
                                // message.
                                String msg = "Server Timeout. \nError Code:" + response.code();
                                mProgress.dismiss();
                                if (mListener != null) {
                                    mListener.onWorkOrderSyncFailed(msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            mProgress.dismiss();
                            if (mListener != null) {
                                mListener.onWorkOrderSyncFailed("Server Error!");
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    mProgress.dismiss();
                    if (mListener != null) {
                        mListener.onWorkOrderSyncFailed(e.getLocalizedMessage());
                    }
                }
            } else {
                mProgress.dismiss();
                if (mListener != null) {
                    mListener.onWorkOrderSyncFailed("Unable to get Session! Kindly re-login the Application");
                }
            }
        }

        /**
         * Takes the raw Initialize reply as the session key, logs in with it, and on success
         * stores the key and retries the release. Example: a plain-text reply is used as the key,
         * while a reply that parses as JSON ends with "Invalid Session JSON ".
         */
        private void authentication(String mSessionID) {
            try {
                // A JSON reply means the server returned an error instead of a session key
                boolean validSession = AppUtils.isJSONValid(mSessionID);

                if (!validSession) {
                    mProgress.setMessage("Authenticating User...");

                    JSONObject loginPostObj = new JSONObject();
                    JSONArray loginReqParameters = new JSONArray();
                    loginReqParameters.put(name);
                    loginReqParameters.put(psw);
                    loginPostObj.put("operation", "FFAAuthenticate");
                    loginPostObj.put("language", "ENGLISH");
                    loginPostObj.put("version", "1.9");
                    loginPostObj.put("sessionKey", mSessionID);
                    loginPostObj.put("macAddress", mac);
                    loginPostObj.put("parameters", loginReqParameters);

                    // Log the request without the credentials
                    JSONObject loginLogObj = new JSONObject(loginPostObj.toString());
                    loginLogObj.remove("parameters");
                    AppLog.printReqLog(TAG, "Login Post JSON: " + loginLogObj);
                    if (loginPostObj.length() == 0) {
                        mProgress.dismiss();
                        if (mListener != null) {
                            mListener.onWorkOrderSyncFailed("Session Result JSON: Empty");
                        }
                    } else if (NetworkUtils.getConStatus()) {

                    mService.getApiPostResult(loginPostObj.toString()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Starts at "-1", so a failed status, an empty body, or a JSON error
                            // before a code is read falls to the default branch.
                            String responseCode = "-1";
                            if (response.isSuccessful()) {
                                String mResponse = response.body();
                                AppLog.printResultLog(TAG, "LogIn Result JSON: " + mResponse);

                                if (mResponse != null && !mResponse.equals("")) {
                                    try {
                                        JSONObject signInObj = new JSONObject(mResponse);
                                        // The local flag holds whether the hasAlert text equals
                                        // "false". Only in that case are the role, time window and
                                        // group code read and stored.
                                        boolean hasAlert = signInObj.getString("hasAlert").equals("false");
                                        if (hasAlert) {
                                            responseCode = signInObj.getString("responseCode");
                                            String mLoginRollId = signInObj.getString("roleId");
                                            mAppPreference.setLoginRollId(mLoginRollId);
                                            // STARTTIME and ENDTIME arrive as strings and are
                                            // parsed to int. A non-numeric value throws into the
                                            // catch below.
                                            int startTime = Integer.parseInt(signInObj.getString("STARTTIME"));
                                            int endTime = Integer.parseInt(signInObj.getString("ENDTIME"));
                                            String gcode = signInObj.getString("GroupCode");
                                            mAppPreference.setServerSTimeETimeGCode(startTime, endTime, gcode);
                                        } else {
                                            responseCode = signInObj.getString("operationCode");
                                        }
                                    } catch (Exception e) {
                                        // The exception is only printed. If it occurs after
                                        // responseCode was read, the switch still acts on that
                                        // code.
                                        e.printStackTrace();
                                    }
                                }
                            }
                            switch (responseCode) {
                                case "000":
                                    mProgress.setMessage("User Validation Success...");
                                    // The key is saved only after login returns 000.
                                    // releaseWorkOrder then reads it back for the retry while the
                                    // dialog stays open.
                                    mAppPreference.setSession(mSessionID);
                                    releaseWorkOrder();
                                    break;
                                case "1004":
                                    // Shares the counter with the 1004 branch in releaseWorkOrder,
                                    // so the five-request cap covers both paths.
                                    if (sessionCount < 5) {

                                        getSession();
                                    } else {
                                        mProgress.dismiss();
                                        if (mListener != null) {
                                            mListener.onWorkOrderSyncFailed("Unable to get Session! Kindly re-login the Application");
                                        }
                                    }
                                    break;
                                case "6000":
                                    mProgress.dismiss();
                                    if (mListener != null) {
                                        mListener.onWorkOrderSyncFailed("Server DB Not Connected. \nKindly Contact Admin");
                                    }
                                    break;
                                // These listed codes share the default branch and get the same
                                // message as any unknown code.
                                case "101":
                                case "103":
                                case "100":
                                case "1000":
                                case "1001":
                                case "1002":
                                case "104":
                                case "-1":
                                default:
                                    mProgress.dismiss();
                                    if (mListener != null) {
                                        mListener.onWorkOrderSyncFailed("Timeout: CONTACT ADMIN");
                                    }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            mProgress.dismiss();
                            if (mListener != null) {
                                // A failed login call ends the release with the same message as an
                                // unrecognised code.
                                mListener.onWorkOrderSyncFailed("Timeout: CONTACT ADMIN");
                            }
                        }
                    });
                } else {
                        mProgress.dismiss();
                        if (mListener != null) {
                            mListener.onWorkOrderSyncFailed("No internet connection");
                        }
                    }
                } else {
                    // Reached when the Initialize reply parses as JSON.
                    mProgress.dismiss();
                    if (mListener != null) {
                        mListener.onWorkOrderSyncFailed("Invalid Session JSON ");
                    }
                }
            } catch (Exception e) {
                // Covers errors while building and logging the login request here. Failures inside
                // the callbacks are handled within them.
                e.printStackTrace();

                mProgress.dismiss();
                if (mListener != null) {
                    mListener.onWorkOrderSyncFailed(e.getLocalizedMessage());
                }
            }
        }
}
