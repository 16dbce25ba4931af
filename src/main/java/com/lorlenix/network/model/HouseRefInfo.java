/*
 * Holds a summary record for one house as a mutable bean with getters and setters and no logic of
 * its own. Most fields are Strings that start as null, while build_size and rent are ints that
 * start at 0. build_size is an int here but a String in HouseDetailsData, so copying between the
 * two needs a conversion. toString prints every field except tags.
 */
package com.lorlenix.network.model;

public class HouseRefInfo {

    private String house_id;
    private String community_name;
    private String parlor_amount;
    /**
     * tags is a single String, not a list, and nothing here splits or validates it. It is declared
     * apart from the other fields but behaves the same way.
     */
    private String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Primitive int, so an unset size reads as 0 and cannot be told apart from a real 0.
     */
    private int build_size;
    private String floor;
    private String floor_total;
    /**
     * Times here are kept as raw Strings, and no format is parsed or checked, so ordering records
     * by time needs the caller to parse them first.
     */
    private String modify_time;
    private int rent;
    private String verified;
    private String master_id;
    private String state;
    private String district_name;
    private String bedroom_amount;
    /**
     * No link between broker_id and broker_tel is enforced here; either can be set without the
     * other.
     */
    private String broker_id;
    private String img;
    private String release_time;
    private String broker_tel;

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public void setParlor_amount(String parlor_amount) {
        this.parlor_amount = parlor_amount;
    }

    /**
     * Accepts any int, negatives included; no range check is made.
     */
    public void setBuild_size(int build_size) {
        this.build_size = build_size;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFloor_total(String floor_total) {
        this.floor_total = floor_total;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setBedroom_amount(String bedroom_amount) {
        this.bedroom_amount = bedroom_amount;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setBroker_tel(String broker_tel) {
        this.broker_tel = broker_tel;
    }

    public String getHouse_id() {
        return house_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getParlor_amount() {
        return parlor_amount;
    }

    public int getBuild_size() {
        return build_size;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloor_total() {
        return floor_total;
    }

    public String getModify_time() {
        return modify_time;
    }

    public int getRent() {
        return rent;
    }

    public String getVerified() {
        return verified;
    }

    public String getMaster_id() {
        return master_id;
    }

    public String getState() {
        return state;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getBedroom_amount() {
        return bedroom_amount;
    }

    public String getBroker_id() {
        return broker_id;
    }

    public String getImg() {
        return img;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getBroker_tel() {
        return broker_tel;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, quoting Strings and printing build_size
        // and rent bare. tags is left out, so two records that differ only in tags print
        // identically.
        return "HouseRefInfo{" +
                "house_id='" + house_id + '\'' +
                ", community_name='" + community_name + '\'' +
                ", parlor_amount='" + parlor_amount + '\'' +
                ", build_size=" + build_size +
                ", floor='" + floor + '\'' +
                ", floor_total='" + floor_total + '\'' +
                ", modify_time='" + modify_time + '\'' +
                ", rent=" + rent +
                ", verified='" + verified + '\'' +
                ", master_id='" + master_id + '\'' +
                ", state='" + state + '\'' +
                ", district_name='" + district_name + '\'' +
                ", bedroom_amount='" + bedroom_amount + '\'' +
                ", broker_id='" + broker_id + '\'' +
                ", img='" + img + '\'' +
                ", release_time='" + release_time + '\'' +
                ", broker_tel='" + broker_tel + '\'' +
                '}';
    }
}
