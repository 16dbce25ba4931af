/*
 * Carries the full detail of one house listing as a mutable, Serializable bean: scalar listing
 * fields, a nested BtnStateEntity and a list of HouseUrlsEntity items. Data goes in only through
 * setters and comes out through getters, with no checks or conversions. Most counts and sizes
 * therefore stay Strings, and only rent, is_hezu and fav have primitive types, with defaults of 0,
 * 0 and false. Both nested classes also implement Serializable, so the object graph can be written
 * with Java serialization. For that to succeed, the List held in houseUrls must itself be a
 * serializable implementation. toString renders a text view of most fields.
 */
package com.lorlenix.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing fields changes that value and can stop previously serialized instances from loading.
 */
public class HouseDetailsData implements Serializable{

    private String baidu_la;
    private String baidu_lo;
    private String bedroom_amount;
    private String book_times;
    private BtnStateEntity btn_state;
    private String build_size;
    private String community_id;
    private String community_name;
    private String county;
    private String desc;
    private String device;
    private String district_name;
    private String face_time;
    /**
     * Primitive boolean, so an unset value reads as false, and isFav cannot report that the field
     * was never filled.
     */
    private boolean fav;
    private String fitment_type;
    private String floor;
    private String floor_total;
    private String house_id;
    private String iconPath;
    private String master_id;
    private String master_id_ios;
    private String nickname;
    private String orientation;
    private String parlor_amount;
    /**
     * An int, unlike the other numeric-looking fields here. It is 0 until setRent runs, so a 0
     * cannot be told apart from a missing value.
     */
    private int rent;
    private String state;
    private String toilet_amount;
    private String user_id;
    private String verified;
    private String check_in_time;
    private String career_msg;//如职业职称等
    private String constellation_msg;//如婚姻情况等

    /**
     * The accessors for career_msg and constellation_msg use camel-case names (getCareerMsg,
     * setConstellationMsg) rather than the field spelling, so code reaching these values must call
     * these exact method names.
     */
    public String getCareerMsg() {
        return career_msg;
    }

    public void setCareerMsg(String career_msg) {
        this.career_msg = career_msg;
    }

    public String getConstellationMsg() {
        return constellation_msg;
    }

    public void setConstellationMsg(String constellation_msg) {
        this.constellation_msg = constellation_msg;
    }
    /**
     * 是否合租
     */
    private int is_hezu;

    /**
     * Returns the raw int with no range check. The same 0 comes back both before any set call and
     * after setIs_hezu(0), and no code here maps the number to a meaning.
     */
    public int getIs_hezu() {
        return is_hezu;
    }

