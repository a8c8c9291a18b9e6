/*
 * Holds the challengeScore reply: a status, the time left as a string, and userArr, with one
 * UserArrBean per member holding their id, nick name, portrait URL, score, ranking, top speed and
 * total mileage, all as strings. Only getters and setters are defined.
 */
package com.solrelin.cxinwalk.challenge;

import java.util.List;

/**
 * Reply of challengeScore: time left and the members in rank order.
 */
public class ChallengeRank {

    private String status;
    /**
     * "0" ended, "-1" not started, otherwise whole seconds left.
     */
    private String surplusTime;
    /**
     * Entries stay in the order of the reply, which is already rank order.
     */
    private List<UserArrBean> userArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public List<UserArrBean> getUserArr() {
        return userArr;
    }

    public void setUserArr(List<UserArrBean> userArr) {
        this.userArr = userArr;
    }

    public static class UserArrBean {

        private String id;
        private String nickName;
        private String portraitUrl;
        /**
         * Numbers here are strings, so sorting by text puts "10" before "9"; parse them before
         * comparing.
         */
        private String score;
        private String ranking;
        private String topSpeed;
        private String totalMileage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }
    }
}
