/*
 * Colours an activity's status bar from a colour resource. It asks the window to draw system bar
 * backgrounds and clears translucent status, which setStatusBarColor needs before the colour
 * shows; that method requires API 21.
 */
package com.solrelin.cxinwalk.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class SystemUtility {
    //设置顶部状态栏的颜色
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
    }
}
