package com.pp.sdk;

import android.util.Log;

/**
 * The library's log. It writes only while WindPPUtil.LogOnOff(true) is in force.
 */
public class PPLogUtil {
    private static final String TAG = "PPLogUtil";
    private static boolean isdebug = false;

    /**
     * Off by default, so nothing is logged until this is set true.
     */
    public static void setIsdebug(boolean isdebug) {
        PPLogUtil.isdebug = isdebug;
    }

    public static void i(String msg) {
        // String.valueOf logs a null message as the text "null".
        if (isdebug)
            Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isdebug)
            Log.e(TAG, String.valueOf(msg));
    }
}
