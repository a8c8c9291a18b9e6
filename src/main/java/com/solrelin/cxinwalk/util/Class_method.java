/*
 * Loads a font from the app assets and applies it to each listed view id in the activity; every id
 * must resolve to a TextView.
 */
package com.solrelin.cxinwalk.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

public class Class_method {
    public static void set_ui_fonts(int []address_id,Activity mactivity){
        Typeface type = Typeface.createFromAsset(mactivity.getAssets(), "fonts/MyriadPro-Regular.ttf");
        for(int i=0;i<address_id.length;i++){
            TextView myriadpro = (TextView)mactivity.findViewById(address_id[i]);
            myriadpro.setTypeface(type);
        }
    }
}
