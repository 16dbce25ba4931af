/*
 * Carries twelve String values for one entry through plain getters and setters, and toString
 * prints all twelve in a fixed order. No method derives, checks or links values. Any relation
 * between the id fields and the name fields, or between community_id and community_ids, exists
 * only in whatever code fills them. Every field defaults to null until its setter runs.
 */
package com.lorlenix.network.model;

/**
 * 地图页实体类
 */
public class MapData {

    private String baidu_la;
    private String baidu_lo;
    private String local_name;
    /**
     * num is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text, which Integer.parseInt rejects with NumberFormatException.
     */
    private String num;
    private String region_id;
    private String community_id;
    private String district_name;
    private String district_id;
    private String community_name;
    private String railway_station_id;
    private String station_name;

    /**
     * These accessors come before community_ids is declared further down. Java resolves fields
     * across the whole class body, so this order changes nothing.
     */
    public String getCommunity_ids() {
        return community_ids;
    }

    public void setCommunity_ids(String community_ids) {
        this.community_ids = community_ids;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getRailway_station_id() {
        return railway_station_id;
    }

    public void setRailway_station_id(String railway_station_id) {
        this.railway_station_id = railway_station_id;
    }

    /**
     * community_ids is declared after the methods that use it. Moving the declaration has no
     * effect on behavior, and toString prints this field last.
     */
    private String community_ids;


    public String getBaidu_la() {
        return baidu_la;
    }

    public void setBaidu_la(String baidu_la) {
        this.baidu_la = baidu_la;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBaidu_lo() {
        return baidu_lo;
    }

    public void setBaidu_lo(String baidu_lo) {
        this.baidu_lo = baidu_lo;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and cannot be
        // told apart from the text null. A new field must be added here by hand to appear in the
        // dump.
        return "MapData{" +
                "baidu_la='" + baidu_la + '\'' +
                ", baidu_lo='" + baidu_lo + '\'' +
                ", local_name='" + local_name + '\'' +
                ", num='" + num + '\'' +
                ", region_id='" + region_id + '\'' +
                ", community_id='" + community_id + '\'' +
                ", district_name='" + district_name + '\'' +
                ", district_id='" + district_id + '\'' +
                ", community_name='" + community_name + '\'' +
                ", railway_station_id='" + railway_station_id + '\'' +
                ", station_name='" + station_name + '\'' +
                ", community_ids='" + community_ids + '\'' +
                '}';
    }
}
