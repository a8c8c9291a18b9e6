// Stand-in for the AMap SDK's GeocodeAddress: one match of a geocode search (adcode: the postal code Geocoder gives).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String adcode;

    public GeocodeAddress(LatLonPoint latLonPoint, String adcode) {
        this.latLonPoint = latLonPoint;
        this.adcode = adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdcode() {
        return adcode;
    }
}
