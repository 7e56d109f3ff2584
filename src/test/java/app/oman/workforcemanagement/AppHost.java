package app.oman.workforcemanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.oman.workforcemanagement.data.AppPrefManager;

import backend.StandInServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part for the app under Robolectric: the backend stand-in, the app's server
 * setting, the device identity, and starting the launcher activity as the phone's launcher does.
 */
public final class AppHost {
    /** The device MAC that the stand-in's seed registers. */
    public static final String DEVICE_MAC = "AA:BB:CC:DD:EE:01";

    public final StandInServer server;

    public AppHost() throws Exception {
        server = new StandInServer().start(0);
        Context app = RuntimeEnvironment.getApplication();
        AppPrefManager pref = AndroidApplication.getInstance().getPrefDataManager();
        pref.setServerDetails("127.0.0.1", String.valueOf(server.getPort()));
        // Robolectric's host has no wlan0; the device identity is kept where getMacAddress reads it.
        app.getSharedPreferences("WFM_DeviceCofig", Context.MODE_PRIVATE).edit()
                .putString("WFM_MAC", DEVICE_MAC).commit();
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

    /** Runs the main looper until the condition holds, as the phone's main thread would. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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
