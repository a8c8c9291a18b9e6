package com.solrelin.cxinwalk.bluetooth;

public class BytesUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes as upper-case hex without separators, e.g. {0x3a, 0x0d} gives "3A0D"; null gives "".
     */
    public static String BytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift removes sign extension. 0xAB as a byte is -85, and -85 >> 4
            // is -6. -6 & 0x0f is 10, which gives 'A', and 0xAB & 0x0f is 11, which gives 'B'.
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
