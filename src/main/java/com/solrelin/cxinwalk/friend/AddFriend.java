/*
 * Holds a decoded list of pending friend requests plus a status string; each request carries the
 * sender's uid, nickname, picture link and its mid, all as strings.
 */
package com.solrelin.cxinwalk.friend;

import java.util.List;

/**
 * Reply of newRequestAddShow: the pending friend requests; fields are filled by name from the keys.
 */
public class AddFriend {

    private String status;
    /**
     * Null until setMessageArr runs, so readers check it before looping.
     */
    private List<MessageArrBean> messageArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MessageArrBean> getMessageArr() {
        return messageArr;
    }

    public void setMessageArr(List<MessageArrBean> messageArr) {
        this.messageArr = messageArr;
    }

    /**
     * One pending request; all four fields start null and are set one by one through the setters.
     */
    public static class MessageArrBean {

        private String uid;
        private String nickName;
        private String portraitUrl;
        /**
         * Kept apart from uid; the two are separate strings and nothing here relates or checks
         * them.
         */
        private String mid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}
