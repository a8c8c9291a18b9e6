// Stand-in for the 360 App Store SDK's context holder: the process's Application from ActivityThread.
package com.qihoo.appstore.common.utils;

import android.content.Context;

public class ContextUtils {
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
