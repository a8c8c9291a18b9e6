// Stand-in for the AMap SDK's MyLocationStyle: the stand-in map always shows the own position as a plain dot.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }
}
