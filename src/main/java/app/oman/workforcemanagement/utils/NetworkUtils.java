/*
 * Reports whether the device has a connected active network via the application context's
 * ConnectivityManager, returning false when the service is missing or the check fails.
 */
package app.oman.workforcemanagement.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.oman.workforcemanagement.AndroidApplication;

public class NetworkUtils {

    public static boolean getConStatus() {
        ConnectivityManager cm = (ConnectivityManager) AndroidApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;

        if (cm != null) {
            try {
                activeNetwork = cm.getActiveNetworkInfo();
                // With no active network the info is null, so this throws and the catch returns
                // false.
                return activeNetwork.isConnected();
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
