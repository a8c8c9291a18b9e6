// Stand-in for the AMap SDK's GeocodeAddress: one match of a geocode search (adcode: the postal code Geocoder gives).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String adcode;
    private final String formatAddress;
    private final String city;

    public GeocodeAddress(LatLonPoint latLonPoint, String adcode, String formatAddress, String city) {
        this.latLonPoint = latLonPoint;
        this.adcode = adcode;
        this.formatAddress = formatAddress;
        this.city = city;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
