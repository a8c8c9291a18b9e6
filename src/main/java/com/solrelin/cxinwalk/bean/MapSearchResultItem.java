/*
 * Holds one map search result as four strings: a title, a detail line, a place id and the searched
 * address. The constructor sets each one, and each has its own getter and setter.
 */
package com.solrelin.cxinwalk.bean;

public class MapSearchResultItem {
    private String address_title;
    private String address_detail;

    public String getSearch_address() {
        return search_address;
    }

    public void setSearch_address(String search_address) {
        this.search_address = search_address;
    }

    private String place_id;
    private String search_address;



    /**
     * Arguments are stored in the order title, detail, place id, search address, as given and
     * without checks, so any of them may be null.
     */
    public MapSearchResultItem(String address_title, String address_detail, String place_id,String search_address) {
        this.address_title = address_title;
        this.address_detail = address_detail;
        this.place_id = place_id;
        this.search_address = search_address;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }
}
