/*
 * Holds one decoded page of the post feed: a status string and a list of posts. Each post carries
 * its author, text, time, image links, the viewer's own comment and like flags, and both counts.
 * Every value is kept as text, counts and time included, so callers parse before doing arithmetic.
 * The getters return the stored objects themselves, so changing a returned list changes the bean.
 */
package com.solrelin.cxinwalk.circle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the post feeds: one page of posts. comment and fabulous are "Y" when the viewer has
 * commented on or liked the post; releaseTime is epoch seconds as digits.
 */
public class ShowUserAllDynamics {

    private String status;
    /**
     * Stays null until setDynamicArr runs, so code that loops over it needs a null check first.
     */
    private List<DynamicArrBean> dynamicArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DynamicArrBean> getDynamicArr() {
        return dynamicArr;
    }

    public void setDynamicArr(List<DynamicArrBean> dynamicArr) {
        this.dynamicArr = dynamicArr;
    }

    /**
     * One post in the page; every field starts null and is filled only through its setter.
     */
    public static class DynamicArrBean {

        private String id;
        private String uid;
        private String nickName;
        private String portraitUrl;
        private String dContent;
        /**
         * Kept as a digit string, so turning it into a date means parsing it to a long and
         * multiplying by 1000 for milliseconds, e.g. "1500000000" becomes 1500000000000 ms.
         */
        private String releaseTime;
        private ArrayList<String> pictureUrl;
        /**
         * A second list of image links kept apart from pictureUrl; nothing here ties the two
         * lists' lengths or order together.
         */
        private ArrayList<String> pictureUrlThumbnail;
        private String comment;
        private String fabulous;
        /**
         * Counts are strings, e.g. "12"; changing one locally means Integer.parseInt, the
         * arithmetic, then String.valueOf to store it back.
         */
        private String commentNum;
        private String fabulousNum;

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

        public ArrayList<String> getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(ArrayList<String> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public ArrayList<String> getPictureUrlThumbnail() {
            return pictureUrlThumbnail;
        }

        public void setPictureUrlThumbnail(ArrayList<String> pictureUrlThumbnail) {
            this.pictureUrlThumbnail = pictureUrlThumbnail;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getFabulous() {
            return fabulous;
        }

        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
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

        /**
         * Named only by the unused long form of CircleListItemAdapter.setTransParam; Serializable
         * because DynParam may carry lists of it.
         */
        public static class CommentArrBean implements java.io.Serializable {
        }

        /**
         * Like CommentArrBean it declares no fields, so an instance carries no data of its own.
         */
        public static class FabulousArrBean implements java.io.Serializable {
        }
    }
}
