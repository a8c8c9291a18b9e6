/*
 * Holds one shared instance, made on first use, that carries a row's comment and like flags and
 * counts as strings, plus a delete flag. MyFragment's onResume reads it to update or remove the
 * last clicked row and clears only the delete flag.
 */
package com.solrelin.cxinwalk.circle;

/**
 * 单例模式  返回结果数据
 */

public class ReTransParam {

    private static ReTransParam reTransParam;/*单例模式*/

    private String isCommend;/*是否评论*/
    private String commendNum;/*评论数量*/
    private String isFab;/*是否点赞*/
    private String fabNum;/*点赞数量*/

    /**
     * True makes MyFragment remove the last clicked row on its next resume; it is reset to false
     * there.
     */
    private boolean isDelect;

    public static ReTransParam getInstant() {
        if (reTransParam == null)
            reTransParam = new ReTransParam();

        return reTransParam;
    }

    public boolean getIsDelect() {
        return isDelect;
    }

    public void setisDelect(boolean isDelect) {
        this.isDelect = isDelect;
    }

    public String getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(String isCommend) {
        this.isCommend = isCommend;
    }

    public String getIsFab() {
        return isFab;
    }

    public void setIsFab(String isFab) {
        this.isFab = isFab;
    }

    public String getCommendNum() {
        return commendNum;
    }

    public void setCommendNum(String commendNum) {
        this.commendNum = commendNum;
    }

    public String getFabNum() {
        return fabNum;
    }

    public void setFabNum(String fabNum) {
        this.fabNum = fabNum;
    }
}
