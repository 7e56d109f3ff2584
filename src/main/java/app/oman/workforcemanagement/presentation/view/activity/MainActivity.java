/*
 * Drives the sign-in screen. A button press first passes location-permission, location-service and
 * network checks, then starts three chained server calls through the inherited service, each sent
 * as a JSON string. An Initialize request returns either a session key or a JSON error object. The
 * key and the typed credentials go into an FFAAuthenticate request, and success there triggers an
 * FFAGetRoleGroupList request whose groups are saved before the maps screen opens. While a request
 * runs the window ignores touches; animAlertMsg and one finally block in sessionValidation are
 * what unlock it, and credentials, session, role and timing values are written to the inherited
 * preference store along the way.
 */
package app.oman.workforcemanagement.presentation.view.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.domain.retrofit.model.GroupResponse;
import app.oman.workforcemanagement.presentation.model.RoleGroup;
import app.oman.workforcemanagement.presentation.view.component.ReboundListener;
import app.oman.workforcemanagement.presentation.view.dialog.AppVersionDialog;
import app.oman.workforcemanagement.presentation.view.dialog.CallCentreDialog;
import app.oman.workforcemanagement.presentation.view.dialog.GPSEnableDialog;
import app.oman.workforcemanagement.utils.AESHelper;
import app.oman.workforcemanagement.utils.AppConstance;
import app.oman.workforcemanagement.utils.AppLog;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also listens to the password-visibility checkbox; the preference store, spring, rebound
 * listener, service and DAO session it uses are inherited from BaseActivity.
 */
