package com.solrelin.cxinwalk.challenge;

import java.util.List;

/**
 * Reply of getChallengeChatRecord: the members' avatars and the chat rows, newest first.
 */
public class ChatContent {

    private String status;
    private List<ChallengeMemberArrBean> challengeMemberArr;
    private List<ChatInfoArrBean> chatInfoArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ChallengeMemberArrBean> getChallengeMemberArr() {
        return challengeMemberArr;
    }

    public void setChallengeMemberArr(List<ChallengeMemberArrBean> challengeMemberArr) {
        this.challengeMemberArr = challengeMemberArr;
    }

    public List<ChatInfoArrBean> getChatInfoArr() {
        return chatInfoArr;
    }

    public void setChatInfoArr(List<ChatInfoArrBean> chatInfoArr) {
        this.chatInfoArr = chatInfoArr;
    }

    public static class ChallengeMemberArrBean {

        private String portraitUrl;

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }
    }

    public static class ChatInfoArrBean {

        private String fromUid;
        private String content;
        private String nickName;
        private String portraitUrl;
        /**
         * Milliseconds since the epoch, as digits.
         */
        private String chatTime;

        public String getFromUid() {
            return fromUid;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getChatTime() {
            return chatTime;
        }

        public void setChatTime(String chatTime) {
            this.chatTime = chatTime;
        }
    }
}
