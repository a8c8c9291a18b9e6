// Stand-in for the AMap SDK's RouteSearch: a ride route is one straight path from start to target, its
// length the great-circle distance and its time that length at 15 km/h; answered on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * The mode is ignored here; AMap's query keeps it.
         */
        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private static final double RIDE_SPEED = 15 / 3.6; // metres per second
    private OnRouteSearchListener listener;

    /**
     * The context is not kept, as no online search is made, unlike AMap.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            LatLonPoint from = query.getFromAndTo() == null ? null : query.getFromAndTo().getFrom();
            LatLonPoint to = query.getFromAndTo() == null ? null : query.getFromAndTo().getTo();
            if (from == null || to == null) {
                listener.onRideRouteSearched(null, 1901); // invalid parameter
                return;
            }
            float[] distance = new float[1];
            Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), distance);
            // At 15 km/h (about 4.17 m/s), 3000 m gives 3000 / 4.1667 = 720 s.
            RidePath path = new RidePath(distance[0], Math.round(distance[0] / RIDE_SPEED),
                    Collections.singletonList(new RideStep(Arrays.asList(from, to))));
            listener.onRideRouteSearched(new RideRouteResult(Collections.singletonList(path), from, to), 1000);
        });
    }
}
