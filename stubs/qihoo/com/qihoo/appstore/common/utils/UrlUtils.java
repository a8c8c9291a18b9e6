// Stand-in for the 360 App Store SDK's URL helper: the md5 is the URL's "md5" query parameter,
// the file name its last path segment.
package com.qihoo.appstore.common.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    public static String getMd5FromUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : Uri.parse(url).getQueryParameter("md5");
    }

    public static String getFileNameFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
