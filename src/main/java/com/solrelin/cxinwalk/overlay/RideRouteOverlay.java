/*
 * Draws a ride route on an AMap map. The constructor flattens every step's polyline into one point
 * list. addToMap places a green start marker, a red end marker and a blue line through those
 * points; removeFromMap takes them off again, and zoomToSpan fits the camera to them. Each
 * addToMap appends two markers and replaces the stored line, so call removeFromMap before adding
 * again.
 */
package com.solrelin.cxinwalk.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

//骑行路线：起终点Marker和路线
public class RideRouteOverlay {
    private final AMap aMap;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLng> points = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(target);
        // Steps are joined in order with no gap, so the line runs straight through from the first
        // step's first point to the last step's last point.
        for (RideStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(AMapUtil.convertToLatLng(point));
            }
        }
    }

    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_green))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red))));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).color(0xFF1976D2).width(12));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list and nulling the line make a second removeFromMap call do nothing.
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void zoomToSpan() {
        // Start and end are included along with the path, so both markers stay in view even if the
        // path stops short of them; 50 is the padding in pixels around the bounds.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (LatLng point : points) {
            builder.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
