/*
 * Holds one shared set of profile strings (avatar, name, age, sex, id) behind a lazily created
 * static instance, with plain getters and setters.
 */
package com.solrelin.cxinwalk.friend;

public class PersonalProfileInfo {
    private static PersonalProfileInfo personalProfileInfo = null;
    private String profile_avatar;
    private String profile_name;
    private String profile_age;
    private String profile_sex;
    private String profile_id;

    /**
     * Being void, this is an ordinary method, not a constructor, so the default public constructor
     * stays in place.
     */
    private void PersonalProfileInfo() {
    }

    /**
     * The first call creates the instance; later calls return that same object, so values set
     * through any caller are seen by all.
     */
    public static PersonalProfileInfo getPersonalProfileInfo() {
        if (personalProfileInfo == null) {
            personalProfileInfo = new PersonalProfileInfo();
        }
        return personalProfileInfo;
    }

    public String getProfile_avatar() {
        return profile_avatar;
    }

    public void setProfile_avatar(String profile_avatar) {
        this.profile_avatar = profile_avatar;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    public String getProfile_age() {
        return profile_age;
    }

    public void setProfile_age(String profile_age) {
        this.profile_age = profile_age;
    }

    public String getProfile_sex() {
        return profile_sex;
    }

    public void setProfile_sex(String profile_sex) {
        this.profile_sex = profile_sex;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }
}
