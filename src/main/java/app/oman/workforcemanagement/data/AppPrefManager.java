/*
 * Wraps five private SharedPreferences files (session, login, common, server configuration and
 * device identity) behind typed getters and setters. Each setter takes a new editor from the file
 * it writes, puts its values and calls apply(), which saves to disk in the background while later
 * reads through the same preferences see the new values at once. Getters fall back to fixed
 * defaults when a key is absent: "" or null for strings, 0 for ints, false for booleans and "0.0"
 * for coordinates. getMacAddress alone reads the device through AndroidApplication and stores what
 * it gets.
 */
package app.oman.workforcemanagement.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import app.oman.workforcemanagement.AndroidApplication;

/**
 * <h2>AppPrefManager</h2>
 * <p>This class is to be used for all operations of data related to shared preferences of the application</p>
 */
public class AppPrefManager {
    /**
     * Names of the five preference files opened in the constructor.
     */
    private static final String _MY_PREF = "WFM_MyPref";
    private static final String _SESSION = "WFM_MyPrefSession";
    private static final String _LOGIN = "WFM_MyPrefLogin";
    private static final String _SERVER = "WFM_ServerCofig";
    private static final String _DEVICE = "WFM_DeviceCofig";

    /**
     * Keys for values stored in the server-configuration file.
     */
    private static final String _SERVER_KEY_ADDRESS = "WFM_ServerAddress";
    private static final String _SERVER_KEY_PORT = "WFM_ServerPort";
    private static final String _SERVER_GROUP_CODE = "WFM_GroupCode";
    private static final String _SERVER_START_TIME = "WFM_StartTime";
    private static final String _SERVER_END_TIME = "WFM_EndTime";
    private static final String _SERVER_SYNC_TIME = "WFM_SyncTime";

    private static final String _SELECTED_WO_ID = "WFM_SelectedWoId";
    private static final String _LOGIN_KEY_ROLL_ID = "WFM_RollID";
    private static final String _LOGIN_KEY_STATE = "WFM_State";
    private static final String _LOGIN_KEY_USER = "WFM_User";
    private static final String _LOGIN_KEY_PASSWORD = "WFM_Password";
    private static final String _SESSION_KEY_SESSION = "WFM_Session";
    private static final String _MY_PREF_KEY_VALIDITY = "WFM_Validity";
    private static final String _DEVICE_MAC = "WFM_MAC";

    /**
     * Keys for the last stored coordinates, kept as strings in the common file.
     */
    private static final String _CURRENT_LOC_X = "WFM_currentLocX";
    private static final String _CURRENT_LOC_Y = "WFM_currentLocY";

    private static final String _BACK = "WFM_OnBackPressed";
    private static final String _SCAN_REQ_TYPE = "WFM_ScanReqType";

    private static final String _IS_LOGGED_IN = "WFM_IsLoggedIn";

    /**
     * Every setter reassigns this to a fresh editor for the file it writes, so it only holds the
     * edit most recently started.
     */
    private SharedPreferences.Editor editor;

    private final SharedPreferences prefSession;

    private final SharedPreferences prefLogin;

    private final SharedPreferences prefCommon;

    private final SharedPreferences prefServerConfig;
    private final SharedPreferences deviceIdentity;


    /**
     * All five files are opened with MODE_PRIVATE from the given Context.
     */
    public AppPrefManager(Context mContext) {
        final int mode = Context.MODE_PRIVATE;
        prefSession = mContext.getSharedPreferences(_SESSION, mode);
        prefLogin = mContext.getSharedPreferences(_LOGIN, mode);
        prefCommon = mContext.getSharedPreferences(_MY_PREF, mode);
        prefServerConfig = mContext.getSharedPreferences(_SERVER, mode);
        deviceIdentity = mContext.getSharedPreferences(_DEVICE, mode);
    }

    /**
     * Removes every key in the session file, not only the session string.
     */
    public void clearSession(String username) {
        editor = prefSession.edit();

        editor.clear();
        editor.apply();
    }

    public String getSession() {
        return prefSession.getString(_SESSION_KEY_SESSION, "");
    }

    public void setSession(String session) {
        editor = prefSession.edit();

        editor.putString(_SESSION_KEY_SESSION, session);
        editor.apply();
    }

    public void setServerDetails(String address, String port) {
        editor = prefServerConfig.edit();

        editor.putString(_SERVER_KEY_ADDRESS, address);
        editor.putString(_SERVER_KEY_PORT, port);
        editor.apply();
    }

    public String getServerAddress() {
        return prefServerConfig.getString(_SERVER_KEY_ADDRESS, "");
    }

    public String getServerPort() {
        return prefServerConfig.getString(_SERVER_KEY_PORT, "");
    }

    /**
     * Writes the start time, end time and group code in one edit, so they are saved together.
     */
    public void setServerSTimeETimeGCode(int time, int eTime, String gCode) {
        editor = prefServerConfig.edit();

        editor.putInt(_SERVER_START_TIME, time);
        editor.putInt(_SERVER_END_TIME, eTime);
        editor.putString(_SERVER_GROUP_CODE, gCode);
        editor.apply();
    }

    /**
     * Returns 0 until setSyncTime has stored a value.
     */
    public int getSyncTime() {
        return prefServerConfig.getInt(_SERVER_SYNC_TIME, 0);
    }

    public void setSyncTime(int time) {
        editor = prefServerConfig.edit();

        editor.putInt(_SERVER_SYNC_TIME, time);
        editor.apply();
    }

    public int getServerStartTime() {
        return prefServerConfig.getInt(_SERVER_START_TIME, 0);
    }

    public void setServerStartTime(int startTime) {
        editor = prefServerConfig.edit();

        editor.putInt(_SERVER_START_TIME, startTime);
        editor.apply();
    }

