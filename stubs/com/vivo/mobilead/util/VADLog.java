// Stand-in for the vivo ad SDK (not served by any registry here): the SDK's log, written to
// android.util.Log.
package com.vivo.mobilead.util;

import android.util.Log;

public class VADLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
