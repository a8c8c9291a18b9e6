package com.solrelin.cxinwalk.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a post list hands to DynDetailActivity under "dynTransParam" (put with putSerializable).
 * The detail screen reads only uid, did and mid; the rest is set by the unused long form of
 * CircleListItemAdapter.setTransParam.
 */
public class DynParam implements Serializable {

    private String uid;
    private String did;
    private String mid;
    private List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr;
    private String commendNum;
    private List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr;
    private String fabNum;
    private ArrayList<String> fileUrl;
    private String imageUrl;
    private String name;
    private Long time;
    private String content;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCommendArr(List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr) {
        this.commendArr = commendArr;
    }

    public void setCommendNum(String commendNum) {
        this.commendNum = commendNum;
    }

    public void setFabArr(List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr) {
        this.fabArr = fabArr;
    }

    public void setFabNum(String fabNum) {
        this.fabNum = fabNum;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
