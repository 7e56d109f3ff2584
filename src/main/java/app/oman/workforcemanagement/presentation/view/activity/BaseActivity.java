/*
 * Subclasses first ask a check method (checkLocPermission, checkCameraPermission or
 * checkStoragePermission). When it returns false, they call the matching get method, which routes
 * through requestWithRationale, and the answer comes back in the activity's
 * onRequestPermissionsResult under the request code passed along. The protected fields stay null
 * until onCreate has run, so a subclass must call super.onCreate before using them.
 */
package app.oman.workforcemanagement.presentation.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.retrofit.interfaces.SOService;
import app.oman.workforcemanagement.domain.retrofit.utils.ApiUtils;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.view.component.ReboundListener;
import app.oman.workforcemanagement.utils.AppConstance;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base for the app's activities: preferences, DAO session, API service and the button spring, set
 * up in onCreate the way BaseFragment sets its own, and the permission helpers (request codes 111
 * location, 222 camera, 333 storage).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AppPrefManager mAppPreference;
    protected DaoSession mDaoSession;
    protected SOService mService;
    protected Spring mSpring;
    protected ReboundListener mReboundListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the default font that AndroidApplication configures.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity gets its own SpringSystem; tension 100 and friction 20 are in Origami
        // units, which fromOrigamiTensionAndFriction converts to the spring's own constants.
        mSpring = SpringSystem.create().createSpring();
        mSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 20));
        // Preferences and the DAO session come from the application object rather than being built
        // here, so every activity reads them from one place.
        mAppPreference = AndroidApplication.getInstance().getPrefDataManager();
        mDaoSession = AndroidApplication.getInstance().getDaoSession();
        mService = ApiUtils.getSOService();
    }

    /**
     * True when either fine or coarse location is granted, as onMapReady accepts either.
     */
    protected boolean checkLocPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    protected void getLocPermission(final Activity activity) {
        // permissions[0] is fine location, so whether the explanation dialog shows depends on the
        // fine-location answer alone.
        requestWithRationale(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstance.PERMISSION_LOCATION_CODE, "Location Permission",
                "Location permission should be enable to continue.");
    }

    protected boolean checkCameraPermission() {
        // Says nothing about whether the device has a camera; checkCameraHardware answers that
        // separately.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    protected void getCameraPermission(final Activity activity) {
        requestWithRationale(activity, new String[]{Manifest.permission.CAMERA}, AppConstance.PERMISSION_CAMERA_CODE, "Camera Permission",
                "Camera permission should be enable to continue.");
    }

    protected boolean checkCameraHardware() {
        // FEATURE_CAMERA means a camera facing away from the screen, so a device with only a front
        // camera gets false.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * True only when both read and write are granted. Always true below API 23.
     */
    protected boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    protected void getStoragePermission(final Activity activity) {
        // Read is listed first, so the rationale decision in requestWithRationale follows the read
        // permission.
        requestWithRationale(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstance.PERMISSION_STORAGE_CODE, "Storage Permission",
                "Storage permission should be enable to continue.");
    }

    /**
     * Opens this app's details page in the system settings, where a refused permission can be
     * granted.
     */
    protected void openPermissionPage() {
        // The package: URI names this app, which ACTION_APPLICATION_DETAILS_SETTINGS needs to open
        // the right details page.
        Uri packageUri = Uri.fromParts("package", getPackageName(), null);
        Intent applicationDetailsSettingsIntent = new Intent();
        applicationDetailsSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        applicationDetailsSettingsIntent.setData(packageUri);
        startActivity(applicationDetailsSettingsIntent);
    }

    /**
     * Scaled pixels to pixels, for text drawn on bitmaps.
     */
    protected static int spToPx(Context context, int sp) {
        // applyDimension multiplies by the display's scaledDensity and the cast truncates: 15sp at
        // a density of 1.5 gives 22.5, returned as 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Runs only on API 23 and up. The explanation dialog appears when the system asks for one;
     * otherwise the request goes straight out.
     */
    private static void requestWithRationale(final Activity activity, final String[] permissions,
                                             final int requestCode, String title, String message) {
        // Below API 23 no request is made, so the activity gets no onRequestPermissionsResult call
        // for these codes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This is true only after the user has refused once without choosing not to be asked
            // again. On the first request and after a permanent refusal it is false, and the
            // request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                // The dialog has only an OK button and can be cancelled with back or an outside
                // tap, in which case no request is made at all.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // requestCode travels to onRequestPermissionsResult, where it
                                // tells the activity which helper asked.
                                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                            }
                        }).create().show();
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
    }
}
