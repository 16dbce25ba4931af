/*
 * Holds one record that nests a HouseEntity and a UserEntity beside its own ids, status,
 * start_time, pactTime and an int security value. The outer object only keeps references to the
 * two nested objects. It neither creates them nor checks that they are present, so getHouse and
 * getUser return null until the matching setter runs. None of the three classes overrides
 * toString, and none of them validates or converts anything.
 */
package com.lorlenix.network.model;

public class MyContractData {
    private String order_id;
    /**
     * getHouse and getUser return the stored object itself. Calling a setter on the result, for
     * example getHouse().setRent(2500), changes this record directly. The same call while house is
     * null throws NullPointerException.
     */
    private HouseEntity house;
    private UserEntity user;
    private String status;
    /**
     * security is an int, so an unset value reads 0, the same as a stored 0.
     */
    private int security;
    private String start_time;
    /**
     * pactTime is the one camelCase name among the snake_case fields. Its accessors are
     * setPactTime and getPactTime, so any code that matches field or method names must use this
     * exact spelling.
     */
    private String pactTime;
    private String pact_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setHouse(HouseEntity house) {
        this.house = house;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setPactTime(String pactTime) {
        this.pactTime = pactTime;
    }

    public void setPact_id(String pact_id) {
        this.pact_id = pact_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public HouseEntity getHouse() {
        return house;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getStatus() {
        return status;
    }

    public int getSecurity() {
        return security;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getPactTime() {
        return pactTime;
    }

    public String getPact_id() {
        return pact_id;
    }

    /**
     * HouseEntity is a static nested class and can be built on its own. rent and build_size are
     * ints. floor, floor_total, bedroom_amount, parlor_amount and verified are Strings, the same
     * mix of types as NoCommentData, but its field set also includes orientation, img and tags.
     */
    public static class HouseEntity {
        private String house_id;
        private String floor;
        private String floor_total;
        private String bedroom_amount;
        private String parlor_amount;
        private String verified;
        private int rent;
        private String community_name;
        private int build_size;
        private String orientation;
        /**
         * img is a plain String stored and returned as given. Nothing checks its form.
         */
        private String img;
        private String tags;

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setFloor_total(String floor_total) {
            this.floor_total = floor_total;
        }

        public void setBedroom_amount(String bedroom_amount) {
            this.bedroom_amount = bedroom_amount;
        }

        public void setParlor_amount(String parlor_amount) {
            this.parlor_amount = parlor_amount;
        }

        public void setVerified(String verified) {
            this.verified = verified;
        }

        public void setRent(int rent) {
            this.rent = rent;
        }

        public void setCommunity_name(String community_name) {
            this.community_name = community_name;
        }

        public void setBuild_size(int build_size) {
            this.build_size = build_size;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getHouse_id() {
            return house_id;
        }

        public String getFloor() {
            return floor;
        }

        public String getFloor_total() {
            return floor_total;
        }

        public String getBedroom_amount() {
            return bedroom_amount;
        }

        public String getParlor_amount() {
            return parlor_amount;
        }

        public String getVerified() {
            return verified;
        }

        public int getRent() {
            return rent;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public int getBuild_size() {
            return build_size;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getImg() {
            return img;
        }

        public String getTags() {
            return tags;
        }
    }

    /**
     * UserEntity is a static nested class holding six String values with no checks. Each one
     * defaults to null, so code that shows them must handle null.
     */
    public static class UserEntity {
        private String mobile;
        private String user_id;
        private String name_auth;
        private String nickname;
        private String sex;
        private String icon;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setName_auth(String name_auth) {
            this.name_auth = name_auth;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getName_auth() {
            return name_auth;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getIcon() {
            return icon;
        }
    }
}
