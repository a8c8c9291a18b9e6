/*
 * Holds the allChallenge reply: a status string and a list of ChallengeArrBean entries, one per
 * challenge, each with its id, type, portrait URL, seconds left, count and new chat info. Only
 * getters and setters are defined, and field names must stay equal to the reply keys for the
 * values to be filled in.
 */
package com.solrelin.cxinwalk.challenge;

import java.util.List;

/**
 * Reply of allChallenge: the challenges the user takes part in; fields are filled by name from the
 * keys.
 */
public class AllChallenge {

    private String status;
    private List<ChallengeArrBean> challengeArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ChallengeArrBean> getChallengeArr() {
        return challengeArr;
    }

    public void setChallengeArr(List<ChallengeArrBean> challengeArr) {
        this.challengeArr = challengeArr;
    }

    /**
     * One challenge the user takes part in, as listed in challengeArr.
     */
    public static class ChallengeArrBean {

        private String id;
        private String challengeType;
        private String portraitUrl;
        /**
         * Seconds left; -1 not started, 0 finished.
         */
        private int surplusTime;
        /**
         * Like the other int fields, this holds Java's default 0 until it is set; for surplusTime,
         * 0 is the finished value.
         */
        private int count;
        private int newChatInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChallengeType() {
            return challengeType;
        }

        public void setChallengeType(String challengeType) {
            this.challengeType = challengeType;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(int surplusTime) {
            this.surplusTime = surplusTime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getNewChatInfo() {
            return newChatInfo;
        }

        public void setNewChatInfo(int newChatInfo) {
            this.newChatInfo = newChatInfo;
        }
    }
}
