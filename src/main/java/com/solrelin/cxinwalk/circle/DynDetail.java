package com.solrelin.cxinwalk.circle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of commentOrFabulousDetails: one post (an object, not a list) with its comments and likes.
 * Times are epoch seconds as digits.
 */
public class DynDetail {

    private String status;
    private DynamicArrBean dynamicArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DynamicArrBean getDynamicArr() {
        return dynamicArr;
    }

    public void setDynamicArr(DynamicArrBean dynamicArr) {
        this.dynamicArr = dynamicArr;
    }

    public static class DynamicArrBean {

        private String id;
        private String uid;
        private String nickName;
        private String portraitUrl;
        private String dContent;
        private String releaseTime;
        private String commentNum;
        private String fabulousNum;
        private ArrayList<String> pictureUrl;
        private List<CommentArrBean> commentArr;
        private List<FabulousArrBean> fabulousArr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getDContent() {
            return dContent;
        }

        public void setDContent(String dContent) {
            this.dContent = dContent;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public ArrayList<String> getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(ArrayList<String> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public List<CommentArrBean> getCommentArr() {
            return commentArr;
        }

        public void setCommentArr(List<CommentArrBean> commentArr) {
            this.commentArr = commentArr;
        }

        public List<FabulousArrBean> getFabulousArr() {
            return fabulousArr;
        }

        public void setFabulousArr(List<FabulousArrBean> fabulousArr) {
            this.fabulousArr = fabulousArr;
        }

        public static class CommentArrBean {

            private String commentId;
            /**
             * The commenter's user id.
             */
            private String id;
            private String nickName;
            private String fromUid;
            private String fromNickName;
            private String fromPortraitUrl;
            /**
             * Set when the comment answers another user; empty otherwise.
             */
            private String toUid;
            private String toFirstName;
            private String cContent;
            private String commentTime;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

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

            public String getFromUid() {
                return fromUid;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public String getFromNickName() {
                return fromNickName;
            }

            public void setFromNickName(String fromNickName) {
                this.fromNickName = fromNickName;
            }

            public String getFromPortraitUrl() {
                return fromPortraitUrl;
            }

            public void setFromPortraitUrl(String fromPortraitUrl) {
                this.fromPortraitUrl = fromPortraitUrl;
            }

            public String getToUid() {
                return toUid;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            public String getToFirstName() {
                return toFirstName;
            }

            public void setToFirstName(String toFirstName) {
                this.toFirstName = toFirstName;
            }

            public String getCContent() {
                return cContent;
            }

            public void setCContent(String cContent) {
                this.cContent = cContent;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }
        }

        public static class FabulousArrBean {

            /**
             * The liker's user id.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
