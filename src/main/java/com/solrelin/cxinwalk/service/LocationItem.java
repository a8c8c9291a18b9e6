/*
 * Holds one stored location fix: a row id, two coordinates and a creation time; only the
 * coordinates have getters.
 */
package com.solrelin.cxinwalk.service;

import java.util.Date;

/**
 * One row of the LocationHistory table.
 */
public class LocationItem {

    private int itemId;
    private double latitude;
    private double longitude;
    private Date creationTime;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCreationTime(Date creationTime) {
        // Stores the Date object that is passed in, so later changes to it by the caller show up
        // here.
        this.creationTime = creationTime;
    }
}
