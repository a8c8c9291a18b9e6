/*
 * Plain holder for one gpsinfo row: an Integer key plus six string fields in the same order as the
 * table's columns. GPSInfoService builds it from cursor rows with the seven-argument constructor
 * and reads the getters when inserting. The six-argument form leaves the key null for rows not yet
 * stored.
 */
package com.solrelin.cxinwalk.database;

public class GPSInfo {
    /**
     * Null until the row is stored or read back; getId and setId read and write this field.
     */
    private Integer   gpsinfoid;
    private String location;
    private String timeInterval;
    private String  distance;
    private String time;
    private String topspeed;
    private String avgspeed;

    /**
     * Argument order is location, timeInterval, distance, time, topspeed, avgspeed; all are
     * strings, so swapping two still compiles.
     */
    public GPSInfo(String location, String timeInterval, String distance,String time, String topspeed, String avgspeed) {
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public GPSInfo() {
    }

    /**
     * Used when reading rows, so the key comes from the gpsinfoid column.
     */
    public GPSInfo(Integer gpsinfoid,String location, String timeInterval, String distance,String time, String topspeed, String avgspeed) {
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }


    public Integer getId() {
        return gpsinfoid;
    }

    public void setId(Integer gpsinfoid) {
        this.gpsinfoid = gpsinfoid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTopspeed() {
        return topspeed;
    }

    public String getAvgspeed() {
        return avgspeed;
    }

    public void setTopspeed(String topspeed) {
        this.topspeed = topspeed;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    @Override
    public String toString() {
        // Null fields print as the text null.
        return "GPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location + ", timeInterval=" + timeInterval + ", distance=" + distance
                + ", time="+time+", topspeed=" + topspeed + ", avgspeed=" + avgspeed+ "]";
    }

}
