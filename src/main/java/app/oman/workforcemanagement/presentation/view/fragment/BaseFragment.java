/*
 * Base for the app's fragments, holding the state and helpers they share. onCreate builds a spring
 * for rebound animations and fetches the preference manager and database session from the
 * application instance, so subclasses must call super.onCreate before using mSpring,
 * mAppPreference or mDaoSession. Static helpers write optional text into TextViews and hide null,
 * empty or "null" values. Two methods request and check external storage permission. The VAL_
 * fields are static, so a value written by one fragment, as PhotoCaptureFragment.onCreate does, is
 * seen by every instance.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.animation.Animation;
import android.widget.TextView;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.presenter.PhotoListener;
import app.oman.workforcemanagement.presentation.view.component.ReboundListener;
import app.oman.workforcemanagement.utils.AppConstance;

import butterknife.Unbinder;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public abstract class BaseFragment extends Fragment {

    protected static final String Wired_To_ONT_20MBps = "Wired To ONT 20MBps";

    protected static final String Speed_Test_2_4_GHz = "Speed Test 2.4 GHz";

    protected static final String Speed_Test_5_GHz = "Speed Test 5 GHz";

    // Important network name
    protected static final String Ping_Google_Com = "Ping(google.com)";

    protected static final String IP_Address = "IP Address";

    protected static final String N_A = "N/A";

    /**
     * Scratch buffer shared by all three text helpers and all instances. Each helper resets it
     * first, so its value only holds until the next helper call.
     */
    private static String mResult = "";
    protected boolean showOntMake = false;
    protected boolean showOntSerial = false;
    protected boolean showHandsetMake = false;
    protected boolean showHandsetSerial = false;
    protected boolean showFdn = false;
    // Various text field string holder
    // General Details
    protected String mEngName;
    protected String mRlNote;
    protected String mOntMake;
    protected String mOntSerialNo;
    protected String mFittingDetail;
    protected String mHandsetMake;
    protected String mHandsetSerialNo;
    protected String mEndUserName = "";
    // Contracting Section
    protected String mFDN;
    // Site Power Details
    protected String mPowerLevelAtCap;
    protected String mPowerLevelAtFdh;
    // Arguments
    protected static final String ARG_WoId = "WorkOrderId";
    protected static final String ARG_PageNo = "PageNo";
    protected static final String ARG_TakeNew = "TakeNew";
    protected static final String ARG_ImageName = "ImageName";
    // Selected Work Order
    public WorkOrder mWorkOrder;
    /**
     * Static rather than per instance: every BaseFragment subclass reads and writes the same VAL_
     * values, and the latest writer wins.
     */
    public static String VAL_WoId = "";
    public static int VAL_PageNo;
    public static boolean VAL_TakeNew;
    public static String VAL_ImageName = "";
    // Camera
    protected WoFile mWoFile = null;
    protected PhotoListener mPhotoListener;
    // Static value for switch
    protected static final int Val_OntMakeNo = 111;
    protected static final int Val_OntSerialNo = 222;
    protected static final int Val_HandsetMakeNo = 333;
    protected static final int Val_HandsetSerialNo = 444;
    protected static final int Val_FdnNo = 555;
    // Rebound
    protected Spring mSpring;
    // Other
    protected Unbinder mUnBinder;
    protected AppPrefManager mAppPreference;
    protected DaoSession mDaoSession;
    protected Animation animationShake;
    protected boolean isConnectWithOnt = false;
    //Other component
    protected ReboundListener mReboundListener;
    protected Context mContext;
    protected AppPresenter mAppListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tension 100 and friction 20 set how stiff and how damped the spring's motion is. A
        // ReboundListener added to the spring receives its updates.
        mSpring = SpringSystem.create().createSpring();
        mSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 20));
        mAppPreference = AndroidApplication.getInstance().getPrefDataManager();
        mDaoSession = AndroidApplication.getInstance().getDaoSession();
    }

    /**
     * Sets textField to title followed by value, or to an empty string when value is null, empty
     * or the word "null" in any case. For example, ("Serial: ", "NULL", tv) clears tv, while
     * ("Serial: ", "A1", tv) shows "Serial: A1". A null textField is skipped.
     */
    static void setFieldValue(String title, String value, TextView textField) {
        mResult = "";
        try {
            if (value != null && !value.equals("") && !value.isEmpty() && !value.equalsIgnoreCase("null"))
                mResult += title + value;
        } catch (Exception e) {
            mResult = "";
            e.printStackTrace();
        }
        if (textField != null) textField.setText(mResult);
    }

    /**
     * Uses the same filtering as the titled version but writes the value alone, so a missing value
     * blanks the field instead of leaving old text.
     */
    static void setFieldValue(String value, TextView textField) {
        mResult = "";
        try {
            if (value != null && !value.equals("") && !value.isEmpty() && !value.equalsIgnoreCase("null"))
                mResult += value;
        } catch (Exception e) {
            mResult = "";
            e.printStackTrace();
        }
        if (textField != null) textField.setText(mResult);
    }

    /**
     * Joins first and last name with one space, dropping either part that is null, empty or
     * "null". For example, ("Ann", "Lee") gives "Ann Lee", (null, "Lee") gives "Lee" and ("null",
     * null) gives "". The result is written to textField when that is non-null, and it is returned
     * either way.
     */
    static String setEndUserName(String firstName, String lastName, TextView textField) {
        mResult = "";
        try {

            if (firstName != null && !firstName.equals("") && !firstName.isEmpty() && !firstName.equalsIgnoreCase("null"))
                mResult += firstName;
            if (lastName != null && !lastName.equals("") && !lastName.isEmpty() && !lastName.equalsIgnoreCase("null")) {
                // A space is added only when a first name was kept, so a lone last name has no
                // leading blank.
                String space = mResult.isEmpty() ? "" : (mResult + " ");
                mResult = space + lastName;
            }
        } catch (Exception e) {
            mResult = "";
            e.printStackTrace();
        }
        if (textField != null) textField.setText(mResult);
        return mResult;
    }

    /**
     * From API 23 on, requests read and write external storage together under
     * PERMISSION_STORAGE_CODE, and the result arrives in the activity's permission callback. If
     * the system says a rationale should be shown for both, an explanatory dialog comes first and
     * the request is made only when OK is pressed. Below API 23 nothing happens, because those
     * permissions are granted at install.
     */
    static void getStoragePermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(activity)
                        .setTitle("Storage Permission")
                        .setMessage("Storage permission should be enable to continue.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, permissions, AppConstance.PERMISSION_STORAGE_CODE);
                            }
                        }).create().show();
            } else {
                ActivityCompat.requestPermissions(activity, permissions, AppConstance.PERMISSION_STORAGE_CODE);
            }
        }
    }


    /**
     * Returns true below API 23, where install-time grants apply. From API 23 on, it returns true
     * only when both write and read storage are granted.
     */
    boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }
}
