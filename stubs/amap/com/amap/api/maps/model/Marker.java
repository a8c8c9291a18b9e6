// Stand-in for the AMap SDK's Marker: a marker kept by an AMap, which can be taken off it again.
package com.amap.api.maps.model;

public class Marker {
    private final Runnable remover;

    public Marker(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
