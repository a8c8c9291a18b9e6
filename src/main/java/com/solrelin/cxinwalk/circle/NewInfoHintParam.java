package com.solrelin.cxinwalk.circle;

import java.util.List;

/**
 * Reply of the new-activity hint list: the user's posts with new comments or likes.
 */
public class NewInfoHintParam {

    private String status;
    private List<DataArrBean> dataArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataArrBean> getDataArr() {
        return dataArr;
    }

    public void setDataArr(List<DataArrBean> dataArr) {
        this.dataArr = dataArr;
    }

    public static class DataArrBean {

        private String did;
        private String dContent;
        /**
         * Counts of new comments and likes.
         */
        private String commentNum;
        private String fabulousNum;
        /**
         * Epoch seconds as digits.
         */
        private String createTime;
        private List<String> pictureUrlThumbnail;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getDContent() {
            return dContent;
        }

        public void setDContent(String dContent) {
            this.dContent = dContent;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<String> getPictureUrlThumbnail() {
            return pictureUrlThumbnail;
        }

        public void setPictureUrlThumbnail(List<String> pictureUrlThumbnail) {
            this.pictureUrlThumbnail = pictureUrlThumbnail;
        }
    }
}
