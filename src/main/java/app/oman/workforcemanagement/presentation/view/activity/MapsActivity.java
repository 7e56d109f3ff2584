/*
 * Runs the map screen of the app: a map at the top and a sliding bottom panel whose one frame
 * switches between the work-order list, an empty-list screen, an order's detail, four step forms
 * and a camera screen. Fragments and a background service call back through the presenter and
 * service interfaces implemented here, and most callbacks end in one of the private open…Fragment
 * helpers, which also set the panel's touch and open state and show or hide the call, navigate and
 * proceed controls. State shared between these paths lives in the preference store (logged-in
 * flag, selected order id, back state, scan code) and in the local database session, which holds
 * work orders, their groups and files, and user log rows. When a step syncs, its type picks the
 * next form, and finished or rejected orders are deleted locally with their groups and files. The
 * service is started and bound in onCreate and unbound in onDestroy.
 */
package app.oman.workforcemanagement.presentation.view.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.domain.retrofit.utils.SessionClose;
import app.oman.workforcemanagement.domain.retrofit.utils.WoFetch;
import app.oman.workforcemanagement.domain.retrofit.utils.WoRelease;
import app.oman.workforcemanagement.domain.services.AppService;
import app.oman.workforcemanagement.domain.services.ServiceBinder;
import app.oman.workforcemanagement.domain.services.ServiceToken;
import app.oman.workforcemanagement.presentation.handlers.DownloadImage;
import app.oman.workforcemanagement.presentation.model.UserLogs;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.presenter.ServiceCallbacks;
import app.oman.workforcemanagement.presentation.view.component.ReboundListener;
import app.oman.workforcemanagement.presentation.view.component.SignatureView;
import app.oman.workforcemanagement.presentation.view.dialog.GPSEnableDialog;
import app.oman.workforcemanagement.presentation.view.dialog.WoLockDialog;
import app.oman.workforcemanagement.presentation.view.dialog.WoRemovedConfirmationDialog;
import app.oman.workforcemanagement.presentation.view.fragment.EmptyWoListFragment;
import app.oman.workforcemanagement.presentation.view.fragment.PhotoFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoCheckListFormFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoCompletionFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoDetailFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoEndUserInsFormFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoListFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoUpdatePowerLevelFragment;
import app.oman.workforcemanagement.utils.AppConstance;
import app.oman.workforcemanagement.utils.AppLog;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * The activity implements the map, marker, presenter, service-callback, service-connection,
 * release and fetch listener interfaces itself, so `this` is what it hands to the map, to
 * WoRelease, to WoFetch and to the service binder.
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, AppPresenter, ServiceCallbacks, ServiceConnection,
        WoRelease.WoReleaseListener, WoFetch.WoFetchListener {

    @BindView(R.id.mainSlidingLayout)
    SlidingUpPanelLayout sMainSlidingPanel;
    @BindView(R.id.callCustomer)
    ImageView callCustomer;
    @BindView(R.id.callSupport)
    ImageView callSupport;
    @BindView(R.id.woControlsLayout)
    LinearLayout woControlsLayout;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.navigate)
    ImageView navigate;
    /**
     * Bottom message strip used by showBottomMsg; it is shown with a colour and text and hidden
     * again two seconds later.
     */
    @BindView(R.id.toastMsg_2)
    TextView tToastMsg_2;

    /**
     * Null until onMapReady stores it; each later map call checks it first, so markers requested
     * before the map loads are only logged.
     */
    private GoogleMap mMap;
    /**
     * Set by openWOListFragment and cleared through setWoListFragmentNull; onServiceResponse looks
     * the list up in the frame through a local of the same name instead.
     */
    private WoListFragment woListFragment = null;
    /**
     * The order whose detail is on screen, which the call, navigate and proceed controls act on.
     * openWoDetailFragment loads it and each form helper sets it back to null.
     */
    private WorkOrder mWorkOrder = null;
    /**
     * Token returned by bindToService, carrying the wrapper used for the binding; onDestroy passes
     * it to unbindFromService and clears it. It stays null when the bind call fails.
     */
    private ServiceToken mToken;
    /**
     * Service instance received in onServiceConnected; null until the connection arrives, which is
     * why sign-out checks it before clearing the listener.
     */
    private AppService myBgService;
    /**
     * Binder per wrapping context, shared by every instance of this activity because it is static.
     * Weak keys let an entry go once its wrapper is unreferenced; the token holds the wrapper, so
     * the entry lives until unbindFromService removes it.
     */
    private final static WeakHashMap<Context, ServiceBinder> mConnectionMap = new WeakHashMap<>();

    /**
     * Reverses bindToService: removes the binder stored for the token's wrapper and unbinds
     * through that same wrapper, because a connection is unbound on the context that bound it. A
     * null token, or a wrapper already removed, returns early, so a second call with the same
     * token does nothing.
     */
    private static void unbindFromService(final ServiceToken token) {
        if (token == null) return;
        ContextWrapper mWrappedContext = token.mWrappedContext;
        ServiceBinder binder = mConnectionMap.remove(mWrappedContext);
        if (binder == null) return;
        mWrappedContext.unbindService(binder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a stored login the activity forwards to MainActivity and returns before the
        // layout is set, so no view binding, map setup or service binding happens in that case.
        if (!mAppPreference.isLoggedIn()) {
            mAppPreference.setLoggedIn(false);
            startActivity(new Intent(MapsActivity.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_maps);
        // Keeps the display on while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);

        // The map loads asynchronously and arrives in onMapReady, so any map work later in
        // onCreate would still find mMap null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);

        // Created here so onResume can register it on the spring; onPause removes it again.
        mReboundListener = new ReboundListener();

        if (!checkLocPermission()) {
            getLocPermission(this);
        }
        try {
            // Orders sorted by AppointBand decide the first screen: at least one opens the list,
            // while none, or any error while querying, opens the empty screen.
            List<WorkOrder> woLists = mDaoSession.getWorkOrderDao().queryBuilder()
                    .orderAsc(WorkOrderDao.Properties.AppointBand).list();
            if (woLists != null && woLists.size() > 0) {
                openWOListFragment();
            } else {
                onNoWoFound();
            }
        } catch (Exception e) {
            onNoWoFound();
        }
        // Reset after the first screen opens: a null selected id makes back presses do nothing
        // until an order is opened, and the back state goes to 0 for this run.
        mAppPreference.setSelectedWoId(null);
        mAppPreference.setBackState(0);
        mAppPreference.setLoggedIn(true);
        // Binding runs last; if it fails, mToken stays null and onDestroy skips unbinding.
        mToken = bindToService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code reads only the first result, and a denial for any of the three opens
        // the permission page. Camera and storage grants only ask the user to retry, because
        // onOpenCamera, onScanBarCode and onDownloadFile return without acting when they have to
        // request the permission.
        switch (requestCode) {
            case AppConstance.PERMISSION_LOCATION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checked again before enabling, because setMyLocationEnabled throws
                    // SecurityException without a granted location permission. Only the first
                    // result is read. mMap is null until onMapReady, which sets the layer itself.
                    if (checkLocPermission() && mMap != null)
                        mMap.setMyLocationEnabled(true);
                } else {
                    // On denial the location layer of a loaded map is switched off before the user
                    // is sent to the permission page.
                    if (mMap != null)
                        mMap.setMyLocationEnabled(false);
                    openPermissionPage();
                }
                break;
            case AppConstance.PERMISSION_CAMERA_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted. Please Try Again...", Toast.LENGTH_LONG).show();
                } else {
                    openPermissionPage();
                }
                break;
            case AppConstance.PERMISSION_STORAGE_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted. Please Try Again...", Toast.LENGTH_LONG).show();
                } else {
                    openPermissionPage();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the request code is not the scanner's, so every
        // other result goes to the super call at the end.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // Null contents means the scan ended without a code; the stored scan code is reset to
            // 0 and a toast reports the cancel.
            if (scanResult.getContents() == null) {
                mAppPreference.setBarCodeScanCode(0);
                Toast.makeText(MapsActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The scanned text is delivered only when the sliding frame holds a tagged
                    // fragment and the power-level form is the visible one, otherwise it is
                    // dropped. It goes with the scan code that onScanBarCode saved before
                    // launching, and the panel is expanded again for the form.
                    Fragment fgmt = getSupportFragmentManager().findFragmentById(R.id.slidingFrame);
                    if (fgmt != null && fgmt.getTag() != null) {
                        WoUpdatePowerLevelFragment powerLevelFragment = (WoUpdatePowerLevelFragment) getSupportFragmentManager()
                                .findFragmentByTag("WoUpdatePowerLevelFragment");
                        if (powerLevelFragment != null && powerLevelFragment.isVisible()) {
                            int barCodeCode = mAppPreference.getBarCodeScanCode();
                            powerLevelFragment.setScannedResult(scanResult.getContents(), barCodeCode);
                            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // With no selected order, as on the list or empty screen, the press is logged and ignored.
        // No branch of this method calls the default handler, so back never finishes the activity
        // here.
        if (mAppPreference.getSelectedWoId() == null) {
            Log.d("onBack", "WoId Not Found");
            return;
        } else {
            // The stored back state picks the target: detail goes to the list, the locked state
            // collapses the panel, and each form returns to the selected order's detail. The list,
            // empty and any other value do nothing.
            int backState = mAppPreference.getBackState();
            switch (backState) {
                case AppConstance.WO_EMPTY_PAGE_ID:
                case AppConstance.WO_LIST_PAGE_ID:
                    break;
                case AppConstance.WO_DETAILS_PAGE_ID:
                    onWoBackSelected();
                    break;
                case AppConstance.WO_LOCKED_PAGE_ID:
                    onPanelClose();
                    break;
                case AppConstance.WO_END_USER_FORM_PAGE_ID:
                    openWoDetailFragment(mAppPreference.getSelectedWoId());
                    break;
                case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                    openWoDetailFragment(mAppPreference.getSelectedWoId());
                    break;
                case AppConstance.WO_CHECK_LIST_FORM_PAGE_ID:
                    openWoDetailFragment(mAppPreference.getSelectedWoId());
                    break;
                case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                    openWoDetailFragment(mAppPreference.getSelectedWoId());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // The spring listener is attached only while the activity is in the foreground; onResume
        // adds it back.
        super.onPause();
        mSpring.removeListener(mReboundListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission is checked on every resume because it can be changed in system settings while
        // the activity is paused; when it is missing the layer is switched off and a request is
        // made again.
        if (checkLocPermission()) {
            if (mMap != null)
                mMap.setMyLocationEnabled(true);
        } else {
            if (mMap != null)
                mMap.setMyLocationEnabled(false);
            getLocPermission(this);
        }
        mSpring.addListener(mReboundListener);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only this instance's connection; the service was also started with startService,
        // so unbinding alone does not stop it.
        super.onDestroy();
        if (mToken != null) {
            unbindFromService(mToken);
            mToken = null;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The click listener is set before any marker exists. The camera jumps to a fixed starting
        // point, then animates to zoom level 10.
        mMap = googleMap;
        mMap.setOnMarkerClickListener(this);
        LatLng oman = new LatLng(23.5848563, 58.3278673);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(oman));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(10f));
        // The location layer needs either fine or coarse permission; when both are missing a
        // request is made, and the layer is switched on later by onRequestPermissionsResult or
        // onResume.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            getLocPermission(this);
        } else
            mMap.setMyLocationEnabled(true);
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning false keeps the map's default behaviour, which centres the marker and opens
        // its info window with the title set when it was added.
        AppLog.printLog("WorkOrder", "ID: " + marker.getTag());
        return false;
    }

    private ServiceToken bindToService() {
        // startService runs first because bindService is called with flags 0, without
        // BIND_AUTO_CREATE, so the binding alone would not create the service. Each call wraps the
        // activity in a new ContextWrapper that becomes the map key and the token's context.
        ContextWrapper cw = new ContextWrapper(this);
        cw.startService(new Intent(cw, AppService.class));
        ServiceBinder binder = new ServiceBinder(this);
        if (cw.bindService(new Intent()
                .setClass(cw, AppService.class), binder, 0)) {
            // The binder is registered only when the bind call succeeds; on failure null is
            // returned and nothing is kept.
            mConnectionMap.put(cw, binder);
            return new ServiceToken(cw);
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the service's own local binder, so this connection works only with an
        // in-process AppService. The activity then registers itself for the service's callbacks,
        // and sign-out removes that registration.
        AppService.LocalBinder binder = (AppService.LocalBinder) service;
        myBgService = binder.getServiceInstance();
        myBgService.setActivityListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @OnClick(R.id.callSupport)
    void callSupport() {
        // Goes through validateMobile, the same log-then-dial path as the customer call.
        validateMobile("24000001", "Calling to call center - 24000001");
    }

    @OnClick(R.id.callCustomer)
    void callCustomer() {
        // Uses the first non-empty of the two end-user numbers. When an order is selected but has
        // neither, the empty string fails the phone pattern in validateMobile, so only the log row
        // is written.
        String mobNo = "";
        if (mWorkOrder != null) {
            if (mWorkOrder.getEndusergsm() != null && !mWorkOrder.getEndusergsm().equals("")
                    && !mWorkOrder.getEndusergsm().isEmpty()) {
                mobNo = mWorkOrder.getEndusergsm();
            } else if (mWorkOrder.getEndusergsm2() != null && !mWorkOrder.getEndusergsm2().equals("")
                    && !mWorkOrder.getEndusergsm2().isEmpty()) {
                mobNo = mWorkOrder.getEndusergsm2();
            }
        }
        validateMobile(mobNo, "Calling to Customer - " + mobNo);
    }

    @OnClick(R.id.navigate)
    void customerAtLocation() {
        // Passes the selected order set by openWoDetailFragment; when it is null,
        // navigateToLocation falls into its catch and shows the not-available message.
        navigateToLocation(mWorkOrder);
    }

    @OnClick(R.id.like)
    void woLockAndCusLocation() {
        // The order's own woState, compared with the page constants, picks the action: before
        // locking a confirmation dialog appears, while locked or later the next step screen opens.
        // Nothing happens when no order is selected.
        if (mWorkOrder != null) {
            switch (mWorkOrder.getWoState()) {
                case AppConstance.WO_EMPTY_PAGE_ID:
                case AppConstance.WO_LIST_PAGE_ID:
                case AppConstance.WO_DETAILS_PAGE_ID:
                    WoLockDialog woLockDialog = new WoLockDialog(this, new WoLockDialog.WoLikeListener() {
                        @Override
                        public void OnWOLocked(boolean isLocked) {
                            // On confirmation the arrival is logged, the order moves to the locked
                            // state and is saved, so the next press of this control opens the next
                            // page instead of the dialog. mWorkOrder is checked again because a
                            // screen change can clear it while the dialog is open, and the detail
                            // fragment is told only when it is the visible one.
                            if (mWorkOrder != null && isLocked) {
                                UserLogs userLogs = new UserLogs();
                                userLogs.setWorkOrderID(mWorkOrder.getWorkOrderID());
                                userLogs.setOperation("FFAUpdateLog");
                                userLogs.setMessage("Technician At The Customer Location");
                                userLogs.setSessionKey(mAppPreference.getSession());
                                userLogs.setMacAddress(mAppPreference.getMacAddress());
                                userLogs.setVersion("1.9");
                                userLogs.setXCoOrd(mAppPreference.getCurrentXLoc());
                                userLogs.setYCoOrd(mAppPreference.getCurrentYLoc());
                                userLogs.setCreationDate(AppUtils.getLocationDateTime());
                                mDaoSession.insert(userLogs);
                                mWorkOrder.setWoState(AppConstance.WO_LOCKED_PAGE_ID);
                                mDaoSession.update(mWorkOrder);
                                WoDetailFragment woDetailFragment = (WoDetailFragment)
                                        getSupportFragmentManager()
                                                .findFragmentByTag("WoDetailFragment");
                                if (woDetailFragment != null && woDetailFragment.isVisible()) {
                                    woDetailFragment.setWorkOrderLocked(true);
                                }
                            }
                        }
                    });
                    woLockDialog.show();
                    break;
                case AppConstance.WO_LOCKED_PAGE_ID:
                    // A locked order passes its group type, which chooses the first form; later
                    // states pass an empty string because onWoLockedMoveNextPage reads the group
                    // type only in the locked case.
                    onWoLockedMoveNextPage(mWorkOrder.getWorkOrderID(),
                            mWorkOrder.getWoState(), mWorkOrder.getGroupType());
                    break;
                case AppConstance.WO_END_USER_FORM_PAGE_ID:
                case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                case AppConstance.WO_CHECK_LIST_FORM_PAGE_ID:
                case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                    onWoLockedMoveNextPage(mWorkOrder.getWorkOrderID(),
                            mWorkOrder.getWoState(),"");
                    break;
                default:
                    // Any other state takes the same call; with location on,
                    // onWoLockedMoveNextPage opens nothing for a state it does not list.
                    onWoLockedMoveNextPage(mWorkOrder.getWorkOrderID(),
                            mWorkOrder.getWoState(),"");
                    break;
            }
        }
    }

    @OnLongClick({R.id.callSupport, R.id.callCustomer, R.id.navigate, R.id.like})
    boolean longClicks(View view) {
        // A long press shows the control's label in its colour in the bottom strip; returning true
        // consumes the event, so the normal click handler does not also run.
        switch (view.getId()) {
            case R.id.callSupport:
                showBottomMsg("CALL SUPPORT", Color.parseColor("#ED1C24"));
                break;
            case R.id.callCustomer:
                showBottomMsg("CALL CUSTOMER", Color.parseColor("#F5A623"));
                break;
            case R.id.navigate:
                showBottomMsg("NAVIGATE TO CUSTOMER LOCATION", Color.parseColor("#7ED321"));
                break;
            case R.id.like:
                showBottomMsg("PROCEED", Color.parseColor("#4A90E2"));
                break;
        }
        return true;
    }

    @Override
    public void showBottomMsg(String message, int backgroundColor) {
        try {
            tToastMsg_2.setBackgroundColor(backgroundColor);
            tToastMsg_2.setText(message);
            // The hide task is scheduled only when the strip was hidden. A second message while it
            // shows replaces text and colour but keeps the first timer: shown at 0 ms and replaced
            // at 1500 ms, it still hides at 2000 ms.
            if (tToastMsg_2.getVisibility() == View.GONE) {
                tToastMsg_2.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tToastMsg_2 != null)
                            tToastMsg_2.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pullToRefresh(boolean isRefreshing) {
        // A fetch is started only with a connection, with this activity as its listener, whose
        // methods here are onWoFetched and onWoFetchFailed. The isRefreshing argument is not read.
        if (NetworkUtils.getConStatus()) {
            new WoFetch(this, this);
        } else {
            AppUtils.showAlertDialog(this, "No internet connection", "Please turn on internet connection");
        }
    }

    @Override
    public void validateMobile(String phoneNumber, String message) {
        try {
            // The log row is written before the number is checked, so an invalid or empty number
            // still leaves a record. Any exception, for example from a null selected order, is
            // printed and stops both the log and the dial.
            UserLogs userLogs = new UserLogs();
            userLogs.setOperation("FFAUpdateLog");
            userLogs.setWorkOrderID(mWorkOrder.getWorkOrderID());
            userLogs.setMessage(message);
            userLogs.setSessionKey(mAppPreference.getSession());
            userLogs.setMacAddress(mAppPreference.getMacAddress());
            userLogs.setVersion("1.9");
            userLogs.setXCoOrd(mAppPreference.getCurrentXLoc());
            userLogs.setYCoOrd(mAppPreference.getCurrentYLoc());
            userLogs.setCreationDate(AppUtils.getLocationDateTime());
            mDaoSession.insert(userLogs);
            // Patterns.PHONE decides whether to dial. ACTION_DIAL only opens the dialer with the
            // number filled in, so no call permission is needed and the user still presses call.
            if (Patterns.PHONE.matcher(phoneNumber).matches()) {
                Uri number = Uri.parse("tel:" + phoneNumber);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);
            } else {
                AppLog.printLog("Action Call", "Invalid Format: " + phoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void On_Call_22310644() {
        // Opens the dialer on a fixed number without writing a log row, unlike validateMobile.
        Uri number = Uri.parse("tel:24000002");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    @Override
    public void On_Call_22310645() {
        // Same as the method above with a different fixed number, also without a log row.
        Uri number = Uri.parse("tel:24000001");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    @Override
    public void onWoBackSelected() {
        // Back from the detail returns to the list, which also clears the selected id.
        openWOListFragment();
    }

    @Override
    public void onWoBackSelected(String woId, int buttonNumber, boolean isRunning) {
        // The id is the only argument read. Location services must be on to open the detail;
        // otherwise only the GPS dialog shows, and openWoDetailFragment checks the same again.
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            openWoDetailFragment(woId);
        } else {
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    @Override
    public void onWoDeleted() {
        // After a removal the stored count decides between the list and the empty screen.
        if (mDaoSession.getWorkOrderDao().count() > 0) {
            openWOListFragment();
        } else {
            onNoWoFound();
        }
    }

    @Override
    public void onCompleteWo(String value) {
    }

    @Override
    public void isCurrentDateWo(boolean isCurrent) {
    }

    @Override
    public void onPanelOpen() {
        // A first press anchors the panel and a press while anchored expands it. After setDragView
        // has set the anchor point to 1.0, anchored and expanded reach the same height.
        if (sMainSlidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        } else {
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public void onExpandPanel() {
        sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onPanelClose() {
        sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onCloseSubSlidePanel() {
        // Toggles: any state other than collapsed collapses the panel, and a collapsed panel
        // expands.
        if (sMainSlidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public void onPanelAnchor() {
        // Sets the expanded state, the same as onExpandPanel.
        sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onOpenCamera(String workOrderId, int backState, String woGroupType, boolean captureVideo) {
        // Permission is checked before hardware; when it is missing the permission is only
        // requested, and the user starts the camera again after the grant toast.
        if (checkCameraPermission()) {
            if (checkCameraHardware()) {
                // The power-level and completion pages are stored as their camera variants and
                // other pages as given, but PhotoFragment still receives the original backState.
                // From the power-level page the stored state becomes WO_UPL_CAMERA_PAGE_ID while
                // the fragment gets WO_UPDATE_POWER_LEVEL_PAGE_ID.
                switch (backState) {
                    case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                        mAppPreference.setBackState(AppConstance.WO_UPL_CAMERA_PAGE_ID);
                        break;
                    case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                        mAppPreference.setBackState(AppConstance.WO_CC_CAMERA_PAGE_ID);
                        break;
                    default:
                        mAppPreference.setBackState(backState);
                        break;
                }
                // The drag view is cleared before the camera opens; setDragView also forces the
                // panel's anchor point to 1.0.
                setDragView(null);
                openCameraFragment(workOrderId, backState, woGroupType, captureVideo);
            } else {
                onCameraNotFound(workOrderId);
            }
        } else {
            getCameraPermission(this);
        }
    }

    @Override
    public void onCameraNotFound(String workOrderId) {
        // Without a camera the user sees a toast and returns to that order's detail, not to the
        // page that asked.
        Toast.makeText(this,
                "Camera Not Supported in this device...", Toast.LENGTH_LONG).show();
        openWoDetailFragment(workOrderId);
    }

    @Override
    public void onWoEUICFDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile) {
        // Each form completion sends a release only with a connection, tagged with a type string
        // that is one of the names onWorkOrderSynced switches on: consent here, then powerlevel,
        // qhse and completion in the next three methods.
        if (NetworkUtils.getConStatus()) {
            new WoRelease(this, workOrder, woGroup, isSuccess, "consent", woFile,
                    this);
        } else {
            AppUtils.showAlertDialog(this, "No internet connection",
                    "Please turn on internet connection");
        }
    }

    @Override
    public void onWoUPLDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile) {
        if (NetworkUtils.getConStatus()) {
            // Same as onWoEUICFDone with type powerlevel, the name for which onWorkOrderSynced
            // opens the checklist form.
            new WoRelease(this, workOrder, woGroup, isSuccess, "powerlevel",
                    woFile, this);
        } else {
            AppUtils.showAlertDialog(this, "No internet connection",
                    "Please turn on internet connection");
        }
    }

    @Override
    public void onWoCLFDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile) {
        if (NetworkUtils.getConStatus()) {
            // Same with type qhse, the name for which onWorkOrderSynced opens the completion
            // certificate or finishes the order.
            new WoRelease(this, workOrder, woGroup, isSuccess, "qhse", woFile,
                    this);
        } else {
            AppUtils.showAlertDialog(this, "No internet connection",
                    "Please turn on internet connection");
        }
    }

    @Override
    public void onWoCCDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile) {
        if (NetworkUtils.getConStatus()) {
            // Same with type completion, the last name in the chain, for which onWorkOrderSynced
            // removes the order.
            new WoRelease(this, workOrder, woGroup, isSuccess, "completion", woFile,
                    this);
        } else {
            AppUtils.showAlertDialog(this, "No internet connection",
                    "Please turn on internet connection");
        }
    }

    /**
     * Only the synced order is read or deleted here, not the selected mWorkOrder. Each type names
     * the step just sent and chooses the next screen.
     */
    @Override
    public void onWorkOrderSynced(WorkOrder workOrder, boolean isSuccess, String type) {
        if (isSuccess) {
            // Success and failure both write an FFAUpdateWOCycle row whose message is the order's
            // woState and the outcome, so a state of 3 gives "3 - Success".
            UserLogs userLogs = new UserLogs();
            userLogs.setOperation("FFAUpdateWOCycle");
            userLogs.setWorkOrderID(workOrder.getWorkOrderID());
            userLogs.setMessage(workOrder.getWoState() + " - Success");
            userLogs.setSessionKey(mAppPreference.getSession());
            userLogs.setMacAddress(mAppPreference.getMacAddress());
            userLogs.setVersion("1.9");
            userLogs.setXCoOrd(mAppPreference.getCurrentXLoc());
            userLogs.setYCoOrd(mAppPreference.getCurrentYLoc());
            userLogs.setCreationDate(AppUtils.getLocationDateTime());
            mDaoSession.insert(userLogs);
            // The type chains the steps: consent opens power level, powerlevel opens the
            // checklist, qhse opens the completion certificate for connect-with-ONT orders, and
            // completion ends the order. customerlocation and unknown types only log.
            switch (type) {
                case "customerlocation":
                    break;
                case "consent":
                    openWoUpdatePowerLevelFragment(workOrder.getWorkOrderID());
                    break;
                case "qhse":
                    // The order type is compared ignoring case, in both the joined and spaced
                    // spellings, so "Connect With ONT" goes on to the completion certificate,
                    // while any other type, or a null one, ends the order after qhse.
                    if (workOrder.getOrdertype() != null && (workOrder.getOrdertype().equalsIgnoreCase("connectwithont")
                            || workOrder.getOrdertype().equalsIgnoreCase("connect with ont"))) {
                        openWoCompletionCertificateFragment(workOrder.getWorkOrderID());
                    } else {
                        // Ending an order deletes its groups and files by WorkOrderID before the
                        // order itself, so no child rows stay behind, then returns to the list.
                        List<WoGroup> woGroups = mDaoSession.getWoGroupDao().queryBuilder()
                                .where(WoGroupDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID())).list();
                        for (WoGroup woGroup : woGroups) {
                            mDaoSession.delete(woGroup);
                        }
                        List<WoFile> woImages = mDaoSession.getWoFileDao().queryBuilder()
                                .where(WoFileDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID())).list();
                        for (WoFile woImage : woImages) {
                            mDaoSession.delete(woImage);
                        }
                        mDaoSession.delete(workOrder);
                        openWOListFragment();
                    }
                    break;
                case "powerlevel":
                    openWoCheckListFormFragment(workOrder.getWorkOrderID());
                    break;
                case "completion":
                    // Completion is the last step and takes the same cleanup: groups, files, then
                    // the order, then the list.
                    List<WoGroup> woGroups = mDaoSession.getWoGroupDao().queryBuilder()
                            .where(WoGroupDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID())).list();
                    for (WoGroup woGroup : woGroups) {
                        mDaoSession.delete(woGroup);
                    }
                    List<WoFile> woImages = mDaoSession.getWoFileDao().queryBuilder()
                            .where(WoFileDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID())).list();
                    for (WoFile woImage : woImages) {
                        mDaoSession.delete(woImage);
                    }
                    mDaoSession.delete(workOrder);
                    openWOListFragment();
                    break;
            }
        } else {
            // On failure the user gets a toast and a failure row is logged, then the order is
            // removed locally exactly as a finished one and the list is shown again.
            Toast.makeText(this, "Problematic Order...", Toast.LENGTH_SHORT).show();
            UserLogs userLogs = new UserLogs();
            userLogs.setOperation("FFAUpdateWOCycle");
            userLogs.setWorkOrderID(workOrder.getWorkOrderID());
            userLogs.setMessage(workOrder.getWoState() + " - Failure");
            userLogs.setSessionKey(mAppPreference.getSession());
            userLogs.setMacAddress(mAppPreference.getMacAddress());
            userLogs.setVersion("1.9");
            userLogs.setXCoOrd(mAppPreference.getCurrentXLoc());
            userLogs.setYCoOrd(mAppPreference.getCurrentYLoc());
            userLogs.setCreationDate(AppUtils.getLocationDateTime());
            mDaoSession.insert(userLogs);
            List<WoGroup> woGroups = mDaoSession.getWoGroupDao().queryBuilder()
                    .where(WoGroupDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID())).list();
            for (WoGroup woGroup : woGroups) {
                mDaoSession.delete(woGroup);
            }
            List<WoFile> woImages = mDaoSession.getWoFileDao().queryBuilder()
                    .where(WoFileDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID())).list();
            for (WoFile woImage : woImages) {
                mDaoSession.delete(woImage);
            }
            mDaoSession.delete(workOrder);
            openWOListFragment();
        }
    }

    @Override
    public void onWorkOrderSyncFailed(String message) {
        // Only a dialog is shown; the local order and the current screen stay as they were.
        AppUtils.showAlertDialog(this, "WorkOrder Sync Error", message);
    }

    @Override
    public void onWoFetched() {
        // A successful fetch reuses onServiceResponse to refresh whichever screen is in the frame.
        onServiceResponse();
    }

    @Override
    public void onWoFetchFailed(String message) {
        // Only a dialog is shown; the current screen keeps its state.
        AppUtils.showAlertDialog(this, "WorkOrder Fetch Error", message);
    }

    @Override
    public void onDownloadFile(WorkOrder workOrder) {
        // The download runs only with storage permission; otherwise the permission is requested
        // and the user has to start the download again.
        if (checkStoragePermission()) {
            DownloadImage image = new DownloadImage(this, workOrder);
            image.execute();
        } else {
            getStoragePermission(this);
        }
    }

    @Override
    public void userCallLogs(String mobNo, String userLogs) {
        // Delegates to validateMobile, so the log row and the phone check are the same as for the
        // call controls.
        validateMobile(mobNo, userLogs);
    }

    @Override
    public void setWoListMapMarkers(List<WorkOrder> woLists) {
        if (mMap != null) {
            // Every marker is cleared first, including a single-order marker from setWoMapMarker,
            // before the list is drawn.
            mMap.clear();
            int pos = 0;
            for (WorkOrder workOrder : woLists) {
                // pos counts every order, even ones skipped for bad coordinates, so labels follow
                // list position: with three orders and the second lacking coordinates, the markers
                // read 1 and 3. Xcoordinate is read as latitude and Ycoordinate as longitude.
                pos++;
                try {
                    double lat = Double.parseDouble(workOrder.getXcoordinate());
                    double lng = Double.parseDouble(workOrder.getYcoordinate());
                    LatLng place = new LatLng(lat, lng);
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(getMarkerIcon(String.valueOf(pos)));
                    Marker marker = mMap.addMarker(new MarkerOptions()
                            .position(place).title(workOrder.getName() + "--" + workOrder.getValue()).icon(icon));
                    // The work order ID is stored as the tag, which onMarkerClick reads back.
                    marker.setTag(workOrder.getWorkOrderID());
                    // Each marker starts its drop animation at once; the camera is not moved here.
                    dropPinEffect(marker);
                } catch (Exception ignored) {
                }
            }
        } else {
            // Markers requested before onMapReady are only logged and are not drawn later.
            AppLog.printLog("Google Map", "Map has null value");
        }
    }

    @Override
    public void onWorkOrderSelected(String workOrderID) {
        // Opening the detail also loads mWorkOrder and sets the selected id.
        openWoDetailFragment(workOrderID);
    }

    @Override
    public void setWoMapMarker(double lat, double lng, String markerId, String markerName) {
        if (mMap != null) {
            mMap.clear();
            // Only (0, 0) is treated as no location: the map is still cleared, but no marker is
            // drawn and the camera stays. A zero latitude with a non-zero longitude is still
            // plotted.
            if (lat != 0.0 || lng != 0.0) {
                try {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon);
                    final Marker marker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng)).title(markerName).icon(icon));
                    marker.setTag(markerId);
                    // The camera centres on the order at zoom 13 with bearing 90 and tilt 40; the
                    // drop starts only when that animation finishes, so a cancelled animation
                    // leaves the marker at its normal anchor.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(lat, lng))
                            .zoom(13)
                            .bearing(90)
                            .tilt(40)
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                            new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    dropPinEffect(marker);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppLog.printLog("Google Map", "Map has null value");
        }
    }

    @Override
    public void navigateToLocation(WorkOrder workOrder) {
        // The log row is written before the coordinates are parsed, so a failed navigation still
        // leaves a record; this row has no message set.
        UserLogs userLogs = new UserLogs();
        try {
            userLogs.setOperation("FFAUpdateLog");
            userLogs.setWorkOrderID(workOrder.getWorkOrderID());
            userLogs.setSessionKey(mAppPreference.getSession());
            userLogs.setMacAddress(mAppPreference.getMacAddress());
            userLogs.setVersion("1.9");
            userLogs.setXCoOrd(mAppPreference.getCurrentXLoc());
            userLogs.setYCoOrd(mAppPreference.getCurrentYLoc());
            userLogs.setCreationDate(AppUtils.getLocationDateTime());
            mDaoSession.insert(userLogs);

            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. %f
            // prints six decimals, so 23.5 becomes 23.500000 in the daddr query, followed by the
            // label in parentheses.
            double lat = Double.parseDouble(workOrder.getXcoordinate());
            double lng = Double.parseDouble(workOrder.getYcoordinate());
            String format = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)",
                    lat, lng, "Route to Customer Location");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(format));
            // The intent first names the maps app's activity by class; when that is not installed,
            // the same URI without a target lets the system pick any handler.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(format));
                startActivity(unrestrictedIntent);
            }
        } catch (Exception e) {
            // A null order, unparsable coordinates, or no handler at all for the URI all end here
            // with the not-available message.
            showBottomMsg("CUSTOMER LOCATION NOT AVAILABLE", Color.parseColor("#7ed321"));
        }
    }

    @Override
    public void setDragView(View view) {
        try {
            // The anchor point is forced to 1.0 before the drag view is set, so anchored equals
            // expanded, as onPanelOpen relies on.
            if (sMainSlidingPanel.getAnchorPoint() != 1.0f) {
                sMainSlidingPanel.setAnchorPoint(1.0f);
            }
            sMainSlidingPanel.setDragView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWoListFragmentNull() {
        // Drops the list reference; the list screen calls this through the presenter interface.
        woListFragment = null;
    }

    @Override
    public void onWoListDataLoaded() {
    }

    @Override
    public void onWoComplete(float id, SignatureView sView, String wo_id, boolean cFlag) {
        try {
            // Deletes this order's signature files, those with IsSign true, in one delete query;
            // the id, view and flag arguments are not read, and the list opens even if the delete
            // fails.
            mDaoSession.getWoFileDao().queryBuilder()
                    .where(WoFileDao.Properties.WorkOrderID.eq(wo_id))
                    .where(WoFileDao.Properties.IsSign.eq(true))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openWOListFragment();
    }

    @Override
    public void onSignOutDialogYes() {
        if (NetworkUtils.getConStatus()) {
            new SessionClose(MapsActivity.this, new SessionClose.SessionCloseListener() {
                @Override
                public void onSessionClosed(boolean result) {
                    mAppPreference.setLoggedIn(false);
                    if (myBgService != null)
                        myBgService.setActivityListener(null);
                    startActivity(new Intent(MapsActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onSessionCloseFailed(String msg) {
                    Toast.makeText(MapsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            AppUtils.showAlertDialog(this, "No internet connection",
                    "Please turn on internet connection");
        }
    }

    @Override
    public void onCameraDone(String workOrderId, int backState) {
        // Returns from the camera to the page given as back state; both locked and end-user form
        // open the end-user form, and unlisted values open nothing.
        switch (backState) {
            case AppConstance.WO_EMPTY_PAGE_ID:
                openEmptyWOListFragment();
                break;
            case AppConstance.WO_LIST_PAGE_ID:
                openWOListFragment();
                break;
            case AppConstance.WO_DETAILS_PAGE_ID:
                openWoDetailFragment(workOrderId);
                break;
            case AppConstance.WO_LOCKED_PAGE_ID:
                openWoEndUserInsFormFragment(workOrderId);
                break;
            case AppConstance.WO_END_USER_FORM_PAGE_ID:
                openWoEndUserInsFormFragment(workOrderId);
                break;
            case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                openWoUpdatePowerLevelFragment(workOrderId);
                break;
            case AppConstance.WO_CHECK_LIST_FORM_PAGE_ID:
                openWoCheckListFormFragment(workOrderId);
                break;
            case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                openWoCompletionCertificateFragment(workOrderId);
                break;
        }
    }

    @Override
    public void onEmptyWoListDataLoaded() {
        // Refreshing the empty screen moves to the list without checking the count.
        openWOListFragment();
    }

    @Override
    public void onNoWoFound() {
        // With no orders the empty screen opens, with the panel expanded and locked.
        openEmptyWOListFragment();
    }

    @Override
    public void onServiceResponse() {
        // Chooses what to refresh from the fragment now in the sliding frame and from the number
        // of orders stored after the fetch. A visible screen stays and is refreshed or checked,
        // while a hidden or unknown one is replaced by the list, or by the empty screen when no
        // orders remain.
        long woCount = mDaoSession.getWorkOrderDao().count();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.slidingFrame);
        if (fragment != null) {
            if (fragment instanceof EmptyWoListFragment) {
                // On the empty screen, orders that arrived switch to the list; with still none,
                // its refresh spinner stops and the panel stays expanded.
                if (woCount > 0) {
                    openWOListFragment();
                } else {
                    EmptyWoListFragment emptyFragment = (EmptyWoListFragment) fragment;
                    if (emptyFragment.isVisible()) {
                        emptyFragment.emptyWoRefreshLayout.setRefreshing(false);
                        sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }
            } else if (fragment instanceof WoListFragment) {
                WoListFragment woListFragment = (WoListFragment) fragment;
                // A visible list reloads from the database and stops its spinner.
                if (woListFragment.isVisible()) {
                    woListFragment.reLoadWoList();
                    woListFragment.mSwipeRefreshLayout.setRefreshing(false);
                    sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else {
                    if (woCount > 0) {
                        openWOListFragment();
                    } else {
                        onNoWoFound();
                    }
                }
            } else if (fragment instanceof WoDetailFragment) {
                WoDetailFragment woDetailFragment = (WoDetailFragment) fragment;
                if (woDetailFragment.isVisible()) {
                    if (woCount >= 0) {
                        // A visible detail checks whether its order is still stored: removed, a
                        // dialog tells the user; present, its form data reloads. A detail without
                        // an order also gets the dialog.
                        if (woDetailFragment.mWorkOrder != null) {
                            long appCount = mDaoSession.getWorkOrderDao().queryBuilder()
                                    .where(WorkOrderDao.Properties.WorkOrderID.eq(woDetailFragment.mWorkOrder.getWorkOrderID()))
                                    .count();
                            if (appCount == 0) {
                                WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                        new WoRemovedConfirmationDialog(MapsActivity.this);
                                woRemovedConfirmationDialog.show();
                            } else {
                                woDetailFragment.reLoadFormData();
                            }
                        } else {
                            WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                    new WoRemovedConfirmationDialog(MapsActivity.this);
                            woRemovedConfirmationDialog.show();
                        }
                    } else {
                        WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                new WoRemovedConfirmationDialog(MapsActivity.this);
                        woRemovedConfirmationDialog.show();
                    }
                } else {
                    if (woCount > 0) {
                        openWOListFragment();
                    } else {
                        onNoWoFound();
                    }
                }
            } else if (fragment instanceof WoEndUserInsFormFragment) {
                WoEndUserInsFormFragment endUserInsFormFragment = (WoEndUserInsFormFragment) fragment;
                if (endUserInsFormFragment.isVisible()) {
                    // Form screens run the same existence check but do not reload when the order
                    // is still stored; zero stored orders shows the removed dialog at once.
                    if (woCount > 0) {
                        if (endUserInsFormFragment.mWorkOrder != null) {
                            long appCount = mDaoSession.getWorkOrderDao().queryBuilder()
                                    .where(WorkOrderDao.Properties.WorkOrderID.eq(endUserInsFormFragment.mWorkOrder.getWorkOrderID()))
                                    .count();
                            if (appCount == 0) {
                                WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                        new WoRemovedConfirmationDialog(MapsActivity.this);
                                woRemovedConfirmationDialog.show();
                            }
                        } else {
                            WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                    new WoRemovedConfirmationDialog(MapsActivity.this);
                            woRemovedConfirmationDialog.show();
                        }
                    } else {
                        WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                new WoRemovedConfirmationDialog(MapsActivity.this);
                        woRemovedConfirmationDialog.show();
                    }
                } else {
                    if (woCount > 0) {
                        openWOListFragment();
                    } else {
                        onNoWoFound();
                    }
                }
            } else if (fragment instanceof WoUpdatePowerLevelFragment) {
                WoUpdatePowerLevelFragment updatePowerLevelFragment = (WoUpdatePowerLevelFragment) fragment;
                if (updatePowerLevelFragment.isVisible()) {
                    // Same checks as the end-user form, applied to the power-level form's order.
                    if (woCount > 0) {
                        if (updatePowerLevelFragment.mWorkOrder != null) {
                            long appCount = mDaoSession.getWorkOrderDao().queryBuilder()
                                    .where(WorkOrderDao.Properties.WorkOrderID.eq(updatePowerLevelFragment.mWorkOrder.getWorkOrderID()))
                                    .count();
                            if (appCount == 0) {
                                WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                        new WoRemovedConfirmationDialog(MapsActivity.this);
                                woRemovedConfirmationDialog.show();
                            }
                        } else {
                            WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                    new WoRemovedConfirmationDialog(MapsActivity.this);
                            woRemovedConfirmationDialog.show();
                        }
                    } else {
                        WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                new WoRemovedConfirmationDialog(MapsActivity.this);
                        woRemovedConfirmationDialog.show();
                    }
                } else {
                    if (woCount > 0) {
                        openWOListFragment();
                    } else {
                        onNoWoFound();
                    }
                }
            } else if (fragment instanceof WoCheckListFormFragment) {
                WoCheckListFormFragment checkListFormFragment = (WoCheckListFormFragment) fragment;
                if (checkListFormFragment.isVisible()) {
                    // Same checks again, applied to the checklist form's order.
                    if (woCount > 0) {
                        if (checkListFormFragment.mWorkOrder != null) {
                            long appCount = mDaoSession.getWorkOrderDao().queryBuilder()
                                    .where(WorkOrderDao.Properties.WorkOrderID.eq(checkListFormFragment.mWorkOrder.getWorkOrderID()))
                                    .count();
                            if (appCount == 0) {
                                WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                        new WoRemovedConfirmationDialog(MapsActivity.this);
                                woRemovedConfirmationDialog.show();
                            }
                        } else {
                            WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                    new WoRemovedConfirmationDialog(MapsActivity.this);
                            woRemovedConfirmationDialog.show();
                        }
                    } else {
                        WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                new WoRemovedConfirmationDialog(MapsActivity.this);
                        woRemovedConfirmationDialog.show();
                    }
                } else {
                    if (woCount > 0) {
                        openWOListFragment();
                    } else {
                        onNoWoFound();
                    }
                }
            } else if (fragment instanceof WoCompletionFragment) {
                WoCompletionFragment completionFragment = (WoCompletionFragment) fragment;
                if (completionFragment.isVisible()) {
                    // Same as the other forms, except that zero stored orders opens the empty
                    // screen instead of the dialog.
                    if (woCount > 0) {
                        if (completionFragment.mWorkOrder != null) {
                            long appCount = mDaoSession.getWorkOrderDao().queryBuilder()
                                    .where(WorkOrderDao.Properties.WorkOrderID.eq(completionFragment.mWorkOrder.getWorkOrderID()))
                                    .count();
                            if (appCount == 0) {
                                WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                        new WoRemovedConfirmationDialog(MapsActivity.this);
                                woRemovedConfirmationDialog.show();
                            }
                        } else {
                            WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                    new WoRemovedConfirmationDialog(MapsActivity.this);
                            woRemovedConfirmationDialog.show();
                        }
                    } else {
                        onNoWoFound();
                    }
                } else {
                    if (woCount > 0) {
                        openWOListFragment();
                    } else {
                        onNoWoFound();
                    }
                }
            } else if (fragment instanceof PhotoFragment) {
                PhotoFragment photoFragment = (PhotoFragment) fragment;
                if (photoFragment.isVisible()) {
                    // The camera screen is checked through PhotoFragment's static VAL_WoId rather
                    // than an instance field; it is not reloaded when the order remains.
                    long appCount = mDaoSession.getWorkOrderDao().queryBuilder()
                            .where(WorkOrderDao.Properties.WorkOrderID.eq(PhotoFragment.VAL_WoId))
                            .count();
                    if (appCount == 0) {
                        WoRemovedConfirmationDialog woRemovedConfirmationDialog =
                                new WoRemovedConfirmationDialog(MapsActivity.this);
                        woRemovedConfirmationDialog.show();
                    }
                } else {
                    if (woCount > 0) {
                        openWOListFragment();
                    } else {
                        onNoWoFound();
                    }
                }
            } else {
                // Any other fragment type falls back to the list, or to the empty screen when no
                // orders are stored.
                if (woCount > 0) {
                    openWOListFragment();
                } else {
                    onNoWoFound();
                }
            }
        } else {
            // An empty frame takes the same fallback.
            if (woCount > 0) {
                openWOListFragment();
            } else {
                onNoWoFound();
            }
        }
    }

    @Override
    public void onScanBarCode(WorkOrder workOrder, int scanCode) {
        if (checkCameraPermission()) {
            // The scan code is saved before launching because the result returns in
            // onActivityResult, which reads it back from preferences; the order argument is not
            // used. The scanner beeps on a read, keeps its orientation locked and stops after
            // 15000 ms, which is 15 seconds.
            mAppPreference.setBarCodeScanCode(scanCode);
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            scanIntegrator.setBeepEnabled(true);
            scanIntegrator.setOrientationLocked(true);
            scanIntegrator.setTimeout(15000);
            scanIntegrator.initiateScan();
        } else {
            getCameraPermission(this);
        }
    }

    private void onWoLockedMoveNextPage(String workOrderID, int woState, String woGroupType) {
        // Location services must be on; otherwise only the GPS dialog shows and no page opens.
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            switch (woState) {
                case AppConstance.WO_LOCKED_PAGE_ID:
                    // The group type is upper-cased, so "p" and "P" both open the checklist; a
                    // null type becomes empty and, like any unlisted letter, opens the end-user
                    // form.
                    String wGType = woGroupType == null ? "" : woGroupType.toUpperCase();
                    switch (wGType) {
                        case "O":
                        case "Q":
                            openWoCompletionCertificateFragment(workOrderID);
                            break;
                        case "P":
                            openWoCheckListFormFragment(workOrderID);
                            break;
                        case "C":
                            openWoUpdatePowerLevelFragment(workOrderID);
                            break;
                        default:
                            openWoEndUserInsFormFragment(workOrderID);
                            break;
                    }
                    break;
                // After the locked state the stored state reopens the page it names; an unlisted
                // state opens nothing.
                case AppConstance.WO_END_USER_FORM_PAGE_ID:
                    openWoEndUserInsFormFragment(workOrderID);
                    break;
                case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                    openWoUpdatePowerLevelFragment(workOrderID);
                    break;
                case AppConstance.WO_CHECK_LIST_FORM_PAGE_ID:
                    openWoCheckListFormFragment(workOrderID);
                    break;
                case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                    openWoCompletionCertificateFragment(workOrderID);
                    break;
                default:
                    break;
            }
        } else {
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    private void openEmptyWOListFragment() {
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
        EmptyWoListFragment listFragment = new EmptyWoListFragment();
        // Each screen change replaces the one sliding frame and goes on the back stack;
        // commitAllowingStateLoss lets the commit run even after the activity's state was saved,
        // without throwing, at the cost that such a change is not restored if the activity is
        // recreated.
        transaction.replace(R.id.slidingFrame, listFragment, "EmptyWoListFragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // The empty screen opens the panel fully, stops dragging and hides the controls.
        sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        sMainSlidingPanel.setTouchEnabled(false);
        sMainSlidingPanel.setFitsSystemWindows(true);
        woControlsLayout.setVisibility(View.GONE);
    }

    private void openWOListFragment() {
        // The new list is kept in the field until setWoListFragmentNull clears it.
        woListFragment = new WoListFragment();
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
        transaction.replace(R.id.slidingFrame, woListFragment, "WoListFragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // Clearing the selected id makes onBackPressed ignore back on the list. The panel
        // collapses and can be dragged again, so the map shows above it.
        mAppPreference.setSelectedWoId(null);
        sMainSlidingPanel.setFitsSystemWindows(false);
        sMainSlidingPanel.setTouchEnabled(true);
        sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        woControlsLayout.setVisibility(View.GONE);
    }

    private void openWoDetailFragment(String workOrderID) {
        // Location services must be on; otherwise the selected id is cleared and the GPS dialog
        // shows, leaving the current screen in place.
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            WoDetailFragment detailFragment = WoDetailFragment.newInstance(workOrderID);
            // Loads the order the control buttons act on; it is null when no row has this id.
            mWorkOrder = mDaoSession.getWorkOrderDao().queryBuilder()
                    .where(WorkOrderDao.Properties.WorkOrderID.eq(workOrderID))
                    .unique();
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            // The tags given here are the names findFragmentByTag looks up elsewhere, such as
            // "WoDetailFragment" in the lock dialog and "WoUpdatePowerLevelFragment" in the scan
            // result, so renaming one breaks those lookups.
            transaction.replace(R.id.slidingFrame, detailFragment, "WoDetailFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            // The selected id enables back handling, and the controls are shown only on this
            // screen.
            mAppPreference.setSelectedWoId(workOrderID);
            sMainSlidingPanel.setTouchEnabled(false);
            sMainSlidingPanel.setFitsSystemWindows(true);
            woControlsLayout.setVisibility(View.VISIBLE);
        } else {
            mAppPreference.setSelectedWoId(null);
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    private void openWoEndUserInsFormFragment(String workOrderID) {
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            WoEndUserInsFormFragment endUserInsFormFragment =
                    WoEndUserInsFormFragment.newInstance(workOrderID);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            transaction.replace(R.id.slidingFrame, endUserInsFormFragment,
                    "WoEndUserInsFormFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            // Form screens clear mWorkOrder and hide the controls, so the controls act only on the
            // detail screen; the next three helpers do the same.
            mWorkOrder = null;
            woControlsLayout.setVisibility(View.GONE);
            sMainSlidingPanel.setTouchEnabled(false);
            sMainSlidingPanel.setFitsSystemWindows(true);
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        } else {
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    private void openWoUpdatePowerLevelFragment(String workOrderID) {
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            WoUpdatePowerLevelFragment updatePowerLevelFragment =
                    WoUpdatePowerLevelFragment.newInstance(workOrderID);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            transaction.replace(R.id.slidingFrame, updatePowerLevelFragment,
                    "WoUpdatePowerLevelFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            mWorkOrder = null;
            woControlsLayout.setVisibility(View.GONE);
            sMainSlidingPanel.setTouchEnabled(false);
            sMainSlidingPanel.setFitsSystemWindows(true);
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    private void openWoCheckListFormFragment(String workOrderID) {
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            WoCheckListFormFragment checkListFormFragment =
                    WoCheckListFormFragment.newInstance(workOrderID);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            transaction.replace(R.id.slidingFrame, checkListFormFragment,
                    "WoCheckListFormFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            mWorkOrder = null;
            woControlsLayout.setVisibility(View.GONE);
            sMainSlidingPanel.setTouchEnabled(false);
            sMainSlidingPanel.setFitsSystemWindows(true);
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    private void openWoCompletionCertificateFragment(String workOrderID) {
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            WoCompletionFragment completionFragment =
                    WoCompletionFragment.newInstance(workOrderID);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            transaction.replace(R.id.slidingFrame, completionFragment,
                    "WoCompletionFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            mWorkOrder = null;
            woControlsLayout.setVisibility(View.GONE);
            sMainSlidingPanel.setTouchEnabled(false);
            sMainSlidingPanel.setFitsSystemWindows(true);
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    private void openCameraFragment(String workOrderId, int backState, String woGroupType, boolean captureVideo) {
        if (AndroidApplication.checkLocationEnabled(MapsActivity.this)) {
            Fragment photoFragment = PhotoFragment.newInstance(workOrderId, backState, woGroupType, captureVideo);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            // Tagged "CameraFragment"; unlike the form helpers, mWorkOrder and the controls'
            // visibility are left as they were.
            transaction.replace(R.id.slidingFrame, photoFragment, "CameraFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            sMainSlidingPanel.setTouchEnabled(false);
            sMainSlidingPanel.setFitsSystemWindows(true);
            sMainSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            GPSEnableDialog gpsEnableDialog = new GPSEnableDialog(MapsActivity.this);
            gpsEnableDialog.show();
        }
    }

    private void dropPinEffect(final Marker marker) {
        // Moves the marker's vertical anchor from 15 marker heights down to 1 over about a second,
        // so the icon appears to fall onto its position. Frames are posted on this thread's
        // handler every 16 ms.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator();
        // Duration of the drop in milliseconds
        int DURATION = 1000;
        // Vertical anchor at the end of the drop
        float END_ANCHOR = 1;
        // Vertical anchor at the start of the drop
        float START_ANCHOR = 15;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Calculate the progress of the animation
                long elapsed = SystemClock.uptimeMillis() - start;
                // t runs from 1 to 0: the accelerate curve squares the progress, so at 500 ms t =
                // 1 - 0.25 = 0.75 and the anchor is 1 + 14 × 0.75 = 11.5. Math.max holds t at 0
                // after 1000 ms, when the anchor ends at 1 and no more frames are posted.
                float t = Math.max(1 -
                        interpolator.getInterpolation((float) elapsed / DURATION), 0);
                // Set the anchor point of the marker
                marker.setAnchor(.5f, END_ANCHOR + (START_ANCHOR - END_ANCHOR) * t);
                if (t > 0.0) {
                    // Post the runnable again after 16ms
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Draws the order number onto the map icon; decodeResource returns an immutable bitmap, so it
     * is copied as mutable ARGB_8888 before a canvas can draw on it.
     */
    private Bitmap getMarkerIcon(String woNumber) {
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.map_icon)
                .copy(Bitmap.Config.ARGB_8888, true);
        // The font is loaded from the assets on every call, once per marker drawn.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Bold.otf");
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(spToPx(getApplicationContext(), 12));
        Rect textRect = new Rect();
        // The text is measured at 12 sp first; the reduction that follows is a single step to 7
        // sp, and longer labels are not shrunk further.
        paint.getTextBounds(woNumber, 0, woNumber.length(), textRect);
        Canvas canvas = new Canvas(bm);
        // If the text is bigger than the canvas, reduce the font size
        if (textRect.width() >= (canvas.getWidth() - 4))
            paint.setTextSize(spToPx(getApplicationContext(), 7));
        // x is the centre minus 2 px, since the text is centre-aligned. y puts the baseline a
        // third of the way down, moved by a third of descent plus ascent; ascent is negative, so
        // on a 90 px icon with ascent -30 and descent 8 the baseline lands at 30 + 22/3, truncated
        // to 37.
        canvas.drawText(woNumber, canvas.getWidth() / 2 - 2,
                (int) (canvas.getHeight() / 3 - ((paint.descent() + paint.ascent()) / 3)),
                paint);
        return bm;
    }
}
