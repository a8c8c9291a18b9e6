// Stand-in for the 360 App Store SDK's download path: the download root is the app's files dir.
package com.qihoo.appstore.common.download;

import com.qihoo.appstore.common.utils.ContextUtils;

public class DownloadPath {
    private static final DownloadPath instance = new DownloadPath();

    public static DownloadPath getInstance() {
        return instance;
    }

    public String getRootDir() {
        return ContextUtils.getAppContext().getFilesDir().getAbsolutePath();
    }
}
