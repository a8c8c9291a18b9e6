package com.solrelin.cxinwalk.challenge;

import java.util.List;

/**
 * Reply of addChallengeShow: the pending challenge invitations. Unlike the other replies, status
 * is read as a number.
 */
public class XianShiChallenge {

    private int status;
    private List<UserArrsBean> userArrs;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UserArrsBean> getUserArrs() {
        return userArrs;
    }

    public void setUserArrs(List<UserArrsBean> userArrs) {
        this.userArrs = userArrs;
    }

    public static class UserArrsBean {

        private String mid;
        private Object nickName;
        private Object portraitUrl;
        private String topSpeed;
        private String totalMileage;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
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
