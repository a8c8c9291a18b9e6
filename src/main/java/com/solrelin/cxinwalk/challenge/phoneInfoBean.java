package com.solrelin.cxinwalk.challenge;

/**
 * One phone row read from the contacts: display name and number.
 */
public class phoneInfoBean {

    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "phoneInfoBean{name='" + name + "', mobile='" + mobile + "'}";
    }
}
