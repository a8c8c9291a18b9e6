// Stand-in for Google Play services' Polyline: a line kept by a GoogleMap; changes redraw the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final Runnable onChange;
    private List<LatLng> points;
    private int color = 0xFF000000;
    private float width = 10;

    public Polyline(PolylineOptions options, Runnable onChange) {
        this.onChange = onChange;
        points = new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        onChange.run();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setColor(int color) {
        this.color = color;
        onChange.run();
    }

    public int getColor() {
        return color;
    }

    public void setWidth(float width) {
        this.width = width;
        onChange.run();
    }

    public float getWidth() {
        return width;
    }

    // The stand-in's lines are short enough that geodesic and straight lines coincide.
    public void setGeodesic(boolean geodesic) {
    }
}
