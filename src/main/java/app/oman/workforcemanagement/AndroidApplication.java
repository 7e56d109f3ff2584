/*
 * Sets up process-wide state when the app starts (Crashlytics crash reporting through Fabric, the
 * default Calligraphy font, the static instance and a DAO session on "WorkForceManagement.db") and
 * offers static helpers for notifications, the device MAC address and location checks. Every
 * static helper reaches a Context through getAppContext, which reads the instance recorded in
 * onCreate, so they are meant to run after the application has been created. getPrefDataManager
 * and getDaoSession build their objects on first use and hand the same object back on later calls.
 */
package app.oman.workforcemanagement;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.model.DaoMaster;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.view.activity.MainActivity;
import app.oman.workforcemanagement.presentation.view.activity.MapsActivity;
import app.oman.workforcemanagement.utils.AppLog;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * <h2>AndroidApplication</h2>
 * <p>This class is to be used to maintain the application state</p>
 */
public class AndroidApplication extends MultiDexApplication {
    /**
     * Created on the first getPrefDataManager call and reused after that.
     */
    private AppPrefManager prefDataManager;
    /**
     * Recorded in onCreate; getInstance and getAppContext read it.
     */
    private static AndroidApplication sInstance;
    /**
     * Opened in onCreate; getDaoSession reopens it if it is still null.
     */
    private DaoSession mDaoSession;


    @Override
    public void onCreate() {
        super.onCreate();
        // Started first so that errors raised in the rest of onCreate can be reported.
        Fabric.with(this, new Crashlytics());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/FuturaStd-Light.otf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );

        // Must be set before any static helper runs, since they all reach the application context
        // through it.
        sInstance = this;

        // Opens the database for writing under the same file name that getDaoSession uses, so both
        // reach one database.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "WorkForceManagement.db").getWritableDb())
                .newSession();
    }

    /**
     * Posts one notification listing each work order ID in wOs; tapping it opens MapsActivity. For
     * wOs ["17","42"] the style gets the messages "1: WO No" from "#17" and "2: WO No" from "#42",
     * and the text kept for the fallback is "1: WO No #17\n2: WO No #42\n".
     */
    public static void showWoNotification(String title, List<String> wOs, int id) {
        Uri soundUri;
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent oIntent = new Intent(getAppContext(), MapsActivity.class);
        oIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A request code taken from the current time differs between calls, so each call gets its
        // own PendingIntent rather than matching an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getAppContext(), (int) System.currentTimeMillis(), oIntent, 0);

        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle("WORK ORDER ID#")
                .setConversationTitle(title);

        StringBuilder message = new StringBuilder();
        int i = 0;
        for (String woID : wOs) {
            // ++i numbers entries from 1, and the same i labels the matching style message below.
            message.append(++i).append(": ").append("WO No #").append(woID).append("\n");

            messagingStyle.addMessage("#" + woID, 0, i + ": " + "WO No");
        }

        // The notification id, as a string, also serves as the channel id.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getAppContext(), String.valueOf(id));

        mBuilder.setSmallIcon(R.drawable.ic_ffa_logo);

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getAppContext().getResources(), R.drawable.ic_ffa_logo));

        mBuilder.setStyle(messagingStyle);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(soundUri);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getAppContext().getSystemService(
                Context.NOTIFICATION_SERVICE);

        // The toast is shown only when no NotificationManager is available and wOs was not empty.
        if (mNotificationManager != null) {
            mNotificationManager.notify(id, mBuilder.build());
        } else if (message.length() != 0) {
            Toast.makeText(getAppContext(), message.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the instance recorded by onCreate, constructing one with new only if none has been
     * recorded.
     */
    public static AndroidApplication getInstance() {
        if (sInstance == null) {
            sInstance = new AndroidApplication();
        }

        return sInstance;
    }

    public static Context getAppContext() {
        if (sInstance == null) {
            sInstance = AndroidApplication.getInstance();
        }

        return sInstance.getApplicationContext();
    }

    /**
     * Finds the interface named wlan0 (any case) and formats its hardware address as upper-case
     * hex pairs joined by colons, so bytes {0x0A, 0x1B} give "0A:1B". Returns "" when that
     * interface has no hardware address, and "02:00:00:00:00:00" when no wlan0 is found or an
     * exception is thrown.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder macAddress = new StringBuilder();
                for (byte b : macBytes) {
                    macAddress.append(String.format("%02X:", b));
                }

                // Drops the trailing colon; the check skips this for an empty address array.
                if (macAddress.length() > 0) {
                    macAddress.deleteCharAt(macAddress.length() - 1);
                }
                return macAddress.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    /**
     * Posts a plain title-and-body notification that opens MainActivity, using build() on Jelly
     * Bean and later and getNotification() on older releases.
     */
    public static void showNotification(String title, String body, int id) {
        Uri soundUri;
        Intent intent = new Intent(getAppContext(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getAppContext(), (int) System.currentTimeMillis(), intent, 0);

        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final Notification.Builder builder = new Notification.Builder(getAppContext())
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_ffa_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getAppContext().getResources(), R.drawable.ic_ffa_logo))
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setAutoCancel(true);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        NotificationManager notificationManager = (NotificationManager) getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(id, notification);
            return;
        } else {
            AppLog.printLog("Android App", "NotificationManager Null");
        }
    }

    /**
     * Returns true only when both the GPS and network providers are enabled, and false when no
     * LocationManager is available.
     */
    public static boolean checkLocationEnabled(Context c) {
        LocationManager locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        if (locationManager != null) {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return (gps_enabled && network_enabled);
    }

    public AppPrefManager getPrefDataManager() {
        if (prefDataManager == null) {
            prefDataManager = new AppPrefManager(getApplicationContext());
        }
        return prefDataManager;
    }


    /**
     * Rebuilds the session on the same database file if onCreate has not set it.
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "WorkForceManagement.db").getWritableDb())
                    .newSession();
        }
        return mDaoSession;
    }
}
