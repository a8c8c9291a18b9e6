package com.solrelin.cxinwalk.circle;

/**
 * Items of the dynamicPictureLink reply (the carousel), filled by hand.
 */
public class DynamicPictureLink {

    public static class DynamicPictureLinkBean {

        /**
         * Path under Constants.RECOMMEND_LINKED_URL.
         */
        private String pictureUrl;
        /**
         * Absolute address opened on a tap, or empty.
         */
        private String videoUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
