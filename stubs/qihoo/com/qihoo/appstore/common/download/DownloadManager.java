// Stand-in for the 360 App Store SDK's download manager: downloads a URL to a file over HTTP on a
// background thread and reports the result to a callback on that thread.
package com.qihoo.appstore.common.download;

import com.qihoo.appstore.common.utils.FileUtils;
import com.qihoo.appstore.common.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public interface Callback {
        void onFinished(String filePath, boolean success);
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(final String url, final String filePath, final Callback callback) {
        new Thread(() -> {
            boolean success = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    success = true;
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                LogUtils.log("DownloadManager", "download failed " + url + " " + e);
                FileUtils.delete(filePath);
            }
            callback.onFinished(filePath, success);
        }, "download").start();
    }
}
