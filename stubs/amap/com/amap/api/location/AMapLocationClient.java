// Stand-in for the AMap SDK's AMapLocationClient: hands on to android.location.LocationManager (GPS provider).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        try {
            // Only the GPS provider and the option's interval are used here, whereas the SDK
            // client in high-accuracy mode also locates by network. A missing permission comes
            // back as a failure fix posted to the main looper, with no exception thrown.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                    gpsListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onLocationChanged(new AMapLocation(LocationManager.GPS_PROVIDER,
                            AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
                }
            });
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
    }

    // As in the SDK, this drops the listener only; locating goes on until stopLocation or onDestroy.
    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
