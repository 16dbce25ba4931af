/*
 * Groups a List of DetailEntity records under one date string, and each DetailEntity can own its
 * own List of StatusDesEntity content/type pairs. Data only nests downward: no class reads, checks
 * or derives values from another. Each of the three toString methods builds a dump by string
 * concatenation. The outer one prints detail through the List's own toString, so for the standard
 * List implementations printing the top object prints every nested record as well.
 */
package com.lorlenix.network.model;

import java.util.List;

public class LookHouseListData {

    private String date;
    /**
     * setDetail stores the caller's List itself, and getDetail returns that same instance. Adding
     * or removing elements through either reference changes what this object holds. The field
     * stays null until setDetail is called, so callers must check before iterating.
     */
    private List<DetailEntity> detail;

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(List<DetailEntity> detail) {
        this.detail = detail;
    }

    public String getDate() {
        return date;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        // Concatenation turns a null date or detail into the text null instead of throwing. For
        // example, date "d" with a one-element list prints LookHouseListData{date='d',
        // detail=[DetailEntity{...}]}.
        return "LookHouseListData{" +
                "date='" + date + '\'' +
                ", detail=" + detail +
                '}';
    }

    /**
     * This is a static nested class, so it can be created without an enclosing LookHouseListData.
     * build_size and rent are ints defaulting to 0. The other seventeen fields are Strings or a
     * List and default to null.
     */
    public static class DetailEntity {

        private String bedroom_amount;
        private String book_id;
        private int build_size;
        private String community_name;
        private String date_type;
        private String floor;
        private String floor_total;
        private String house_id;
        private String icon_url;
        private String nickname;
        private String other_role_id;
        private String parlor_amount;
        private String pic_url;
        private int rent;
        /**
         * status, status_name and status_des are three independent fields. Nothing here derives
         * one from another, so whoever fills them has to keep them consistent.
         */
        private String status;
        private List<StatusDesEntity> status_des;
        private String status_name;
        private String tags;
        /**
         * verified is a String here but an int in LookHouseData and MapSearchListData.ListEntity.
         */
        private String verified;

        /**
         * The pic_url and tags accessors sit apart from the rest. Source order of members has no
         * effect in Java.
         */
        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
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
         * The List is kept by reference, as in setDetail, and getStatus_des returns the same
         * instance.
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
            // Int fields print bare and String fields inside single quotes. With rent 3000 and
            // floor "5" the output holds rent=3000 and floor='5'. A null String prints as 'null',
            // which reads exactly like the text null.
            return "DetailEntity{" +
                    "house_id='" + house_id + '\'' +
                    ", status='" + status + '\'' +
                    ", book_id='" + book_id + '\'' +
                    ", date_type='" + date_type + '\'' +
                    ", community_name='" + community_name + '\'' +
                    ", parlor_amount='" + parlor_amount + '\'' +
                    ", bedroom_amount='" + bedroom_amount + '\'' +
                    ", build_size=" + build_size +
                    ", floor='" + floor + '\'' +
                    ", floor_total='" + floor_total + '\'' +
                    ", rent=" + rent +
                    ", verified='" + verified + '\'' +
                    ", pic_url='" + pic_url + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", icon_url='" + icon_url + '\'' +
                    ", other_role_id='" + other_role_id + '\'' +
                    ", status_name='" + status_name + '\'' +
                    ", status_des=" + status_des +
                    '}';
        }

        /**
         * StatusDesEntity is nested inside DetailEntity and is a separate type from
         * NoCommentData.StatusDesEntity, although both have the same two String fields. An
         * instance of one cannot be assigned to the other.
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

            @Override
            public String toString() {
                // For content "a" and type "1" this yields StatusDesEntity{content='a', type='1'}.
                // Because this override exists, status_des lists print readably inside
                // DetailEntity.toString.
                return "StatusDesEntity{" +
                        "content='" + content + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }
        }
    }
}
