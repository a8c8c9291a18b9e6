/*
 * Plain holder for one ride's summary and its ordered track points, all kept as strings and filled
 * only through setters. Nothing here parses or checks the values; callers convert them where they
 * use them. toString prints the summary fields but not the track.
 */
package com.solrelin.cxinwalk.util;

import java.util.List;

/**
 * One recorded ride and its track points, filled by hand from the local database or the server's
 * ride list. Values stay as text.
 */
public class ActivitiesInfo {

    /**
     * Summary of one ride plus its track; every field stays null until its setter is called.
     */
    public static class ActivitiesBean {

        /**
         * Start of the ride, Unix seconds.
         */
        private String timeInterval;
        private String distance;
        /**
         * Duration in whole seconds.
         */
        private String time;
        private String topSpeed;
        private String avgSpeed;
        /**
         * Track points in the order the caller supplied; null until setLocation runs.
         */
        private List<LocationBean> location;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public List<LocationBean> getLocation() {
            // Returns the stored list itself, so a caller that changes it changes this bean.
            return location;
        }

        public void setLocation(List<LocationBean> location) {
            this.location = location;
        }

        @Override
        public String toString() {
            // Leaves out location, so the output does not grow with the length of the track.
            return "ActivitiesBean{timeInterval='" + timeInterval + "', distance='" + distance + "', time='" + time
                    + "', topSpeed='" + topSpeed + "', avgSpeed='" + avgSpeed + "'}";
        }

        /**
         * One track point; coordinates and altitude stay as text and must be parsed where they are
         * used.
         */
        public static class LocationBean {

            /**
             * Has a setter but no getter, so this class cannot read the value back.
             */
            private String timeInterval;
            private String longitude;
            private String latitude;
            private String altitude;

            public void setTimeInterval(String timeInterval) {
                this.timeInterval = timeInterval;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getAltitude() {
                return altitude;
            }

            public void setAltitude(String altitude) {
                this.altitude = altitude;
            }
        }
    }
}
