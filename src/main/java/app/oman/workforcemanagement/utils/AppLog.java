/*
 * Wraps Android error-level logging behind one static flag.
 */
package app.oman.workforcemanagement.utils;

import android.util.Log;

public class AppLog {

    /**
     * Starts false, and while it is false the three printing methods below log nothing.
     */
    private static boolean IsPrint;

    public static void printLog(String tag, String message) {
        if (IsPrint) {
            Log.e(tag, message);
        }
    }

    public static void printReqLog(String tag, String message) {
        if (IsPrint) {
            Log.e(tag, "|| ------->> || " + message);
        }
    }
    public static void printResultLog(String tag,String message) {
        if(IsPrint) {
            Log.e(tag, "|| <<------- || " +message);
        }
    }

    /**
     * This overload ignores IsPrint and always logs together with the throwable.
     */
    public static void printLog(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public boolean isPrint() {
        return IsPrint;
    }
}