public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.loginSlidingLayout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.signInFB)
    TextView signInFB;
    @BindView(R.id.loginCallSupportFB)
    ImageView loginCallSupportFB;
    @BindView(R.id.signInUserName)
    EditText signInUserName;
    @BindView(R.id.signInPassword)
    EditText signInPassword;
    @BindView(R.id.wrongPassword)
    TextView alertTextView;
    @BindView(R.id.progressBarLogin)
    ProgressBar progressBarLogin;
    @BindView(R.id.appVersionTV)
    TextView appVersionTV;
    @BindView(R.id.signInRemember)
    CheckBox signInRemember;
    @BindView(R.id.signInHelp)
    TextView signInHelp;
    @BindView(R.id.signInPasswordVisibility)
    CheckBox signInPasswordVisibility;

    /**
     * Device address sent with every request; getSession rereads it from preferences on each
     * attempt, so the value loaded in onCreate is only a starting value.
     */
    private String Mac_Address = "";
    private Animation animationShake;
    /**
     * Number of Initialize requests in the current sign-in press; signInProcess resets it to 0 and
     * getSession increments it, which limits the session retries triggered by code 1004.
     */
    private int sessionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Dragging is disabled, so the help panel moves only through the setPanelState calls in
        // this class.
        slidingLayout.setTouchEnabled(false);

        mReboundListener = new ReboundListener();

        animationShake = AnimationUtils.loadAnimation(MainActivity.this, R.anim.shake);

        signInPasswordVisibility.setOnCheckedChangeListener(this);

        // With a remembered login, the stored user and password refill the form. The password is
        // stored encrypted; if decryption throws, the exception is ignored and the raw stored text
        // is shown instead. Without a remembered login, the saved details are reset to not
        // remembered, with null user and password.
        if (mAppPreference.getLoginState()) {
            String loginPassword = mAppPreference.getLoginPassword();
            String loginUser = mAppPreference.getLoginUser();
            try {
                loginPassword = AESHelper.decrypt(mAppPreference.getLoginPassword().getBytes());
            } catch (Exception ignored) {
            }
            signInPassword.setText(loginPassword);
            signInUserName.setText(loginUser);
            signInRemember.setChecked(true);
        } else {
            mAppPreference.setLoginDetails(false, null, null);
        }

        // The selected id is cleared every time this screen is created.
        mAppPreference.setSelectedWoId(null);

        // The same "1.9" literal is sent as the version in the Initialize, FFAAuthenticate and
        // FFAGetRoleGroupList requests, so a change must be made in all four places.
        appVersionTV.setText("1.9");

        Mac_Address = mAppPreference.getMacAddress();
    }

    @Override
    public void onBackPressed() {
        // Any state other than COLLAPSED, including EXPANDED from the help link and HIDDEN after a
        // support call, is reset to COLLAPSED on back; only an already collapsed panel lets back
        // leave the activity.
        if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.signInHelp)
    void openSlidePanel() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the inherited spring notifies this listener only while the
        // screen is in the foreground.
        mSpring.removeListener(mReboundListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSpring.addListener(mReboundListener);
    }

    @OnTouch(R.id.signInFB)
    boolean signIn(MotionEvent motionEvent) {
        // Pressing drives the spring to 1 on this button, moving or lifting returns it to 0, and
        // only lifting starts sign-in. Returning true consumes every event, so the button has no
        // separate click handler.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mReboundListener.animateView(signInFB);
                mSpring.setEndValue(1.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                mSpring.setEndValue(0.0f);
                break;
            case MotionEvent.ACTION_UP:
                mSpring.setEndValue(0.0f);
                // A Handler created without a looper binds to the calling thread, here the main
                // thread that delivers touches, so signInProcess runs on the UI thread 200 ms
                // after release.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // check login validation
                        signInProcess();
                    }
                }, 200);
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the location request code are handled, and only the first grant result
        // is examined.
        if (requestCode == AppConstance.PERMISSION_LOCATION_CODE) {
            // A grant restarts the whole sign-in chain. A denial, or an empty result array from a
            // cancelled request, shows a dialog whose OK button opens this app's page in system
            // settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // user give permission
                signInProcess();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Location Permission")
                        .setMessage("Give access to get Location(GPS) permission to continue.").
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // open the app settings so the user can grant the permission
                                Uri packageUri = Uri.fromParts("package", getPackageName(), null);
                                Intent applicationDetailsSettingsIntent = new Intent();
                                applicationDetailsSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                applicationDetailsSettingsIntent.setData(packageUri);
                                startActivity(applicationDetailsSettingsIntent);
                            }
                        }).create().show();
            }

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked removes the transformation so the password shows as plain text; unchecked
        // restores the masking.
        if (isChecked) {
            signInPassword.setTransformationMethod(null);
        } else {
            signInPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @OnTouch(R.id.loginCallSupportFB)
    boolean callToSupport(MotionEvent motionEvent) {
        // Same press-and-release spring handling as signIn, but a release opens the support dialog
        // instead of signing in.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mReboundListener.animateView(loginCallSupportFB);
                mSpring.setEndValue(1.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                mSpring.setEndValue(0.0f);
                break;
            case MotionEvent.ACTION_UP:
                mSpring.setEndValue(0.0f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // dialog offering the support numbers to call
                        CallCentreDialog dialog = new CallCentreDialog(MainActivity.this);
                        dialog.setListener(new CallCentreDialog.DialogListener() {
                            @Override
                            public void On_Call_22310644() {
                                // The panel is hidden before the dialer opens. ACTION_DIAL only
                                // prefills the number, so no call permission is needed and the
                                // user still confirms the call.
                                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "55500101"));
                                startActivity(intent);
                            }

                            @Override
                            public void On_Call_22310645() {
                                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "55500102"));
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }, 200);
                break;
        }

        return true;
    }

    // login process
    private void signInProcess() {
        // Checks run in a fixed order: location permission, then location services, then
        // connectivity, and each failure stops the chain with its own prompt. A permission request
        // ends the chain here, and onRequestPermissionsResult calls this method again once
        // permission is granted. sessionCount is reset only here, so retries started from the
        // response handlers keep counting within one press.
        if (checkLocPermission()) {
            if (AndroidApplication.checkLocationEnabled(MainActivity.this)) {
                if (NetworkUtils.getConStatus()) {
                    sessionCount = 0;
                    getSession();
                } else {
                    AppUtils.showAlertDialog(this, "No internet connection", "Please turn on internet connection");
                }
            } else {
                new GPSEnableDialog(MainActivity.this).show();
            }
        } else {
            getLocPermission(this);
        }
    }


    // getting session
    private void getSession() {
        // The count rises before any check, so an attempt rejected for missing input or device
        // identity still uses one of the five allowed.
        sessionCount++;
        Mac_Address = mAppPreference.getMacAddress();
        // A null or empty address stops with a short message, and the one fixed address compared
        // below is rejected too, with the address appended to the message. Neither path has locked
        // the UI yet, so nothing needs restoring.
        if (Mac_Address != null && !Mac_Address.equalsIgnoreCase("")) {
            if (Mac_Address.equalsIgnoreCase("02:00:00:00:00:00")) {
                animAlertMsg("Unable To Get Device Identity.\n" + Mac_Address);
                return;
            }
            final String name = signInUserName.getText().toString();
            final String psw = signInPassword.getText().toString();
            // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
            if (name.trim().length() == 0 || psw.trim().length() == 0) {
                Toast.makeText(MainActivity.this, "Please Enter Username/Password", Toast.LENGTH_LONG).show();
                return;
            }
            // From here until animAlertMsg or the finally block in sessionValidation runs, the
            // window ignores all touches and the button stays disabled. Every later outcome must
            // reach one of those two to unlock the screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            signInFB.setEnabled(false);
            alertTextView.setVisibility(View.INVISIBLE);
            String encryptedPassword = null;
            // The password is encrypted only when remember is checked; otherwise null is stored.
            // The remember flag and the user name are saved before the server answers, so they
            // persist even if sign-in fails.
            if (signInRemember.isChecked()) {
                encryptedPassword = encryptPassword(psw);
            }
            mAppPreference.setLoginDetails(signInRemember.isChecked(), name, encryptedPassword);
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                // For Initialize, parameters holds a single fixed value; this request carries no
                // credentials.
                jsonArray.put("20150815");
                jsonObject.put("operation", "Initialize");
                jsonObject.put("version", "1.9");
                jsonObject.put("macAddress", Mac_Address);
                jsonObject.put("parameters", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.printReqLog(TAG, "Session Post JSON: " + jsonObject.toString());
            progressBarLogin.setVisibility(View.VISIBLE);
            // Retrofit on Android delivers these callbacks on the main thread, so they can change
            // views directly. A status outside 2xx shows both a dialog and the inline message with
            // the code; for example, a 503 gives "Server Timeout. \nError Code:503".
            mService.getApiPostResult(jsonObject.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String sessionResult = response.body();
                        sessionValidation(sessionResult, name, psw);
                    } else {
                        String msg = "Server Timeout. \nError Code:" + response.code();
                        AppUtils.showAlertDialog(MainActivity.this, "Alert", msg);
                        animAlertMsg(msg);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppUtils.showAlertDialog(MainActivity.this, "Alert", "Server Timeout");
                    animAlertMsg("Timeout: CONTACT ADMIN");
                }
            });
        } else {
            animAlertMsg("Unable To Get Device Identity.");
        }
    }


    // validate the session
    private void sessionValidation(String sessionResult, String userName, String password) {
        // The body is read three ways. Null or empty means failure. A body that
        // AppUtils.isJSONValid accepts is an error object carrying operationCode. Any other text
        // is taken as the session key itself. For example, {"operationCode":"6000"} shows the
        // database message, while a bare token string goes on to authentication.
        AppLog.printResultLog(TAG, "Session Result JSON: " + sessionResult);
        // This branch unlocks the UI inline with the same steps as animAlertMsg.
        if (sessionResult == null || sessionResult.equals("")) {
            alertTextView.setText("Timeout: CONTACT ADMIN");
            alertTextView.setVisibility(View.VISIBLE);
            alertTextView.startAnimation(animationShake);
            progressBarLogin.setVisibility(View.INVISIBLE);
            signInFB.setEnabled(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else if (AppUtils.isJSONValid(sessionResult)) {
            try {
                JSONObject jsonObject = new JSONObject(sessionResult);
                String operation = jsonObject.getString("operationCode");
                // Code 1000 sends the user to this package's store listing, trying the market
                // scheme first and falling back to the web URL when no app handles it; any other
                // code shows the timeout message.
                switch (operation) {
                    case "6000":
                        alertTextView.setText("Server DB Not Connected. \nKindly Contact Admin");
                        alertTextView.setVisibility(View.VISIBLE);
                        alertTextView.startAnimation(animationShake);
                        break;
                    case "1000":
                        String packageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        break;
                    default:
                        alertTextView.setText("Timeout: CONTACT ADMIN");
                        alertTextView.setVisibility(View.VISIBLE);
                        alertTextView.startAnimation(animationShake);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                progressBarLogin.setVisibility(View.INVISIBLE);
                signInFB.setEnabled(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        } else {
            // Credentials go into parameters in the order user name, then password, and the raw
            // session text becomes sessionKey.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(userName);
                jsonArray.put(password);
                jsonObject.put("operation", "FFAAuthenticate");
                jsonObject.put("language", "ENGLISH");
                jsonObject.put("version", "1.9");
                jsonObject.put("sessionKey", sessionResult);
                jsonObject.put("macAddress", Mac_Address);
                jsonObject.put("parameters", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The object is empty only when its first put threw.
            if (jsonObject.length() != 0) {
                // Connectivity is checked again before the second request; being offline here
                // unlocks the screen through animAlertMsg.
                if (NetworkUtils.getConStatus()) {
                    userAuthentication(jsonObject.toString(), sessionResult, userName, password);
                } else {
                    AppUtils.showAlertDialog(this, "No internet connection", "Please turn on internet connection");
                    animAlertMsg("No internet connection");
                }
            } else {
                AppLog.printResultLog(TAG, "Session Result JSON: " + "Empty");
                animAlertMsg("Timeout: CONTACT ADMIN");
            }
        }
    }

    // validate the Login id & Password
    private void userAuthentication(String loginPost, final String sessionResult, final String name, final String psw) {
        // the request carries the password, so its body is not logged
        AppLog.printReqLog(TAG, "Login Post JSON: [hidden]");
        // The request body is the prebuilt string; the name, password and session are passed
        // separately so a success can store them.
        mService.getApiPostResult(loginPost).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // operationCode stays "-1" when the status is not 2xx, the body is null or empty,
                // or parsing throws before a code is read; "-1" falls through to the default
                // timeout message.
                String operationCode = "-1";
                if (response.isSuccessful()) {
                    String loginResult = response.body();
                    AppLog.printResultLog(TAG, "LogIn Result JSON: " + loginResult);
                    if (loginResult != null && !loginResult.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(loginResult);
                            // Any hasAlert value other than the text false counts as an alert, and
                            // the code then comes from operationCode. Otherwise the code comes
                            // from responseCode and the account settings are stored.
                            boolean hasAlert = !jsonObject.getString("hasAlert").equals("false");
                            if (hasAlert) {
                                operationCode = jsonObject.getString("operationCode");
                            } else {
                                // responseCode is read first, so if roleId, STARTTIME, ENDTIME or
                                // GroupCode is missing or not numeric, the catch below swallows
                                // the error while operationCode already holds the code. A "000"
                                // then still continues to the group request without the fields
                                // that come after the failure being stored.
                                operationCode = jsonObject.getString("responseCode");
                                String roleId = jsonObject.getString("roleId");
                                mAppPreference.setLoginRollId(roleId);
                                // syncTime defaults to 1 when the field is missing or not an
                                // integer; for example, "15" stores 15 while "abc" stores 1.
                                int syncTime = 1;
                                try {
                                    syncTime = Integer.parseInt(jsonObject.getString("syncTime"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mAppPreference.setSyncTime(syncTime);
                                // server start & end time
                                int sTime = Integer.parseInt(jsonObject.getString("STARTTIME"));
                                int eTime = Integer.parseInt(jsonObject.getString("ENDTIME"));

                                // server group code
                                String groupCode = jsonObject.getString("GroupCode");
                                mAppPreference.setServerSTimeETimeGCode(sTime, eTime, groupCode);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // The 1004 retry and an online 000 hand off to another request instead of
                // unlocking the screen here; every other branch ends in animAlertMsg.
                switch (operationCode) {
                    case "100":
                        animAlertMsg("CONTACT ADMIN");
                        break;
                    case "101":
                        animAlertMsg("Invalid Credentials!");
                        break;
                    case "103":
                        animAlertMsg("DEVICE NOT REGISTERED");
                        break;
                    case "104":
                        animAlertMsg("ROLE NOT ASSIGNED");
                        break;
                    case "105":
                        animAlertMsg("Invalid Version");
                        // Code 105 shows the message and a dialog whose confirmation opens the
                        // store listing. It uses the market scheme first, the web URL on
                        // ActivityNotFoundException, and shows an inline message for any other
                        // failure.
                        AppVersionDialog appVersionDialog = new AppVersionDialog(MainActivity.this, new AppVersionDialog.AppVersionListener() {
                            @Override
                            public void onDone() {
                                String packageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                } catch (Exception e) {
                                    animAlertMsg("Play Store Navigation Error.\nPlease try to Update Manually.");
                                    e.printStackTrace();
                                }
                            }
                        });
                        appVersionDialog.show();

                        break;
                    case "1000":
                        animAlertMsg("CONTACT ADMIN");
                        break;
                    case "1001":
                        animAlertMsg("CONTACT ADMIN");
                        break;
                    case "1002":
                        animAlertMsg("CONTACT ADMIN");
                        break;
                    case "1004":
                        // Each 1004 asks for a fresh session through getSession, which increments
                        // sessionCount. With the reset in signInProcess, one press makes at most
                        // five Initialize requests: counts 1 to 4 retry, and at count 5 the check
                        // fails and the message is shown.
                        if (sessionCount < 5) {
                            getSession();
                        } else {
                            animAlertMsg("Unable To Get Session.\nPlease Try Again Or Contact Admin.");
                        }
                        break;
                    case "6000":
                        animAlertMsg("Server DB Not Connected. \nKindly Contact Admin");
                        break;
                    case "000":
                        // store the login user, password & session
                        mAppPreference.setLoginUser(name);
                        mAppPreference.setLoginPassword(encryptPassword(psw));
                        mAppPreference.setSession(sessionResult);
                        // The text is set, but the view stays invisible from getSession; the
                        // progress bar and the touch lock remain until getGroups finishes.
                        alertTextView.setText("LOGIN SUCCESS");
                        if (NetworkUtils.getConStatus()) {
                            getGroups();
                        } else {
                            AppUtils.showAlertDialog(MainActivity.this, "No internet connection", "Please turn on internet connection");
                            animAlertMsg("No internet connection");
                        }
                        break;
                    default:
                        animAlertMsg("Timeout: CONTACT ADMIN");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                animAlertMsg("Timeout: CONTACT ADMIN");
            }
        });
    }


    // getting groups for login
    private void getGroups() {
        // The only parameter is the role id saved by userAuthentication, and the session key is
        // read from preferences rather than passed in, so setLoginRollId and setSession must have
        // run first.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(mAppPreference.getLoginRollId());
            jsonObject.put("operation", "FFAGetRoleGroupList");
            jsonObject.put("sessionKey", mAppPreference.getSession());
            jsonObject.put("language", "ENGLISH");
            jsonObject.put("macAddress", Mac_Address);
            jsonObject.put("version", "1.9");
            jsonObject.put("parameters", jsonArray);
            AppLog.printReqLog(TAG, "Role Post JSON: " + jsonObject.toString());

            mService.getRoleGroup(jsonObject.toString()).enqueue(new Callback<GroupResponse>() {
                @Override
                public void onResponse(Call<GroupResponse> call, Response<GroupResponse> response) {
                    String responseCode = "-1";
                    // As in userAuthentication, "-1" marks a status outside 2xx or a null body and
                    // falls through to the default message.
                    if (response.isSuccessful() && response.body() != null) {
                        GroupResponse result = response.body();
                        AppLog.printResultLog(TAG, "Role Result JSON: " + result.toJString());
                        // A successful response with a null or empty group list is turned into the
                        // local code 106 so that it reaches the "GROUP NOT MAPPED" branch.
                        if (result.getHasAlert()) {
                            responseCode = result.getOperationCode();
                        } else {
                            responseCode = result.getResponseCode();
                            if (responseCode.equals("000")) {
                                if (result.getGroupOutputParams() != null && result.getGroupOutputParams().size() != 0) {
                                    for (RoleGroup roleGroup : result.getGroupOutputParams()) {
                                        // Groups are written before the switch below runs, so they
                                        // are already in the local store when MapsActivity starts.
                                        mDaoSession.insertOrReplace(roleGroup);
                                    }
                                } else {
                                    responseCode = "106";
                                }
                            }
                        }
                    }

                    switch (responseCode) {
                        case "100":
                            animAlertMsg("CONTACT ADMIN");
                            break;
                        case "101":
                            animAlertMsg("Invalid Credentials!");
                            break;
                        case "103":
                            animAlertMsg("DEVICE NOT REGISTERED");
                            break;
                        case "1000":
                            animAlertMsg("CONTACT ADMIN");
                            break;
                        case "1001":
                            animAlertMsg("CONTACT ADMIN");
                            break;
                        case "1002":
                            animAlertMsg("CONTACT ADMIN");
                            break;
                        case "1004":
                            // Same session retry as in userAuthentication, using the same counter,
                            // so retries from both requests add up toward the limit of five.
                            if (sessionCount < 5) {
                                getSession();
                            } else {
                                animAlertMsg("Unable To Get Session.\nPlease Try Again Or Contact Admin.");
                            }
                            break;
                        case "6000":
                            animAlertMsg("Server DB Not Connected. \nKindly Contact Admin");
                            break;
                        case "000":
                            // Success marks the user as logged in, starts MapsActivity and
                            // finishes this activity, so back does not return to the login form.
                            animAlertMsg("LOGIN SUCCESS");
                            mAppPreference.setLoggedIn(true);
                            startActivity(new Intent(MainActivity.this, MapsActivity.class));
                            finish();
                            break;
                        case "106":
                            animAlertMsg("GROUP NOT MAPPED");
                            break;
                        default:
                            animAlertMsg("Timeout: CONTACT ADMIN");

                    }

                }

                @Override
                public void onFailure(Call<GroupResponse> call, Throwable t) {
                    AppUtils.showAlertDialog(MainActivity.this, "Alert", "Server Timeout");
                    animAlertMsg("Timeout: CONTACT ADMIN");

                }
            });

        } catch (Exception e) {
            AppUtils.showAlertDialog(MainActivity.this, "Alert", e.getLocalizedMessage());
            animAlertMsg("Timeout: CONTACT ADMIN");
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing on any encryption failure, so callers store a null password
     * in that case.
     */
    private String encryptPassword(String password) {
        try {
            return AESHelper.encrypt(password);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ends a request with a message: it shows and shakes the alert, hides the progress bar,
     * re-enables the button and clears the not-touchable flag set in getSession.
     */
    private void animAlertMsg(String msg) {
        alertTextView.setText(msg);
        alertTextView.setVisibility(View.VISIBLE);
        alertTextView.startAnimation(animationShake);
        progressBarLogin.setVisibility(View.INVISIBLE);
        signInFB.setEnabled(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
