/*
 * Keeps the old and new apk paths and their md5 values in the private "diff_source" preferences.
 * load copies the four stored strings into the fields, and save writes all four back in one apply,
 * so edits to the package-private fields persist only once save runs.
 */
package com.qihoo.appstore.common.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.appstore.common.utils.ContextUtils;

/**
 * 旧/新apk的本地路径和md5，保存在SharedPreferences里
 */
public class DiffSource {
    String oldFilePath;
    String oldMd5;
    String newFilePath;
    String newMd5;

    public void load() {
        SharedPreferences sp = prefs();
        // A key that was never saved reads back as null.
        oldFilePath = sp.getString("oldFilePath", null);
        oldMd5 = sp.getString("oldMd5", null);
        newFilePath = sp.getString("newFilePath", null);
        newMd5 = sp.getString("newMd5", null);
    }

    public void save() {
        prefs().edit().putString("oldFilePath", oldFilePath).putString("oldMd5", oldMd5)
                .putString("newFilePath", newFilePath).putString("newMd5", newMd5).apply();
    }

    private SharedPreferences prefs() {
        return ContextUtils.getAppContext().getSharedPreferences("diff_source", Context.MODE_PRIVATE);
    }
}
