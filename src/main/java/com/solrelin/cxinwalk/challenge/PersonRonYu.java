/*
 * Carries one person's profile and activity figures as private fields behind plain getter and
 * setter pairs: age, sex, portrait, mileage, top speed, overall, daily and weekly distance and
 * speed counts, and a status. Nothing is computed or checked, so each getter returns exactly what
 * its setter last stored, or null before any set.
 */
package com.solrelin.cxinwalk.challenge;

public class PersonRonYu {

    private String id;
    private String nickName;
    /**
     * Age and the count fields are kept as text, so no numeric range, unit or format is enforced
     * here; any number must be parsed from the string by its reader.
     */
    private String age;
    private String sex;
    /**
     * portraitUrl is the only field typed Object, so unlike the others it accepts a value of any
     * type.
     */
    private Object portraitUrl;
    private String totalMileage;
    private String topSpeed;
    /**
     * The count fields are independent, and nothing here keeps the daily or weekly values
     * consistent with countDistance or countTime.
     */
    private String countTime;
    private String countDistance;
    private String countDailyDistance;
    private String countDailySpeed;
    private String countWeeklyDistance;
    private String countWeeklySpeed;
    /**
     * No fixed set of values applies here, so any string, or null, is stored.
     */
    private String status;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Object getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(Object portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public String getCountDistance() {
        return countDistance;
    }

    public void setCountDistance(String countDistance) {
        this.countDistance = countDistance;
    }

    public String getCountDailyDistance() {
        return countDailyDistance;
    }

    public void setCountDailyDistance(String countDailyDistance) {
        this.countDailyDistance = countDailyDistance;
    }

    public String getCountDailySpeed() {
        return countDailySpeed;
    }

    public void setCountDailySpeed(String countDailySpeed) {
        this.countDailySpeed = countDailySpeed;
    }

    public String getCountWeeklyDistance() {
        return countWeeklyDistance;
    }

    public void setCountWeeklyDistance(String countWeeklyDistance) {
        this.countWeeklyDistance = countWeeklyDistance;
    }

    public String getCountWeeklySpeed() {
        return countWeeklySpeed;
    }

    public void setCountWeeklySpeed(String countWeeklySpeed) {
        this.countWeeklySpeed = countWeeklySpeed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
