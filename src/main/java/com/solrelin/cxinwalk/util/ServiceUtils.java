/*
 * Small shared helpers: a short toast, and a check that text is an 11-digit mobile number matching
 * PHONE.
 */
package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

public class ServiceUtils {

    /**
     * An 11-digit mobile number: 1, then 3 to 9, then nine digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static void say_toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isPhone(String phone) {
        // Null gives false instead of throwing; matches() requires the whole string to fit.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
