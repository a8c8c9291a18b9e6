// Stand-in for the AMap SDK's AMapLocation: a position fix (error code 0) or a failure (another code).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    private final int errorCode;

    public AMapLocation(Location location) {
        super(location);
        errorCode = 0;
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
