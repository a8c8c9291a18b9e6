/*
 * Opens the app's private SharedPreferences file named by Constants.PREFERENCES_PREFENCE_NAME, so
 * every caller uses the same store.
 */
package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefence {
    //存储APP的具体数据，比如说是否登录过，是否第一次启动
    public static SharedPreferences getMyPref(Context context) {
        return context.getSharedPreferences(
                Constants.PREFERENCES_PREFENCE_NAME, Context.MODE_PRIVATE);
    }
}
