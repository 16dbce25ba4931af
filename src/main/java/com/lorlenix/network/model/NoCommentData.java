/*
 * Holds one flat record of eighteen values, ending in a List of StatusDesEntity content/type
 * pairs, through plain setters and getters. Its fields match LookHouseListData.DetailEntity,
 * except that it adds look_date and lacks pic_url and tags. The two are still separate types, so
 * one cannot be assigned to the other and values must be copied field by field. toString prints
 * all eighteen fields. StatusDesEntity here is a different class from the one nested in
 * DetailEntity.
 */
package com.lorlenix.network.model;

import java.util.List;

public class NoCommentData {
    private String house_id;
    private String status;
    private String book_id;
    /**
     * look_date is kept as a String with no format check. date_type is a separate field, and
     * nothing here ties the two together.
     */
    private String look_date;
    private String date_type;
    private String community_name;
    private String parlor_amount;
    private String bedroom_amount;
    /**
     * build_size and rent are the only int fields. Both read 0 when never set.
     */
    private int build_size;
    private String floor;
    private String floor_total;
    private int rent;
    /**
     * verified is a String here, matching DetailEntity and MyContractData.HouseEntity but not
     * LookHouseData.
     */
    private String verified;
    private String nickname;
    private String icon_url;
    private String other_role_id;
    private String status_name;
    /**
     * status_des defaults to null. Callers must check it before iterating.
     */
    private List<StatusDesEntity> status_des;

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setLook_date(String look_date) {
        this.look_date = look_date;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public void setParlor_amount(String parlor_amount) {
        this.parlor_amount = parlor_amount;
    }

    public void setBedroom_amount(String bedroom_amount) {
        this.bedroom_amount = bedroom_amount;
    }

    public void setBuild_size(int build_size) {
        this.build_size = build_size;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFloor_total(String floor_total) {
        this.floor_total = floor_total;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setOther_role_id(String other_role_id) {
        this.other_role_id = other_role_id;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * The caller's List is stored by reference, and getStatus_des returns that same instance.
     * Changes made through either reference show up in both places.
     */
    public void setStatus_des(List<StatusDesEntity> status_des) {
        this.status_des = status_des;
    }

    public String getHouse_id() {
        return house_id;
    }

    public String getStatus() {
        return status;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getLook_date() {
        return look_date;
    }

    public String getDate_type() {
        return date_type;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getParlor_amount() {
        return parlor_amount;
    }

    public String getBedroom_amount() {
        return bedroom_amount;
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

    public int getRent() {
        return rent;
    }

    public String getVerified() {
        return verified;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getOther_role_id() {
        return other_role_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public List<StatusDesEntity> getStatus_des() {
        return status_des;
    }

    @Override
    public String toString() {
        // status_des is printed through the List's own toString. StatusDesEntity here does not
        // override toString, so each element appears as its class name, then @, then a hex hash
        // code, not its content and type.
        return "NoCommentData{" +
                "house_id='" + house_id + '\'' +
                ", status='" + status + '\'' +
                ", book_id='" + book_id + '\'' +
                ", look_date='" + look_date + '\'' +
                ", date_type='" + date_type + '\'' +
                ", community_name='" + community_name + '\'' +
                ", parlor_amount='" + parlor_amount + '\'' +
                ", bedroom_amount='" + bedroom_amount + '\'' +
                ", build_size=" + build_size +
                ", floor='" + floor + '\'' +
                ", floor_total='" + floor_total + '\'' +
                ", rent=" + rent +
                ", verified='" + verified + '\'' +
                ", nickname='" + nickname + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", other_role_id='" + other_role_id + '\'' +
                ", status_name='" + status_name + '\'' +
                ", status_des=" + status_des +
                '}';
    }

    /**
     * StatusDesEntity has the same two String fields as
     * LookHouseListData.DetailEntity.StatusDesEntity but no toString override, and the two types
     * are not interchangeable.
     */
    public static class StatusDesEntity {
        private String content;
        private String type;

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
