package com.solrelin.cxinwalk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the text SQLite's datetime() reads.
 */
public class DateUtility {

    /**
     * A new SimpleDateFormat is made on each call because the class is not thread-safe. Locale.US
     * keeps the digits ASCII whatever the device locale.
     */
    private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT_FORMAT = "yyyy-MM-dd";

    public static String dateToLongString(Date date) {
        return new SimpleDateFormat(LONG_FORMAT, Locale.US).format(date);
    }

    public static String dateToShortString(Date date) {
        return new SimpleDateFormat(SHORT_FORMAT, Locale.US).format(date);
    }

    /**
     * Returns null when the text is not in the long form.
     */
    public static Date stringToLongDate(String text) {
        try {
            // Null text throws NullPointerException; it does not return null.
            return new SimpleDateFormat(LONG_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
