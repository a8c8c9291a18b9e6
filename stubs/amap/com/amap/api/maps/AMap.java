// Stand-in for the AMap SDK's AMap: keeps markers, lines and camera, and draws them as plain shapes on
// its MapView (equirectangular projection around the camera target; without a target it fits all it keeps).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private static final int BACKGROUND = 0xFFF2EFE9;
    private final MapView mapView;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng target;
    private float zoom = 10;
    private LatLngBounds fitBounds;
    private int fitPadding;
    private boolean myLocationEnabled;
    OnMapTouchListener touchListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds = update.bounds;
            fitPadding = update.padding;
        } else {
            resolveFit();
            fitBounds = null;
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = Math.max(3, Math.min(20, update.zoom));
            }
        }
        resolveFit();
        mapView.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        // The SDK moves the camera in an animation; here the change is applied at once through
        // moveCamera.
        moveCamera(update);
    }

    /**
     * The style is ignored here, while the SDK applies it. This stub always draws the own position
     * as a blue dot from the last known GPS fix.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public Marker addMarker(final MarkerOptions options) {
        markers.add(options);
        mapView.invalidate();
        return new Marker(() -> {
            markers.remove(options);
            mapView.invalidate();
        });
    }

    public Polyline addPolyline(final PolylineOptions options) {
        polylines.add(options);
        mapView.invalidate();
        return new Polyline(() -> {
            polylines.remove(options);
            mapView.invalidate();
        });
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        mapView.invalidate();
    }

    void saveCamera(Bundle outState) {
        outState.putFloat("amap_zoom", zoom);
        if (target != null) {
            outState.putDouble("amap_lat", target.latitude);
            outState.putDouble("amap_lng", target.longitude);
        }
    }

    void restoreCamera(Bundle state) {
        zoom = state.getFloat("amap_zoom", zoom);
        if (state.containsKey("amap_lat")) {
            target = new LatLng(state.getDouble("amap_lat"), state.getDouble("amap_lng"));
        }
    }

    // A fit to a box waits until the view has a size.
    private void resolveFit() {
        int w = mapView.getWidth() - 2 * fitPadding;
        int h = mapView.getHeight() - 2 * fitPadding;
        if (fitBounds != null && w > 0 && h > 0) {
            target = centre(fitBounds);
            zoom = zoomToFit(fitBounds, w, h);
            fitBounds = null;
        }
    }

    private static LatLng centre(LatLngBounds b) {
        return new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                (b.southwest.longitude + b.northeast.longitude) / 2);
    }

    private float zoomToFit(LatLngBounds b, int w, int h) {
        double cos = Math.cos(Math.toRadians(centre(b).latitude));
        double spanX = Math.max((b.northeast.longitude - b.southwest.longitude) * cos, 1e-9);
        double spanY = Math.max(b.northeast.latitude - b.southwest.latitude, 1e-9);
        double pixelsPerDegree = Math.min(w / spanX, h / spanY);
        float density = mapView.getResources().getDisplayMetrics().density;
        float z = (float) (Math.log(pixelsPerDegree * 360 / (256 * density)) / Math.log(2));
        return Math.max(3, Math.min(20, z));
    }

    void draw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        int w = mapView.getWidth();
        int h = mapView.getHeight();
        resolveFit();
        float density = mapView.getResources().getDisplayMetrics().density;
        LatLng centre = target;
        float z = zoom;
        if (centre == null) {
            LatLngBounds.Builder content = LatLngBounds.builder();
            int count = 0;
            for (MarkerOptions marker : markers) {
                if (marker.getPosition() != null) {
                    content.include(marker.getPosition());
                    count++;
                }
            }
            for (PolylineOptions line : polylines) {
                for (LatLng point : line.getPoints()) {
                    content.include(point);
                    count++;
                }
            }
            int pad = (int) (40 * density);
            if (count == 0 || w <= 2 * pad || h <= 2 * pad) {
                return;
            }
            centre = centre(content.build());
            z = zoomToFit(content.build(), w - 2 * pad, h - 2 * pad);
        }
        double scale = 256 * density * Math.pow(2, z) / 360;
        double scaleX = scale * Math.cos(Math.toRadians(centre.latitude));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (PolylineOptions line : polylines) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                float x = (float) (w / 2 + (points.get(i).longitude - centre.longitude) * scaleX);
                float y = (float) (h / 2 - (points.get(i).latitude - centre.latitude) * scale);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            int x = (int) (w / 2 + (marker.getPosition().longitude - centre.longitude) * scaleX);
            int y = (int) (h / 2 - (marker.getPosition().latitude - centre.latitude) * scale);
            Drawable icon = marker.getIcon() == null ? null : marker.getIcon().getDrawable(mapView.getContext());
            if (icon != null) {
                int iw = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
                int ih = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
                icon.setBounds(x - iw / 2, y - ih, x + iw / 2, y);
                icon.draw(canvas);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(x, y, 6 * density, paint);
            }
        }
        Location own = myLocationEnabled ? lastLocation() : null;
        if (own != null) {
            float x = (float) (w / 2 + (own.getLongitude() - centre.longitude) * scaleX);
            float y = (float) (h / 2 - (own.getLatitude() - centre.latitude) * scale);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 9 * density, paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(x, y, 6 * density, paint);
        }
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
