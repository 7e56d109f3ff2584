/*
 * Downloads the work orders of a date range starting today for every locally stored role group and
 * merges them, with deletions, into the local database. The constructor reads the saved user,
 * decrypted password and MAC address, shows a dialog the user cannot dismiss and calls
 * fetchWorkOrders. A 1004 reply sends control to getSession, which asks for a new key, then to
 * authentication, which logs in with it and, on success, stores the key and calls fetchWorkOrders
 * again. sessionCount is shared by these rounds and caps them. Outcomes end by dismissing the
 * dialog and notifying the optional listener.
 */
package app.oman.workforcemanagement.domain.retrofit.utils;

import android.app.ProgressDialog;
import android.content.Context;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.retrofit.interfaces.SOService;
import app.oman.workforcemanagement.domain.retrofit.model.WOResponse;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.RoleGroup;
import app.oman.workforcemanagement.utils.AESHelper;
import app.oman.workforcemanagement.utils.AppLog;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WoFetch {
    private static final String TAG = "WoFetch";

    /**
     * Counts calls to getSession for this instance and is never reset, so the cap of 5 covers the
     * whole fetch, including renewals triggered during login.
     */
    private int sessionCount = 0;
    private final String name;
    private final String psw;
    private final String mac;

    private final WoFetchListener mListener;
    private final SOService mService;
    private final DaoSession mDaoSession;
    private final AppPrefManager mAppPreference;

    private final ProgressDialog mProgress;

    public WoFetch(Context context, WoFetchListener mListener) {
        this.mListener = mListener;
        mAppPreference = AndroidApplication.getInstance().getPrefDataManager();
        mDaoSession = AndroidApplication.getInstance().getDaoSession();
        mService = ApiUtils.getSOService();

        name = mAppPreference.getLoginUser();
        // Credentials are read once here, so any renewal later in this fetch logs in with the
        // values saved when the object was built.
        psw = AESHelper.decryptOrSame(mAppPreference.getLoginPassword());
        mac = mAppPreference.getMacAddress();

        mProgress = new ProgressDialog(context);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setMessage("Please Wait...");
        mProgress.show();

        // The whole operation starts from the constructor; one instance serves one fetch.
        fetchWorkOrders();
    }

    private void fetchWorkOrders() {
        final JSONObject json = new JSONObject();
        try {
            // Start is today and end is the date getDate returns for an offset of 10, both as
            // yyyy-MM-dd strings, sent in that order as parameters.
            String startDate = AppUtils.getCurrentDate("yyyy-MM-dd");
            String endDate = AppUtils.getDate("yyyy-MM-dd", 10);
            JSONArray params = new JSONArray();
            params.put(startDate);
            params.put(endDate);

            JSONArray group = new JSONArray();
            // Each stored role group's ID goes into groups; with no groups stored, the array is
            // sent empty.
            List<RoleGroup> roleGroupList = mDaoSession.getRoleGroupDao().loadAll();
            for (RoleGroup roleGroup : roleGroupList)
                group.put(roleGroup.getGroupID());

            json.put("operation", "FFAGetGroupsWorkOrderList");
            // The key is read from preferences on every call, so a request rebuilt after
            // authentication carries the freshly stored key.
            json.put("sessionKey", mAppPreference.getSession());
            json.put("language", "ENGLISH");
            json.put("macAddress", mAppPreference.getMacAddress());
            json.put("version", "1.9");
            json.put("parameters", params);
            json.put("groups", group);

            AppLog.printReqLog(TAG, "Get WorkOrder JSON: " + json.toString());

            mService.getWorkOrder(json.toString()).enqueue(new Callback<WOResponse>() {
                @Override
                public void onResponse(Call<WOResponse> call, Response<WOResponse> response) {

                    // The value -1 marks no usable reply: it stays when the HTTP call is not
                    // successful or the body is null, and it falls to the default failure branch.
                    String code = "-1";
                    List<Long> deletedWo = new ArrayList<>();
                    if (response.isSuccessful() && response.body() != null) {
                        WOResponse resp = response.body();
                        AppLog.printResultLog(TAG, "WorkOrder Result JSON: " + resp.toString());
                        // A hasAlert of false takes responseCode; a true or missing hasAlert takes
                        // operationCode and the deleted list instead.
                        if (resp.getHasAlert() != null && !resp.getHasAlert()) {
                            code = resp.getResponseCode();
                            if ("000".equals(code)) {
                                // A 000 reply with no work orders is handled as 106, so it follows
                                // the empty-list path below with the reply's deleted list.
                                if (resp.getWorkOrders() == null || resp.getWorkOrders().size() == 0) {
                                    code = "106";
                                    deletedWo = resp.getDeletedWO();
                                } else
                                    AppUtils.processApiWorkOrders(mDaoSession, resp.getWorkOrders(), resp.getDeletedWO());
                            }
                        } else {
                            // With an alert set, operationCode picks the branch below, including
                            // 1004, which starts a session renewal.
                            code = resp.getOperationCode();
                            deletedWo = resp.getDeletedWO();
                        }
                    }
                    // A null code would make the string switch throw a NullPointerException, so it
                    // is mapped to -1 and reported as a timeout.
                    if (code == null)
                        code = "-1";
                    switch (code) {
                        case "000":

                            // Orders were already merged above, so this branch only notifies and
                            // closes the dialog.
                            if (mListener != null)
                                mListener.onWoFetched();

                            mProgress.dismiss();
                            break;
                        // getSession increments sessionCount, so counts 0 through 4 renew and
                        // count 5 fails. That allows at most five renewals.
                        case "1004":

                            if (sessionCount < 5)
                                getSession();
                            else {
                                mProgress.dismiss();
                                if (mListener != null)
                                    mListener.onWoFetchFailed("Unable to get Session! Kindly re-login the Application");
                            }
                            break;
                        case "106":
                        // A 501 reply shares the 106 path: only deletions are applied, and the
                        // fetch is still reported as successful.
                        case "501":

                            // Processing runs with no new orders so that deletedWo is still
                            // applied, whether 106 was sent or came from an empty 000 reply.
                            AppUtils.processApiWorkOrders(mDaoSession, new ArrayList<>(), deletedWo);
                            if (mListener != null)
                                mListener.onWoFetched();

                            mProgress.dismiss();
                            break;
                        case "6000":

                            mProgress.dismiss();
                            if (mListener != null)
                                mListener.onWoFetchFailed("Server DB Not Connected. \nKindly Contact Admin");
                            break;
                        case "-1":
                        case "100":
                        case "101":
                        case "103":
                        case "1000":
                        case "1001":
                        case "1002":
                        // The listed codes and any unknown code all get the same message; listing
                        // them changes nothing at run time.
                        default:
                            mProgress.dismiss();
                            if (mListener != null)
                                mListener.onWoFetchFailed("Timeout: CONTACT ADMIN");
                            break;
                    }
                }

                @Override
                public void onFailure(Call<WOResponse> call, Throwable t) {
                    // Transport errors, and a body Retrofit cannot convert to WOResponse, arrive
                    // here rather than in onResponse.
                    AppLog.printLog("Get WorkOrder Failure", "Error: ", t);
                    mProgress.dismiss();
                    if (mListener != null)
                        mListener.onWoFetchFailed("Server Error!");
                }
            });
        } catch (Exception ex) {
            // Reached when building or enqueueing the request throws, for example a JSONException
            // from put or an error loading role groups.
            mProgress.dismiss();

            if (mListener != null)
                mListener.onWoFetchFailed(ex.getLocalizedMessage());

            ex.printStackTrace();
        }
    }

    /**
     * Asks for a new session key with Initialize, which carries no sessionKey. A usable reply goes
     * on to authentication. Each call uses up one of the five renewals.
     */
    private void getSession() {
        // The count rises before the credential check, so even an attempt that fails there uses up
        // a renewal.
        sessionCount++;
        // Without a saved user name or password no login can follow, so the fetch fails at once
        // without contacting the server.
        if (name.trim().length() == 0 || psw.trim().length() == 0) {
            mProgress.dismiss();
            if (mListener != null)
                mListener.onWoFetchFailed("Unable to get Session! Kindly re-login the Application");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            JSONArray params = new JSONArray();
            params.put("20150815");
            // Unlike the other requests here, Initialize carries no sessionKey or language; its
            // reply body itself is taken as the new key.
            json.put("operation", "Initialize");
            json.put("version", "1.9");
            json.put("macAddress", mac);
            json.put("parameters", params);

            AppLog.printReqLog(TAG, "Session Post JSON: " + json.toString());

            mService.getApiPostResult(json.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The dialog stays open through the renewal; only its message changes as each
                    // step runs.
                    mProgress.setMessage("Validating Session...");
                    if (response.isSuccessful()) {
                        String sessionResponse = response.body();
                        AppLog.printResultLog(TAG, "Session Result JSON: " + sessionResponse);
                        // A null or empty body cannot serve as a key, so the fetch fails here
                        // rather than reaching authentication.
                        if (sessionResponse != null && !sessionResponse.equals("")) {
                            authentication(sessionResponse);
                        } else {
                            mProgress.dismiss();
                            if (mListener != null)
                                mListener.onWoFetchFailed("Server Error!");
                        }

                    } else {
                        // A non-2xx reply reports its HTTP status code in the message.
                        String err = "Server Timeout. \nError Code:" + response.code();
                        mProgress.dismiss();
                        if (mListener != null)
                            mListener.onWoFetchFailed(err);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    mProgress.dismiss();
                    if (mListener != null)
                        mListener.onWoFetchFailed("Server Error!");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            mProgress.dismiss();
            if (mListener != null)
                mListener.onWoFetchFailed(ex.getLocalizedMessage());
        }

    }

    private void authentication(final String session) {
        try {
            // The key goes on to login only when isJSONValid rejects it; a body that parses as
            // JSON ends the fetch with the Invalid Session JSON message.
            if (!AppUtils.isJSONValid(session)) {
                mProgress.setMessage("Authenticating User...");

                JSONObject login = new JSONObject();
                JSONArray params = new JSONArray();
                // Parameters are the user name then the password, in that order.
                params.put(name);
                params.put(psw);
                login.put("operation", "FFAAuthenticate");
                login.put("language", "ENGLISH");
                login.put("version", "1.9");
                login.put("sessionKey", session);
                login.put("macAddress", mac);
                login.put("parameters", params);

                // Log a copy with the password masked
                JSONObject loginLog = new JSONObject(login.toString());
                loginLog.put("parameters", new JSONArray().put(name).put("****"));
                AppLog.printReqLog(TAG, "Login Post JSON: " + loginLog);

                if (login.length() != 0) {
                    // Connectivity is checked before sending; when offline the fetch fails with a
                    // message and no login request is made.
                    if (NetworkUtils.getConStatus()) {
                        mService.getApiPostResult(login.toString()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                                // The value -1 stays when the HTTP call fails, the body is null or
                                // empty, or parsing throws before a code is read, and each of
                                // these reaches the default failure branch.
                                String code = "-1";

                                if (response.isSuccessful()) {
                                    String authResponse = response.body();
                                    AppLog.printResultLog(TAG, "LogIn Result JSON: " + authResponse);
                                    if (authResponse != null && !authResponse.equals("")) {
                                        try {
                                            JSONObject loginResp = new JSONObject(authResponse);

                                            if (loginResp.getString("hasAlert").equals("false")) {
                                                code = loginResp.getString("responseCode");

                                                // Role, working hours and group code from the login
                                                // reply are written to preferences before the code
                                                // is acted on.
                                                String roleID = loginResp.getString("roleId");
                                                mAppPreference.setLoginRollId(roleID);

                                                int sTime = Integer.parseInt(loginResp.getString("STARTTIME"));
                                                int eTime = Integer.parseInt(loginResp.getString("ENDTIME"));
                                                String gCode = loginResp.getString("GroupCode");
                                                mAppPreference.setServerSTimeETimeGCode(sTime, eTime, gCode);
                                            } else {
                                                code = loginResp.getString("operationCode");

                                            }
                                        } catch (Exception e) {
                                            // The exception is only printed; code keeps whatever
                                            // value was set before the throw, -1 if none, and the
                                            // switch below acts on it.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                switch (code) {
                                    case "000":

                                        mProgress.setMessage("User Validation Success...");
                                        // The new key is saved before the refetch because
                                        // fetchWorkOrders reads sessionKey from preferences.
                                        mAppPreference.setSession(session);
                                        // Success restarts the work order fetch from the
                                        // beginning, and fetchWorkOrders rebuilds the whole request. A
                                        // repeated 1004 comes back through getSession until
                                        // sessionCount reaches 5.
                                        fetchWorkOrders();
                                        break;
                                    case "1004":

                                        // A 1004 during login starts another renewal under the
                                        // same cap as the work order fetch.
                                        if (sessionCount < 5)
                                            getSession();
                                        else {
                                            mProgress.dismiss();
                                            if (mListener != null)
                                                mListener.onWoFetchFailed("Unable to get Session! Kindly re-login the Application");
                                        }
                                        break;
                                    case "6000":

                                        mProgress.dismiss();
                                        if (mListener != null)
                                            mListener.onWoFetchFailed("Server DB Not Connected. \nKindly Contact Admin");
                                        break;
                                    case "-1":
                                    case "100":
                                    case "101":
                                    case "103":
                                    // Code 104 appears only in this list, not in the fetch switch;
                                    // in both switches it reaches the same default message.
                                    case "104":
                                    case "1000":
                                    case "1001":
                                    case "1002":
                                    default:
                                        mProgress.dismiss();
                                        if (mListener != null)
                                            mListener.onWoFetchFailed("Timeout: CONTACT ADMIN");
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // A transport failure during login is reported with the same
                                // message as unknown codes.
                                mProgress.dismiss();
                                if (mListener != null)
                                    mListener.onWoFetchFailed("Timeout: CONTACT ADMIN");
                            }
                        });
                    } else {
                        mProgress.dismiss();
                        if (mListener != null)
                            mListener.onWoFetchFailed("No internet connection");
                    }
                } else {
                    mProgress.dismiss();
                    if (mListener != null)
                        mListener.onWoFetchFailed("Session Result JSON: Empty");
                }
            } else {
                mProgress.dismiss();
                if (mListener != null)
                    mListener.onWoFetchFailed("Invalid Session JSON ");
            }
        } catch (Exception e) {
            // Exceptions while building or sending the login request, such as from JSONObject
            // operations, end the fetch with their message.
            e.printStackTrace();
            mProgress.dismiss();
            if (mListener != null)
                mListener.onWoFetchFailed(e.getLocalizedMessage());
        }
    }

    /**
     * onWoFetched means orders or deletions were applied; the message passed to onWoFetchFailed is
     * meant for the user and may be null when it comes from getLocalizedMessage.
     */
    public interface WoFetchListener {
        void onWoFetched();

        void onWoFetchFailed(String message);
    }
}
