// Stand-in for Google Play services' GoogleMap: keeps markers and lines and draws them as plain shapes,
// fitted to the view with the own position (equirectangular projection; the code never moves the camera).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final int BACKGROUND = 0xFFF2EFE9;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    View view;

    // Only the normal map type exists here.
    public void setMapType(int type) {
    }

    /**
     * Enabling needs no location permission in this stub, which just draws no own position when
     * the lookup is refused; the library's setMyLocationEnabled throws SecurityException without
     * that permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        changed();
        // The returned Marker is not tied to the stored options, so it cannot change or remove the
        // marker, unlike the library's Marker.
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this::changed);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        changed();
    }

    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The callback runs before snapshot returns, on the calling thread; the library takes the
        // snapshot asynchronously and calls back later.
        callback.onSnapshotReady(bitmap);
    }

    private void changed() {
        if (view != null) {
            view.invalidate();
        }
    }

    void draw(View view, Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        float density = view.getResources().getDisplayMetrics().density;
        int pad = (int) (40 * density);
        int w = view.getWidth();
        int h = view.getHeight();
        double south = Double.MAX_VALUE, west = Double.MAX_VALUE, north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;
        List<LatLng> all = new ArrayList<>();
        for (MarkerOptions marker : markers) {
            if (marker.getPosition() != null) {
                all.add(marker.getPosition());
            }
        }
        for (Polyline line : polylines) {
            all.addAll(line.getPoints());
        }
        Location own = myLocationEnabled ? lastLocation(view.getContext()) : null;
        if (own != null) {
            all.add(new LatLng(own.getLatitude(), own.getLongitude()));
        }
        for (LatLng point : all) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        if (all.isEmpty() || w <= 2 * pad || h <= 2 * pad) {
            return;
        }
        double centreLat = (south + north) / 2;
        double centreLng = (west + east) / 2;
        double cos = Math.cos(Math.toRadians(centreLat));
        // Pixels per degree of latitude: fit the box, but no closer than zoom 21.
        double scale = Math.min(256 * density * Math.pow(2, 21) / 360,
                Math.min((w - 2 * pad) / Math.max((east - west) * cos, 1e-9), (h - 2 * pad) / Math.max(north - south, 1e-9)));
        double scaleX = scale * cos;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : polylines) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                float x = (float) (w / 2 + (points.get(i).longitude - centreLng) * scaleX);
                float y = (float) (h / 2 - (points.get(i).latitude - centreLat) * scale);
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
            int x = (int) (w / 2 + (marker.getPosition().longitude - centreLng) * scaleX);
            int y = (int) (h / 2 - (marker.getPosition().latitude - centreLat) * scale);
            Drawable icon = marker.getIcon() == null ? null : marker.getIcon().getDrawable(view.getContext());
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
        if (own != null) {
            float x = (float) (w / 2 + (own.getLongitude() - centreLng) * scaleX);
            float y = (float) (h / 2 - (own.getLatitude() - centreLat) * scale);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 9 * density, paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(x, y, 6 * density, paint);
        }
    }

    private static Location lastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
