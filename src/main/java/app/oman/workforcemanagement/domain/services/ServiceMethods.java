/*
 * Runs one background sync pass against a server that takes JSON request bodies, in a fixed chain:
 * fetch work orders, then upload buffered locations, then report each work order's state, then
 * upload user logs. Each step starts the next one from its Retrofit callback, so the requests go
 * out one after another. A "1004" reply to the work-order fetch starts a new session: an
 * Initialize call gets a key, an authenticate call checks the stored credentials with it, and on
 * success the key is saved and the fetch is run again. The envelope object, the fetched location
 * and log rows, the location-upload flag and the retry counter are fields shared between each
 * request and its callback.
 */
package app.oman.workforcemanagement.domain.services;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.retrofit.interfaces.SOService;
import app.oman.workforcemanagement.domain.retrofit.model.WOResponse;
import app.oman.workforcemanagement.domain.retrofit.model.WoReleaseResponse;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.RoleGroup;
import app.oman.workforcemanagement.presentation.model.UserLocation;
import app.oman.workforcemanagement.presentation.model.UserLocationDao;
import app.oman.workforcemanagement.presentation.model.UserLogs;
import app.oman.workforcemanagement.presentation.model.UserLogsDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.ServiceCallbacks;
import app.oman.workforcemanagement.utils.AESHelper;
import app.oman.workforcemanagement.utils.AppLog;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceMethods {

    /**
     * Every collaborator is supplied by the caller; only the listener is null-checked before use.
     */
    private final AppPrefManager mAppPreference;
    private final SOService mApiService;
    private final DaoSession mDaoSession;
    private final ServiceCallbacks mActivityListener;

    private String mUserName;
    private String mUserPassword;
    private String mDeviceMac;
    /**
     * Static, yet assigned in the constructor, so each new instance writes the same value again.
     */
    private static String TAG;
    /**
     * Rebuilt from scratch by every request builder before use, so it only ever holds the most
     * recent request.
     */
    private JSONObject mHeaderJson;
    /**
     * Rows read at the start of the log upload; the callback deletes exactly these rows, not
     * whatever the table holds by then.
     */
    private List<UserLogs> mUserLogs;
    /**
     * Up to 2000 rows read for one location upload, all of which are deleted when that upload
     * succeeds.
     */
    private List<UserLocation> uLocationList;
    /**
     * True from the moment a location upload begins until its callback or an exception clears it;
     * while true, the work-order step skips to the state report.
     */
    private boolean isLocSyncing = false;
    /**
     * Counts session restarts and gates the "1004" retry; nothing in this class lowers it.
     */
    private int sessionCount = 0;


    ServiceMethods(SOService soService, DaoSession daoSession, AppPrefManager appPrefManager, ServiceCallbacks listener) {
        this.mApiService = soService;
        this.mDaoSession = daoSession;
        this.mAppPreference = appPrefManager;
        this.mActivityListener = listener;
        TAG = AppService.class.getSimpleName();
    }


    /**
     * Does nothing while offline; otherwise the whole chain starts with the work-order fetch,
     * using the session key already stored in preferences.
     */
    void startSync() {
        try {
            AppLog.printLog(TAG, "Sync Started");
            if (NetworkUtils.getConStatus()) {
                getWorkOrderFromServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter goes up before anything is checked, so an attempt counts even when no request is
     * sent. If the stored user name or password is blank after trimming, nothing is sent and the
     * chain stops here.
     */
    private void getSession() {

        sessionCount++;
        mUserName = mAppPreference.getLoginUser();
        mUserPassword = AESHelper.decryptOrSame(mAppPreference.getLoginPassword());
        mDeviceMac = mAppPreference.getMacAddress();

        if (mUserName.trim().length() != 0 && mUserPassword.trim().length() != 0) {

            mHeaderJson = new JSONObject();
            JSONArray ja_Parameter = new JSONArray();

            try {
                ja_Parameter.put("20150815");
                mHeaderJson.put("operation", "Initialize");
                mHeaderJson.put("version", "1.9");
                mHeaderJson.put("macAddress", mDeviceMac);
                mHeaderJson.put("parameters", ja_Parameter);

            } catch (Exception e) {
                e.printStackTrace();
            }

            AppLog.printReqLog(TAG, "Session Post JSON: " + mHeaderJson.toString());
            // The reply body is read as a plain string; any non-empty body is passed on as the
            // session key.
            Call<String> resultCall = mApiService.getApiPostResult(mHeaderJson.toString());

            resultCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            String resultMsg = response.body();
                            AppLog.printResultLog(TAG, "Session Result JSON: " + resultMsg);
                            // An empty body, an HTTP error, an exception or a network failure all
                            // end the same way, with the session-expired log entry and
                            // notification.
                            if (resultMsg != null && !resultMsg.equals("")) {
                                authentication(resultMsg);
                            } else {
                                logMessage("Session Expired! Kindly re-login the Application");
                                AndroidApplication.showNotification("Session Expired!", "Kindly re-login the Application", 2);
                            }
                        } else {
                            logMessage("Session Expired! Kindly re-login the Application");
                            AndroidApplication.showNotification("Session Expired!", "Kindly re-login the Application", 2);
                        }
                    } catch (Exception e) {
                        logMessage("Session Expired! Kindly re-login the Application");
                        AndroidApplication.showNotification("Session Expired!", "Kindly re-login the Application", 2);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    logMessage("Session Expired! Kindly re-login the Application");
                    AndroidApplication.showNotification("Session Expired!", "Kindly re-login the Application", 2);
                }
            });
        }
    }

    /**
     * Acts only when the key is not valid JSON, which treats a bare string as a key and a JSON
     * reply as an error; a JSON reply does nothing. The stored user name and password go in
     * parameters, in that order.
     */
    private void authentication(String authSessionKey) {
        try {

            if (!AppUtils.isJSONValid(authSessionKey)) {

                mHeaderJson = new JSONObject();
                JSONArray ja_params = new JSONArray();
                ja_params.put(mUserName);
                ja_params.put(mUserPassword);

                mHeaderJson.put("operation", "FFAAuthenticate");
                mHeaderJson.put("language", "ENGLISH");
                mHeaderJson.put("version", "1.9");
                mHeaderJson.put("sessionKey", authSessionKey);
                mHeaderJson.put("macAddress", mDeviceMac);
                mHeaderJson.put("parameters", ja_params);

                // Credentials are left out of the logged request
                JSONObject logJson = new JSONObject(mHeaderJson.toString());
                logJson.remove("parameters");
                AppLog.printReqLog(TAG, "Login Post JSON: " + logJson);

                // Connectivity is checked again, because this runs later, from the Initialize
                // callback.
                if (NetworkUtils.getConStatus()) {
                    Call<String> resultCall = mApiService.getApiPostResult(mHeaderJson.toString());
                    resultCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Stays "-1" after an HTTP error, an empty body or a parse failure,
                            // and "-1" falls into the case that does nothing.
                            String resultCode = "-1";
                            if (response.isSuccessful()) {
                                String resMessage = response.body();
                                AppLog.printResultLog(TAG, "LogIn Result JSON: " + resMessage);
                                if (resMessage != null && !resMessage.equals("")) {
                                    try {
                                        JSONObject jo_response = new JSONObject(resMessage);
                                        // hasAlert is compared as the string "false". responseCode
                                        // and roleId are stored before the times are parsed. For
                                        // example, if STARTTIME is not a number, the code is
                                        // already "000", so the key is still saved while the times
                                        // and group code are not.
                                        if (jo_response.getString("hasAlert").equals("false")) {
                                            resultCode = jo_response.getString("responseCode");
                                            String roleID = jo_response.getString("roleId");
                                            mAppPreference.setLoginRollId(roleID);
                                            int serverStartTime = Integer.parseInt(jo_response.getString("STARTTIME"));
                                            int serverEndTime = Integer.parseInt(jo_response.getString("ENDTIME"));
                                            String userGroupCode = jo_response.getString("GroupCode");
                                            mAppPreference.setServerSTimeETimeGCode(serverStartTime, serverEndTime, userGroupCode);
                                        } else {
                                            resultCode = jo_response.getString("operationCode");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Only "000" saves the key and fetches again; that fetch may return
                            // "1004" and start another counted attempt. Any code not listed
                            // matches no case and does nothing.
                            switch (resultCode) {
                                case "000":
                                    mAppPreference.setSession(authSessionKey);
                                    getWorkOrderFromServer();
                                    break;
                                case "1004":
                                    logMessage("Unable to get Session! Kindly re-login the Application");
                                    AndroidApplication.showNotification("Session Error!", "Unable to get Session! Kindly re-login the Application", 2);
                                    break;
                                case "6000":
                                    logMessage("Server DB SQL Error!");
                                    break;
                                case "1000":
                                case "1001":
                                case "1002":
                                case "100":
                                case "101":
                                case "103":
                                case "104":
                                case "-1":
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            logMessage("Unable to get Session! Kindly re-login the Application");
                            AndroidApplication.showNotification("Session Error!", "Unable to get Session! Kindly re-login the Application", 2);
                        }

                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for work orders from today's date to the date AppUtils.getDate returns for 10, for
     * every stored role group. An empty RoleGroup table sends an empty groups array.
     */
    private void getWorkOrderFromServer() {
        try {
            String startDate = AppUtils.getCurrentDate("yyyy-MM-dd");
            String endDate = AppUtils.getDate("yyyy-MM-dd", 10);
            JSONArray woParam = new JSONArray();
            woParam.put(startDate);
            woParam.put(endDate);
            JSONArray groupArray = new JSONArray();

            List<RoleGroup> roleGroupList = mDaoSession.getRoleGroupDao().loadAll();
            for (RoleGroup roleGroup : roleGroupList) {
                groupArray.put(roleGroup.getGroupID());
            }

            mHeaderJson = new JSONObject();
            mHeaderJson.put("operation", "FFAGetGroupsWorkOrderList");
            // Uses the stored key, which authentication replaces after a "000" login.
            mHeaderJson.put("sessionKey", mAppPreference.getSession());
            mHeaderJson.put("language", "ENGLISH");
            mHeaderJson.put("macAddress", mAppPreference.getMacAddress());
            mHeaderJson.put("version", "1.9");
            mHeaderJson.put("parameters", woParam);
            mHeaderJson.put("groups", groupArray);

            AppLog.printReqLog(TAG, "Get WorkOrder JSON: " + mHeaderJson.toString());

            Call<WOResponse> resultCall = mApiService.getWorkOrder(mHeaderJson.toString());
            resultCall.enqueue(new Callback<WOResponse>() {
                @Override
                public void onResponse(Call<WOResponse> call, Response<WOResponse> response) {
                    // deletedWoList stays empty unless the reply lists no work orders.
                    String resultCode = "-1";
                    List<Long> deletedWoList = new ArrayList<>();
                    if (response.isSuccessful() && response.body() != null) {
                        WOResponse woResponse = response.body();
                        AppLog.printResultLog(TAG, "WorkOrder Result JSON: " + woResponse.toString());
                        // getHasAlert is a Boolean. A null value goes to the else branch, where
                        // operationCode is read instead of responseCode.
                        if (woResponse.getHasAlert() != null && !woResponse.getHasAlert()) {
                            resultCode = woResponse.getResponseCode();
                            if ("000".equals(resultCode)) {
                                // A "000" reply with no work orders is rewritten to "106", which
                                // goes down the clearing path below with the reply's deleted ids.
                                if (woResponse.getWorkOrders() != null && woResponse.getWorkOrders().size() != 0) {
                                    // A non-empty list is stored together with the reply's deleted
                                    // ids, and the code stays "000".
                                    AppUtils.processApiWorkOrders(mDaoSession, woResponse.getWorkOrders(), woResponse.getDeletedWO());
                                } else {
                                    resultCode = "106";
                                    deletedWoList = woResponse.getDeletedWO();
                                }
                            }
                        } else {
                            // The deleted ids taken on the alert path are used only if
                            // operationCode turns out to be "501" or "106".
                            resultCode = woResponse.getOperationCode();
                            deletedWoList = woResponse.getDeletedWO();
                        }
                    }

                    // Switching on a null String throws NullPointerException, so a missing code is
                    // mapped to the no-op "-1".
                    if (resultCode == null) {
                        resultCode = "-1";
                    }

                    // "000", "501" and "106" move on to the upload steps, and "1004" restarts the
                    // session. Every other code, and any code not listed, ends the pass here, so
                    // no locations, states or logs are sent this time.
                    switch (resultCode) {
                        case "000":
                            if (mActivityListener != null) {
                                mActivityListener.onServiceResponse();
                            }

                            // While an earlier location upload is still pending, its rows are not
                            // yet deleted, so reading them again would send the same rows a second
                            // time; the chain goes straight to the state report instead.
                            if(!isLocSyncing){
                                locationSync();
                            }else{
                                woCycleSync();
                            }
                            break;
                        case "501":
                        case "106":
                            // An empty list is passed alongside the deleted ids.
                            AppUtils.processApiWorkOrders(mDaoSession, new ArrayList<>(), deletedWoList);
                            if (mActivityListener != null) {
                                mActivityListener.onServiceResponse();
                            }
                            if(!isLocSyncing){
                                locationSync();
                            }else{
                                woCycleSync();
                            }
                            break;
                        case "6000":
                            logMessage("Server DB SQL Error!");
                            break;
                        case "1000":
                        case "1001":
                        case "1002":
                            break;
                        case "100":
                        case "101":
                        case "103":
                            break;
                        case "1004":
                            // Allows at most five session restarts over this object's life. For
                            // example, once sessionCount is 5, the next "1004" only shows the
                            // notification and the chain ends.
                            if (sessionCount < 5) {
                                getSession();
                            } else {
                                logMessage("Session Expired! Kindly re-login the Application");
                                AndroidApplication.showNotification("Session Expired!", "Kindly re-login the Application", 2);
                            }
                            break;
                        case "-1":
                            break;
                    }
                }

                @Override
                public void onFailure(Call<WOResponse> call, Throwable t) {

                    // A network failure on the fetch still lets the local data be uploaded.
                    if(!isLocSyncing){
                        locationSync();
                    }else{
                        woCycleSync();
                    }
                    AppLog.printLog("Get WorkOrder Failure", "Error: ", t);

                }
            });
        } catch (Exception e) {
            // An exception while building the request also moves on to the upload steps.
            if(!isLocSyncing){
                locationSync();
            }else{
                woCycleSync();
            }
            e.printStackTrace();
        }
    }


    /**
     * Reads up to 2000 location rows and uses the ids of the first and last row fetched as the
     * range for the de-duplicating query. For example, rows with ids 5 to 2004 give BETWEEN 5 AND
     * 2004.
     */
    private void locationSync(){
        try{
            long locCount = mDaoSession.getUserLocationDao().count();
            if(locCount > 0) {
                // Set before any query, so a fetch callback that arrives while this upload is
                // pending goes to the state report instead.
                isLocSyncing = true;
                uLocationList = mDaoSession.getUserLocationDao().queryBuilder()
                        .limit(2000).list();
                if (uLocationList == null) uLocationList = new ArrayList<>();
                // Stay -1 only if nothing was fetched; BETWEEN -1 AND -1 then matches no rows and
                // the empty branch continues the chain.
                long startId = -1, endId = -1;
                if (uLocationList.size() > 0) {
                    UserLocation uLocFirst = uLocationList.get(0);
                    UserLocation uLocLast = uLocationList.get(uLocationList.size() - 1);
                    startId = uLocFirst.get_id();
                    endId = uLocLast.get_id();
                }

                // One row per distinct coordinate pair within the fetched id range
                List<UserLocation> finalUserLocations = mDaoSession.getUserLocationDao().queryBuilder()
                        .where(new WhereCondition.StringCondition(
                                UserLocationDao.Properties._id.columnName + " IN " +
                                        "(SELECT " + UserLocationDao.Properties._id.columnName +
                                        " FROM aa_user_location WHERE " +
                                        UserLocationDao.Properties._id.columnName + " BETWEEN " + startId + " AND " + endId +
                                        " GROUP BY " + UserLocationDao.Properties.XCoOrd.columnName + ", " +
                                        UserLocationDao.Properties.YCoOrd.columnName + ")")).list();

                if (finalUserLocations != null && finalUserLocations.size() > 0) {

                    JSONArray xCoOrdArray = new JSONArray();
                    JSONArray yCoOrdArray = new JSONArray();
                    JSONArray createdDateArray = new JSONArray();
                    JSONArray parameters = new JSONArray();
                    // parameters holds two empty strings; the data goes in three parallel arrays,
                    // where index i in each one describes the same row.
                    parameters.put("");
                    parameters.put("");

                    for (UserLocation uiLoc : finalUserLocations) {
                        // XCoOrd is sent under "latitudes" and YCoOrd under "longitudes".
                        xCoOrdArray.put(uiLoc.getXCoOrd());
                        yCoOrdArray.put(uiLoc.getYCoOrd());
                        createdDateArray.put(uiLoc.getCreationDate());
                    }

                    mHeaderJson = new JSONObject();
                    mHeaderJson.put("operation", "FFAUpdateUserLocation");
                    mHeaderJson.put("sessionKey", mAppPreference.getSession());
                    mHeaderJson.put("language", "ENGLISH");
                    mHeaderJson.put("macAddress", mAppPreference.getMacAddress());
                    mHeaderJson.put("version", "1.9");
                    mHeaderJson.put("parameters", parameters);
                    mHeaderJson.put("latitudes", xCoOrdArray);
                    mHeaderJson.put("longitudes", yCoOrdArray);
                    mHeaderJson.put("createdat", createdDateArray);

                    AppLog.printReqLog(TAG, "Sync Location JSON: " + mHeaderJson.toString());

                    Call<WoReleaseResponse> woReleaseResponseCall = mApiService.syncLocation(mHeaderJson.toString());
                    woReleaseResponseCall.enqueue(new Callback<WoReleaseResponse>() {
                        @Override
                        public void onResponse(Call<WoReleaseResponse> call, Response<WoReleaseResponse> response) {
                            try {
                                // Cleared first, whatever the outcome, so the next work-order
                                // fetch may start another upload.
                                isLocSyncing = false;
                                if (response.isSuccessful()) {
                                    WoReleaseResponse responseMessage = response.body();
                                    if (responseMessage != null) {
                                        AppLog.printResultLog(TAG, "Sync Location  Result: " + responseMessage);
                                        String responseCode = "-1";
                                        if (responseMessage.getHasAlert() != null && !responseMessage.getHasAlert()) {
                                            responseCode = responseMessage.getResponseCode();
                                        } else {
                                            responseCode = responseMessage.getOperationCode();
                                        }
                                        if (responseCode == null) {
                                            responseCode = "-1";
                                        }
                                        switch (responseCode) {
                                            case "1004":
                                                logMessage("Session Expired! Kindly re-login the Application");
                                                AndroidApplication.showNotification("Session Expired!", "Kindly re-login the Application", 2);
                                                break;
                                            case "6000":
                                                logMessage("Server DB SQL Error!");
                                                break;
                                            case "000":
                                                // Deletes every fetched row, including duplicate
                                                // coordinates that were never sent. Rows saved after
                                                // the fetch stay for the next pass. Other codes, an
                                                // HTTP error and a null body stop the chain without
                                                // calling the state report, while a network failure
                                                // continues it.
                                                for (UserLocation uiLoc : uLocationList) {
                                                    mDaoSession.delete(uiLoc);
                                                }
                                                woCycleSync();
                                                break;
                                            case "-1":
                                                break;
                                        }
                                    } else {
                                        String responseError = "Server Timeout. \nError Code:" + response.code();
                                        AppLog.printResultLog(TAG, "Sync Location  Result: " + responseError);
                                    }
                                } else {
                                    String responseError = "Server Timeout. \nError Code:" + response.code();
                                    AppLog.printResultLog(TAG, "Sync Location  Result: " + responseError);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<WoReleaseResponse> call, Throwable t) {
                            AppLog.printLog("Sync Location  Failure", "Error: ", t);
                            isLocSyncing = false;
                             woCycleSync();
                        }
                    });

                }else{
                    // Nothing matched the range, so the chain moves on without a request.
                    isLocSyncing = false;
                    woCycleSync();
                }
            }else{
                isLocSyncing = false;
                woCycleSync();
            }

        } catch (Exception e) {
            e.printStackTrace();
            isLocSyncing = false;
            woCycleSync();
        }
    }

    /**
     * Sends every stored work order, sorted by WorkOrderID ascending, as "id-state". For example,
     * order 42 in state 3 becomes "42-3". Nothing is deleted afterwards, and the log upload
     * follows whether the request succeeds or fails.
     */
    private void woCycleSync() {
        try {
            List<WorkOrder> woCycleList = mDaoSession.getWorkOrderDao().queryBuilder().orderAsc(WorkOrderDao.Properties.WorkOrderID).list();
            if (woCycleList.size() != 0) {
                mHeaderJson = new JSONObject();
                JSONArray woCycleParameters = new JSONArray();
                woCycleParameters.put("");
                woCycleParameters.put("");
                JSONArray woCycle = new JSONArray();

                for (WorkOrder wo : woCycleList) {
                    woCycle.put(wo.getWorkOrderID() + "-" + wo.getWoState());
                }

                mHeaderJson.put("operation", "FFAUpdateWOCycle");
                mHeaderJson.put("sessionKey", mAppPreference.getSession());
                mHeaderJson.put("language", "ENGLISH");
                mHeaderJson.put("macAddress", mAppPreference.getMacAddress());
                mHeaderJson.put("version", "1.9");
                mHeaderJson.put("parameters", woCycleParameters);
                mHeaderJson.put("wocycle", woCycle);

                AppLog.printReqLog(TAG, "WorkOrder Cycle JSON: " + mHeaderJson.toString());
                Call<String> resultCall = mApiService.getApiPostResult(mHeaderJson.toString());
                resultCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String responseMessage = response.body();
                            AppLog.printResultLog(TAG, "WorkOrder Cycle Result: " + responseMessage);
                        } else {
                            String responseError = "Server Timeout. \nError Code:" + response.code();
                            AppLog.printResultLog(TAG, "WorkOrder Cycle  Result: " + responseError);
                        }
                        woUserLogSync();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        AppLog.printLog("WorkOrder Cycle Failure", "Error: ", t);
                        woUserLogSync();
                    }
                });
            }else{
                woUserLogSync();
            }


        } catch (Exception e) {
            woUserLogSync();
            e.printStackTrace();
        }
    }

    /**
     * The last step; nothing is called after its reply. Each log becomes an object with wo,
     * message, x and y, and the objects are sent in WorkOrderID order.
     */
    private void woUserLogSync() {
        try {
            mUserLogs = mDaoSession.getUserLogsDao().queryBuilder().orderAsc(UserLogsDao.Properties.WorkOrderID).list();
            if (mUserLogs != null && mUserLogs.size() != 0) {
                JSONArray jArray = new JSONArray();

                for (UserLogs ul : mUserLogs) {
                    // The field is reused for each entry; this is harmless because each object is
                    // already in jArray before the field is replaced by the envelope.
                    mHeaderJson = new JSONObject();
                    mHeaderJson.put("wo", ul.getWorkOrderID());
                    mHeaderJson.put("message", ul.getMessage());
                    mHeaderJson.put("x", ul.getXCoOrd());
                    mHeaderJson.put("y", ul.getYCoOrd());
                    jArray.put(mHeaderJson);
                }

                mHeaderJson = new JSONObject();
                mHeaderJson.put("operation", "FFAUpdateLog");
                mHeaderJson.put("sessionKey", mAppPreference.getSession());
                mHeaderJson.put("language", "ENGLISH");
                mHeaderJson.put("macAddress", mAppPreference.getMacAddress());
                mHeaderJson.put("version", "1.9");
                mHeaderJson.put("logs", jArray);


                AppLog.printReqLog(TAG, "User Log JSON: " + mHeaderJson.toString());
                Call<String> resultCall = mApiService.getApiPostResult(mHeaderJson.toString());
                resultCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String responseMessage = response.body();
                            AppLog.printResultLog(TAG, "User Log Result: " + responseMessage);

                            // A "000" reply deletes every log read at the start of this sync; an
                            // alert such as an expired session keeps them for the next pass. Logs
                            // added after that read are not in mUserLogs, so they are kept.
                            try {
                                JSONObject reply = new JSONObject(responseMessage);
                                if (reply.getString("hasAlert").equals("false") && reply.getString("responseCode").equals("000")) {
                                    for (UserLogs ul : mUserLogs) {
                                        mDaoSession.delete(ul);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            String responseError = "Server Timeout. \nError Code:" + response.code();
                            AppLog.printResultLog(TAG, "User Log  Result: " + responseError);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        AppLog.printLog("User Log Failure", "Error: ", t);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only writes to the log under TAG; callers show notifications separately.
     */
    private void logMessage(String message) {
        AppLog.printLog(TAG, message);
    }
}
