// Stand-in for the 360 App Store SDK's log helper: writes to android.util.Log.
package com.qihoo.appstore.common.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
