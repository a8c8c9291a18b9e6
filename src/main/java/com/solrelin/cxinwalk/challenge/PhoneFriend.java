package com.solrelin.cxinwalk.challenge;

/**
 * A registered user found among the phone contacts; name is the contact's local name.
 */
public class PhoneFriend {

    private String nickName;
    private String id;
    private String portraitUrl;
    private String phone;
    private String friendStatus;
    private String totalMileage;
    private String topSpeed;
    private String name;

    public PhoneFriend(String nickName, String id, String portraitUrl, String phone, String friendStatus, String totalMileage, String topSpeed, String name) {
        this.nickName = nickName;
        this.id = id;
        this.portraitUrl = portraitUrl;
        this.phone = phone;
        this.friendStatus = friendStatus;
        this.totalMileage = totalMileage;
        this.topSpeed = topSpeed;
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getId() {
        return id;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public String getName() {
        return name;
    }
}
