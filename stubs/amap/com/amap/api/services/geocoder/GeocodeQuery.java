// Stand-in for the AMap SDK's GeocodeQuery: the place name to look up.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;

    /** The city code cannot narrow android.location.Geocoder, so it is not used. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
