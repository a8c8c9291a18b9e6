// Stand-in for the AMap SDK's Polyline: a line kept by an AMap, which can be taken off it again.
package com.amap.api.maps.model;

public class Polyline {
    private final Runnable remover;

    public Polyline(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