    public int getServerEndTime() {
        return prefServerConfig.getInt(_SERVER_END_TIME, 0);
    }

    public void setServerEndTime(int endTime) {
        editor = prefServerConfig.edit();

        editor.putInt(_SERVER_END_TIME, endTime);
        editor.apply();
    }

    /**
     * Defaults to null, unlike the server address and port, which default to "".
     */
    public String getServerGroupCode() {
        return prefServerConfig.getString(_SERVER_GROUP_CODE, null);
    }

    public void setServerGroupCode(String gCode) {
        editor = prefServerConfig.edit();

        editor.putString(_SERVER_GROUP_CODE, gCode);
        editor.apply();
    }

    /**
     * When state is false, user and password are written as null, which removes those keys, so
     * getLoginUser and getLoginPassword then return "". With state true, user "ali" and password
     * "pw", all three values are stored.
     */
    public void setLoginDetails(Boolean state, String user, String password) {
        editor = prefLogin.edit();

        editor.putBoolean(_LOGIN_KEY_STATE, state);
        editor.putString(_LOGIN_KEY_USER, (!state ? null : user));
        editor.putString(_LOGIN_KEY_PASSWORD, (!state ? null : password));
        editor.apply();
        return;
    }

    public String getLoginRollId() {
        return prefLogin.getString(_LOGIN_KEY_ROLL_ID, null);
    }

    public void setLoginRollId(String rollId) {
        editor = prefLogin.edit();

        editor.putString(_LOGIN_KEY_ROLL_ID, rollId);
        editor.apply();
    }

    /**
     * Defaults to false when no login state has been saved.
     */
    public Boolean getLoginState() {
        return prefLogin.getBoolean(_LOGIN_KEY_STATE, false);
    }

    public void setLoginState(Boolean state) {
        editor = prefLogin.edit();

        editor.putBoolean(_LOGIN_KEY_STATE, state);
        editor.apply();
    }

    public String getLoginUser() {
        return prefLogin.getString(_LOGIN_KEY_USER, "");
    }

    public void setLoginUser(String user) {
        editor = prefLogin.edit();

        editor.putString(_LOGIN_KEY_USER, user);
        editor.apply();
    }

    public String getLoginPassword() {
        return prefLogin.getString(_LOGIN_KEY_PASSWORD, "");
    }

    public void setLoginPassword(String pass) {
        editor = prefLogin.edit();

        editor.putString(_LOGIN_KEY_PASSWORD, pass);
        editor.apply();
    }

    /**
     * Returns the cached address, querying AndroidApplication when the cache is empty or holds
     * "02:00:00:00:00:00". The result is stored whatever it is, so a device that keeps returning
     * that value is queried again on every call.
     */
    public String getMacAddress() {
        String mac = deviceIdentity.getString(_DEVICE_MAC, "");

        if (mac.equals("") || mac.equals("02:00:00:00:00:00")) {
            mac = AndroidApplication.getMacAddress();

            editor = deviceIdentity.edit();
            editor.putString(_DEVICE_MAC, mac);
            editor.apply();
        }
        return mac;
    }

    public String getSelectedWoId() {
        return prefCommon.getString(_SELECTED_WO_ID, null);
    }

    public void setSelectedWoId(String id) {
        editor = prefCommon.edit();

        editor.putString(_SELECTED_WO_ID, id);
        editor.apply();
    }

    /**
     * SharedPreferences has no double type, so the coordinates are stored as strings;
     * String.valueOf keeps full precision, and 23.5885 is stored as "23.5885" and parses back to
     * the same value.
     */
    public void setCurrentLoc(double x, double y) {
        editor = prefCommon.edit();

        editor.putString(_CURRENT_LOC_X, String.valueOf(x));
        editor.putString(_CURRENT_LOC_Y, String.valueOf(y));
        editor.apply();
    }

    /**
     * Builds a Location tagged with the GPS provider, using x as latitude and y as longitude; with
     * nothing stored it gives 0.0, 0.0.
     */
    public Location getCurrentLoc() {

        double x = Double.parseDouble(prefCommon.getString(_CURRENT_LOC_X, "0.0"));

        double y = Double.parseDouble(prefCommon.getString(_CURRENT_LOC_Y, "0.0"));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(x);
        location.setLongitude(y);

        return location;
    }

    /**
     * Returns the raw stored string, or "0.0" when no location has been saved.
     */
    public String getCurrentXLoc() {
        return prefCommon.getString(_CURRENT_LOC_X, "0.0");
    }

    public String getCurrentYLoc() {
        return prefCommon.getString(_CURRENT_LOC_Y, "0.0");
    }

    /**
     * Returns 0 until setBackState stores a value.
     */
    public int getBackState() {
        return prefCommon.getInt(_BACK, 0);
    }

    public void setBackState(int b) {
        editor = prefCommon.edit();
        editor.putInt(_BACK, b);
        editor.apply();
    }

    /**
     * Returns 0 until setBarCodeScanCode stores a value.
     */
    public int getBarCodeScanCode() {
        return prefCommon.getInt(_SCAN_REQ_TYPE, 0);
    }

    public void setBarCodeScanCode(int code) {
        editor = prefCommon.edit();
        editor.putInt(_SCAN_REQ_TYPE, code);
        editor.apply();
    }

    /**
     * Kept in the common file, separate from the login state in the login file; the setters never
     * update one flag from the other.
     */
    public boolean isLoggedIn() {
        return prefCommon.getBoolean(_IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean b) {
        editor = prefCommon.edit();
        editor.putBoolean(_IS_LOGGED_IN, b);
        editor.apply();
    }
}