    public void setIs_hezu(int is_hezu) {
        this.is_hezu = is_hezu;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    /**
     * An ordinary instance field, declared after several accessors. It holds the exact List passed
     * to setHouseUrls, without copying, so a caller that mutates that list changes this object. It
     * is null until set.
     */
    private List<HouseUrlsEntity> houseUrls;

    public void setBaidu_la(String baidu_la) {
        this.baidu_la = baidu_la;
    }

    public void setBaidu_lo(String baidu_lo) {
        this.baidu_lo = baidu_lo;
    }

    /**
     * Room counts, sizes and floors are Strings here, so any arithmetic or comparison on them
     * needs parsing by the caller.
     */
    public void setBedroom_amount(String bedroom_amount) {
        this.bedroom_amount = bedroom_amount;
    }

    public void setBook_times(String book_times) {
        this.book_times = book_times;
    }

    public void setBtn_state(BtnStateEntity btn_state) {
        this.btn_state = btn_state;
    }

    public void setBuild_size(String build_size) {
        this.build_size = build_size;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setFace_time(String face_time) {
        this.face_time = face_time;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setFitment_type(String fitment_type) {
        this.fitment_type = fitment_type;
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

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setMaster_id_ios(String master_id_ios) {
        this.master_id_ios = master_id_ios;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setParlor_amount(String parlor_amount) {
        this.parlor_amount = parlor_amount;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setToilet_amount(String toilet_amount) {
        this.toilet_amount = toilet_amount;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    /**
     * Stores the reference as given. Passing null is accepted and makes getHouseUrls return null
     * rather than an empty list.
     */
    public void setHouseUrls(List<HouseUrlsEntity> houseUrls) {
        this.houseUrls = houseUrls;
    }

    public String getBaidu_la() {
        return baidu_la;
    }

    public String getBaidu_lo() {
        return baidu_lo;
    }

    public String getBedroom_amount() {
        return bedroom_amount;
    }

    public String getBook_times() {
        return book_times;
    }

    public BtnStateEntity getBtn_state() {
        return btn_state;
    }

    public String getBuild_size() {
        return build_size;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getCounty() {
        return county;
    }

    public String getDesc() {
        return desc;
    }

    public String getDevice() {
        return device;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getFace_time() {
        return face_time;
    }

    public boolean isFav() {
        return fav;
    }

    public String getFitment_type() {
        return fitment_type;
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

    public String getIconPath() {
        return iconPath;
    }

    public String getMaster_id() {
        return master_id;
    }

    public String getMaster_id_ios() {
        return master_id_ios;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrientation() {
        return orientation;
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

    public String getToilet_amount() {
        return toilet_amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVerified() {
        return verified;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this object's state.
     */
    public List<HouseUrlsEntity> getHouseUrls() {
        return houseUrls;
    }

    @Override
    public String toString() {
        // Concatenates the fields in order, wrapping each String in quotes and printing btn_state,
        // fav, rent and houseUrls bare. is_hezu, career_msg and constellation_msg are not part of
        // the output, so a new field shows up here only if it is added by hand.
        return "HouseDetailsData{" +
                "baidu_la='" + baidu_la + '\'' +
                ", baidu_lo='" + baidu_lo + '\'' +
                ", bedroom_amount='" + bedroom_amount + '\'' +
                ", book_times='" + book_times + '\'' +
                ", btn_state=" + btn_state +
                ", build_size='" + build_size + '\'' +
                ", community_id='" + community_id + '\'' +
                ", community_name='" + community_name + '\'' +
                ", county='" + county + '\'' +
                ", desc='" + desc + '\'' +
                ", device='" + device + '\'' +
                ", district_name='" + district_name + '\'' +
                ", face_time='" + face_time + '\'' +
                ", fav=" + fav +
                ", fitment_type='" + fitment_type + '\'' +
                ", floor='" + floor + '\'' +
                ", floor_total='" + floor_total + '\'' +
                ", house_id='" + house_id + '\'' +
                ", iconPath='" + iconPath + '\'' +
                ", master_id='" + master_id + '\'' +
                ", master_id_ios='" + master_id_ios + '\'' +
                ", nickname='" + nickname + '\'' +
                ", orientation='" + orientation + '\'' +
                ", parlor_amount='" + parlor_amount + '\'' +
                ", rent=" + rent +
                ", state='" + state + '\'' +
                ", toilet_amount='" + toilet_amount + '\'' +
                ", user_id='" + user_id + '\'' +
                ", verified='" + verified + '\'' +
                ", check_in_time='" + check_in_time + '\'' +
                ", houseUrls=" + houseUrls +
                '}';
    }

    /**
     * Pairs a content string with an enable flag that defaults to false when never set. Neither
     * this class nor HouseUrlsEntity overrides toString, so inside HouseDetailsData.toString both
     * print in Object's default class-name-and-hash form.
     */
    public static class BtnStateEntity implements Serializable{

        private String content;
        private boolean enable;

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getContent() {
            return content;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /**
     * Wraps a single url string. houseUrls holds these wrappers rather than plain Strings, so each
     * element must be unwrapped with getUrl.
     */
    public static class HouseUrlsEntity implements Serializable{

        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
