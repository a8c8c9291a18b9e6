/*
 * Holds a friend list: top-level status, nickname, portrait, mileage and top speed, a last-data
 * flag, and a list of FriendsBean entries that each carry an id and the same per-person stats. All
 * values sit in private fields behind plain getters and setters that store and return them without
 * checks, and toString renders every field, including each nested entry, as text.
 */
package com.solrelin.cxinwalk.challenge;

import java.util.List;

public class FriendList {

    private String status;
    /**
     * Defaults to false until set, and is read through isIsLastData rather than isLastData.
     */
    private boolean isLastData;
    /**
     * Typed Object, so a value of any type, or null, is accepted and toString prints it through
     * its own toString.
     */
    private Object nickName;
    private Object portraitUrl;
    private String totalMileage;
    private String topSpeed;
    private List<FriendsBean> friends;

    /**
     * Null fields print as "null". status is quoted, but totalMileage and topSpeed are not, unlike
     * in FriendsBean.toString; friends prints through List.toString, which calls each entry's
     * toString.
     */
    @Override
    public String toString() {
        return "FriendList{" +
                "status='" + status + '\'' +
                ", isLastData=" + isLastData +
                ", nickName=" + nickName +
                ", portraitUrl=" + portraitUrl +
                ", totalMileage=" + totalMileage +
                ", topSpeed=" + topSpeed +
                ", friends=" + friends +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isIsLastData() {
        return isLastData;
    }

    public void setIsLastData(boolean isLastData) {
        this.isLastData = isLastData;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public Object getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(Object portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until setFriends is called.
     */
    public List<FriendsBean> getFriends() {
        return friends;
    }

    /**
     * Keeps the reference as given, with no copy and no null check.
     */
    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    /**
     * One entry of friends. Being static, it can be created without a FriendList instance.
     */
    public static class FriendsBean {

        private Object nickName;
        /**
         * id is the only field FriendsBean has that the outer class lacks.
         */
        private String id;
        private Object portraitUrl;
        private String totalMileage;
        private String topSpeed;

        /**
         * Quotes id, totalMileage and topSpeed but not nickName or portraitUrl, which are typed
         * Object.
         */
        @Override
        public String toString() {
            return "FriendsBean{" +
                    "nickName=" + nickName +
                    ", id='" + id + '\'' +
                    ", portraitUrl=" + portraitUrl +
                    ", totalMileage='" + totalMileage + '\'' +
                    ", topSpeed='" + topSpeed + '\'' +
                    '}';
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(Object portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }
    }
}
