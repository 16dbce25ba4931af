/*
 * Holds seventeen values in private fields, each reached through a plain setter and a matching
 * getter. Nothing is computed, converted or validated. A setter stores its argument as given and
 * the getter returns it, so the class keeps no invariants and the calls may come in any order. A
 * field that is never set keeps the Java default: null for the fourteen String fields and 0 for
 * build_size, rent and verified.
 */
package com.lorlenix.network.model;

public class LookHouseData {

    private String bedroom_amount;
    private String browse_time;
    /**
     * build_size is one of three int fields. An int cannot be null, so an unset value and a real 0
     * both read back as 0 from getBuild_size.
     */
    private int build_size;
    private String community_name;
    /**
     * floor and floor_total are Strings, not ints. Comparing them, for example floor "5" against
     * floor_total "18", needs Integer.parseInt on both, which throws NumberFormatException on null
     * or non-numeric text.
     */
    private String floor;
    private String floor_total;
    private String house_id;
    private String icon_url;
    private String image_url;
    private String master_id;
    private String modify_time;
    private String nickname;
    private String parlor_amount;
    private int rent;
    private String state;
    private String time;
    /**
     * verified is an int here, while the other models below hold verified as a String. Copying it
     * between classes needs a conversion such as String.valueOf or Integer.parseInt.
     */
    private int verified;

    public void setBedroom_amount(String bedroom_amount) {
        this.bedroom_amount = bedroom_amount;
    }

    public void setBrowse_time(String browse_time) {
        this.browse_time = browse_time;
    }

    /**
     * Any int is accepted, including negatives, because there is no range check.
     */
    public void setBuild_size(int build_size) {
        this.build_size = build_size;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFloor_total(String floor_total) {
        this.floor_total = floor_total;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParlor_amount(String parlor_amount) {
        this.parlor_amount = parlor_amount;
    }

    /**
     * rent is stored unchecked, like build_size. A caller cannot tell a rent that was never set
     * from a real rent of 0.
     */
    public void setRent(int rent) {
        this.rent = rent;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    /**
     * The getters return exactly what was stored, with no defaulting. A String that was never set
     * comes back as null, so display code must handle null itself.
     */
    public String getBedroom_amount() {
        return bedroom_amount;
    }

    public String getBrowse_time() {
        return browse_time;
    }

    public int getBuild_size() {
        return build_size;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloor_total() {
        return floor_total;
    }

    public String getHouse_id() {
        return house_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getMaster_id() {
        return master_id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getParlor_amount() {
        return parlor_amount;
    }

    public int getRent() {
        return rent;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public int getVerified() {
        return verified;
    }
}
