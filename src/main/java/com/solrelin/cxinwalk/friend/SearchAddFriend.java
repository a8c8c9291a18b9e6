/*
 * Holds a decoded user search result: a status string and the users matched, each with an id, a
 * nickname, a picture value and a friend status.
 */
package com.solrelin.cxinwalk.friend;

import java.util.List;

/**
 * Reply of searchAddUser: the users found, each with its friend status toward the searcher.
 */
public class SearchAddFriend {

    private String status;
    /**
     * Null until setUsers runs, so a loop over it needs a null check first.
     */
    private List<UsersBean> users;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean {

        private String id;
        private String nickName;
        /**
         * Object rather than String, so it must be tested or cast before use as a link.
         */
        private Object portraitUrl;
        /**
         * "-1" none, "1" request pending, "3" already friends.
         */
        private String friendStatus;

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

        public Object getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(Object portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        /**
         * The status is text, so checks compare strings, e.g. "3".equals(getFriendStatus()), which
         * also copes with a null value.
         */
        public String getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(String friendStatus) {
            this.friendStatus = friendStatus;
        }
    }
}
