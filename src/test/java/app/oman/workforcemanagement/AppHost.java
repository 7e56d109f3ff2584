package app.oman.workforcemanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.services.AppService;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.view.activity.MapsActivity;
import app.oman.workforcemanagement.presentation.view.adapter.recycler.WoListRecyclerAdapter;

import backend.StandInServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the host's part for the app under Robolectric: the backend stand-in, the app's server
 * setting, the device identity, and starting the launcher activity as the phone's launcher does.
 */
public final class AppHost {
    /** The device MAC that the stand-in's seed registers. */
    public static final String DEVICE_MAC = "AA:BB:CC:DD:EE:01";

    public final StandInServer server;

    /** The AppService that the last started MapsActivity runs with. */
    public static AppService service;

    public AppHost() throws Exception {
        server = new StandInServer().start(0);
        trustServerCertificate();
        Context app = RuntimeEnvironment.getApplication();
        AppPrefManager pref = AndroidApplication.getInstance().getPrefDataManager();
        pref.setServerDetails("127.0.0.1", String.valueOf(server.getPort()));
        // Robolectric's host has no wlan0; the device identity is kept where getMacAddress reads it.
        app.getSharedPreferences("WFM_DeviceCofig", Context.MODE_PRIVATE).edit()
                .putString("WFM_MAC", DEVICE_MAC).commit();
    }

    /**
     * The phone trusts its server's certificate as the platform trusts an installed one: the
     * stand-in's self-signed certificate becomes the host's trust store.
     */
    private static void trustServerCertificate() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", StandInServer.certificate());
        File file = File.createTempFile("stand-in-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trust.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** What the phone gives a granted, located device: permissions and location providers on. */
    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, main).setup();
        return controller.get();
    }

    /**
     * Signs in on the launcher screen as a user does and starts the screen that sign-in opens (the
     * map, MapsActivity), as the phone would.
     */
    public static Activity signIn(String user, String password) throws Exception {
        grantLocation();
        Activity login = launch();
        ((EditText) login.findViewById(R.id.signInUserName)).setText(user);
        ((EditText) login.findViewById(R.id.signInPassword)).setText(password);
        touch(login.findViewById(R.id.signInFB));
        waitUntil(login::isFinishing);
        return startNext(login);
    }

    /** Starts the activity that the given one asked for last, as the phone would. */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The phone creates AppService when MapsActivity starts and binds it; Robolectric's host
        // records those calls, so the service is created and handed to the binding here.
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<AppService> service = Robolectric.buildService(AppService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppService.class), service.get().onBind(null));
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null) service.withIntent(started).startCommand(0, 1);
        AppHost.service = service.get();
        return activity;
    }

    /** Runs the main looper until the condition holds, as the phone's main thread would. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The app's own delays (postDelayed) run on the looper's clock, network replies on real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in MapsActivity's sliding panel. */
    public static Fragment screen(MapsActivity maps) {
        return maps.getSupportFragmentManager().findFragmentById(R.id.slidingFrame);
    }

    /** The map that MapsActivity's map fragment hands out. */
    public static GoogleMap map(MapsActivity maps) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** The list row of an order, scrolled into view as a finger would; null while it is not listed. */
    public static View row(MapsActivity maps, String workOrderId) {
        RecyclerView list = maps.findViewById(R.id.woListRecycler);
        if (list == null || !list.isShown()) return null;
        List<WorkOrder> orders = ((WoListRecyclerAdapter) list.getAdapter()).getWoList();
        for (int i = 0; orders != null && i < orders.size(); i++) {
            if (workOrderId.equals(orders.get(i).getWorkOrderID())) {
                list.scrollToPosition(i);
                waitUntil(() -> true);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** A finger's tap on a view that listens to touches: down, then up. */
    public static void touch(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The texts a user sees on the view tree, one per line. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t == null || t.length() == 0) t = ((TextView) view).getHint();
            if (t != null && t.length() > 0) out.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public void stop() {
        server.stop();
    }
}
