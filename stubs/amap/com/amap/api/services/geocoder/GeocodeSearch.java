// Stand-in for the AMap SDK's GeocodeSearch: hands on to android.location.Geocoder off the main thread
// and answers on the main looper (1000 on success, 1804 on a lookup error, 1900 when nothing is found).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final int MAX_RESULTS = 10;
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        // Without a platform geocoder this stub answers 1900 at once, while the AMap SDK asks its
        // own online service and needs no geocoder on the device.
        if (!Geocoder.isPresent()) {
            answer(null, 1900);
            return;
        }
        final Geocoder geocoder = new Geocoder(context);
        final String name = query.getLocationName();
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(addresses, 0);
                }

                @Override
                public void onError(String errorMessage) {
                    answer(null, 1804);
                }
            });
        } else {
            new Thread(() -> {
                try {
                    answer(geocoder.getFromLocationName(name, MAX_RESULTS), 0);
                } catch (IOException e) {
                    answer(null, 1804);
                }
            }).start();
        }
    }

    private void answer(List<Address> addresses, int errorCode) {
        final List<GeocodeAddress> found = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                // Matches without coordinates are dropped, so a lookup that finds only such
                // addresses ends with 1900.
                if (address.hasLatitude() && address.hasLongitude()) {
                    String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                    found.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude()),
                            address.getPostalCode(), line, address.getLocality()));
                }
            }
        }
        final int rCode = errorCode != 0 ? errorCode : found.isEmpty() ? 1900 : 1000;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(found), rCode);
            }
        });
    }
}
