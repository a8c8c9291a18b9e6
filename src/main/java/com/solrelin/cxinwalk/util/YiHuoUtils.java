package com.solrelin.cxinwalk.util;

import java.util.Locale;

/**
 * 异或校验
 */
public class YiHuoUtils {

    /**
     * XOR of the given two-digit hex bytes, as two upper-case hex digits, e.g. {"AA","16"} gives "BC".
     */
    public static String xor(String[] hexBytes) {
        int result = 0;
        for (String hex : hexBytes) {
            // Each entry must be valid hex, or parseInt throws. & 0xff keeps the low byte, so
            // "1FF" counts as FF.
            result ^= Integer.parseInt(hex, 16) & 0xff;
        }
        // %02X pads to two digits: 5 gives "05".
        return String.format(Locale.US, "%02X", result);
    }
}
