// Stand-in for Google Play services' BitmapDescriptorFactory: makes marker icons from drawable resources.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
