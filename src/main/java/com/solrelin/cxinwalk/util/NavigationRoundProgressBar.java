/*
 * Smaller speed gauge: a thinner 4 dp ring and green progress, set after the base constructor so
 * they replace its defaults.
 */
package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.util.AttributeSet;

//地图面板上的小速度表
public class NavigationRoundProgressBar extends RoundProgressBar {

    public NavigationRoundProgressBar(Context context) {
        this(context, null);
    }

    public NavigationRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 4;
        progressColor = 0xFF43A047;
    }
}
