// Stand-in for the 360 App Store SDK's file helper: md5 check, free path, delete, base name.
package com.qihoo.appstore.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    public static boolean isMd5Match(String path, String md5) {
        if (TextUtils.isEmpty(md5) || !exists(path)) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            return md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())));
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    /** basePath + ext, or with "_1", "_2"... before ext when that file exists. */
    public static String getAvailablePath(String basePath, String ext) {
        String path = basePath + ext;
        for (int i = 1; new File(path).exists(); i++) {
            path = basePath + "_" + i + ext;
        }
        return path;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static String getBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void deleteDir(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        new File(path).delete();
    }
}
