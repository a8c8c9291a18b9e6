// Stand-in for the 360 App Store SDK's apk helper: an apk is valid when PackageManager can parse it.
package com.qihoo.appstore.common.utils;

public class ApkUtils {
    public static boolean isValidApk(String path) {
        return ContextUtils.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
