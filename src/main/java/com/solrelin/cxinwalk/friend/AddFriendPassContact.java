/*
 * Groups two row types that are built one setter call at a time. One is a contact who is a
 * registered user, with id, phone, picture and an integer friend status. The other is a bare phone
 * entry with a name.
 */
package com.solrelin.cxinwalk.friend;

/**
 * Rows of the addFriendPhone reply, filled by hand: contacts who are users, and the other numbers.
 */
public class AddFriendPassContact {

    public static class UserArrBean {

        private String firstName;
        private String id;
        /**
         * Held as an int, unlike the string status in SearchAddFriend, so comparisons here use
         * numbers rather than text; it defaults to 0 until set.
         */
        private int friendStatus;
        private String phone;
        private String portraitUrl;

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }
    }

    /**
     * A phone entry has no id, picture or status, only the number and a name.
     */
    public static class PhonesBean {

        private String phone;
        private String firstName;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }
    }
}
