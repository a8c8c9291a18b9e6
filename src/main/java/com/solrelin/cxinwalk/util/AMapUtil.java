/*
 * Helpers for map screens: they turn AMap search points into map LatLng values, give the
 * straight-line distance in metres, and format durations and lengths as short English unit
 * strings.
 */
package com.solrelin.cxinwalk.util;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    //两点间直线距离，单位米
    public static float calculateLineDistance(LatLng start, LatLng end) {
        float[] result = new float[1];
        // distanceBetween writes the distance into result[0]; a one-element array receives no
        // bearings.
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, result);
        return result[0];
    }

    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // For example, 3725 s gives "1 h 2 min"; leftover seconds are dropped.
            return second / 3600 + " h " + second % 3600 / 60 + " min";
        }
        if (second >= 60) {
            return second / 60 + " min";
        }
        return second + " s";
    }

    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            // For example, 1234 m gives "1.2 km". Locale.US keeps a dot as the decimal mark.
            return String.format(java.util.Locale.US, "%.1f km", lenMeter / 1000f);
        }
        return lenMeter + " m";
    }
}
