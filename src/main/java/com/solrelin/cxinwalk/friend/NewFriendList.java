/*
 * Holds a decoded friend list: a status string and, for each friend, an id, a nickname and a
 * picture value.
 */
package com.solrelin.cxinwalk.friend;

import java.util.List;

/**
 * Reply of showFriendInfo: the user's friends; fields are filled by name from the keys.
 */
public class NewFriendList {

    private String status;
    /**
     * Null until setFriends runs.
     */
    private List<FriendsBean> friends;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    public static class FriendsBean {

        /**
         * The friend's user id.
         */
        private String fid;
        private String nickName;
        /**
         * Typed as Object rather than String, so callers must test or cast it before using it as a
         * link, and it may be null.
         */
        private Object portraitUrl;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Object getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(Object portraitUrl) {
            this.portraitUrl = portraitUrl;
        }
    }
}
