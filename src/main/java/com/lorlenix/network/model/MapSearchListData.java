/*
 * Holds an int total beside a List of ListEntity rows, and each row is a flat record of twenty
 * values with camelCase names. total and the list are independent. Nothing sets total from the
 * list or checks it against list.size(), so total can be larger, equal or smaller than the number
 * of rows actually held. ListEntity only stores and returns values, and its toString prints all
 * twenty fields. The outer class keeps Object's toString.
 */
package com.lorlenix.network.model;

import java.util.List;

/**
 * 地图页实体类
 */
public class MapSearchListData {

    /**
     * total reads 0 until setTotal runs, which is the same value as a real total of zero.
     */
    private int total;

    /**
     * setList stores the caller's List itself, and getList returns that same instance. It is null
     * until set, so callers must check before iterating or calling size().
     */
    private List<ListEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Unlike the snake_case models beside it, this row uses camelCase names and stores
     * bedroomAmount, parlorAmount, floorTotal and masterId as ints. Values cannot move to or from
     * the String fields of those classes without converting.
     */
    public static class ListEntity {
        private int bedroomAmount;
        private int bookTimes;
        private int browseTimes;
        private int buildSize;
        private String communityName;
        private String districtName;
        private int favTimes;
        /**
         * floor is a String while floorTotal is an int. Comparing floor "5" with floorTotal 18
         * therefore needs Integer.parseInt on floor first, which throws NumberFormatException on
         * null or non-numeric text.
         */
        private String floor;
        private int floorTotal;
        private String houseId;
        private String iconUrl;
        /**
         * imageStatus, like every int field here, reads 0 when never set. An absent value and a
         * real 0 look the same.
         */
        private int imageStatus;
        private String imageUrl;
        /**
         * masterId is an int here, while LookHouseData keeps master_id as a String.
         */
        private int masterId;
        private String modifyTime;
        private String nickname;
        private int parlorAmount;
        private int rent;
        private String tags;
        private int verified;

        public int getBedroomAmount() {
            return bedroomAmount;
        }

        public void setBedroomAmount(int bedroomAmount) {
            this.bedroomAmount = bedroomAmount;
        }

        /**
         * bookTimes, browseTimes and favTimes are stored exactly as given. No method increments
         * them or checks them for negative values.
         */
        public int getBookTimes() {
            return bookTimes;
        }

        public void setBookTimes(int bookTimes) {
            this.bookTimes = bookTimes;
        }

        public int getBrowseTimes() {
            return browseTimes;
        }

        public void setBrowseTimes(int browseTimes) {
            this.browseTimes = browseTimes;
        }

        public int getBuildSize() {
            return buildSize;
        }

        public void setBuildSize(int buildSize) {
            this.buildSize = buildSize;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public int getFavTimes() {
            return favTimes;
        }

        public void setFavTimes(int favTimes) {
            this.favTimes = favTimes;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public int getFloorTotal() {
            return floorTotal;
        }

        public void setFloorTotal(int floorTotal) {
            this.floorTotal = floorTotal;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getImageStatus() {
            return imageStatus;
        }

        public void setImageStatus(int imageStatus) {
            this.imageStatus = imageStatus;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getMasterId() {
            return masterId;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getParlorAmount() {
            return parlorAmount;
        }

        public void setParlorAmount(int parlorAmount) {
            this.parlorAmount = parlorAmount;
        }

        public int getRent() {
            return rent;
        }

        public void setRent(int rent) {
            this.rent = rent;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getVerified() {
            return verified;
        }

        public void setVerified(int verified) {
            this.verified = verified;
        }

        @Override
        public String toString() {
            // Ints print bare and Strings in single quotes. A row with rent 3000 and tags null
            // renders ..., rent=3000, tags='null', ... and there is no sign the tags value was
            // absent.
            return "ListEntity{" +
                    "bedroomAmount=" + bedroomAmount +
                    ", bookTimes=" + bookTimes +
                    ", browseTimes=" + browseTimes +
                    ", buildSize=" + buildSize +
                    ", communityName='" + communityName + '\'' +
                    ", districtName='" + districtName + '\'' +
                    ", favTimes=" + favTimes +
                    ", floor='" + floor + '\'' +
                    ", floorTotal=" + floorTotal +
                    ", houseId='" + houseId + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", imageStatus=" + imageStatus +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", masterId=" + masterId +
                    ", modifyTime='" + modifyTime + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", parlorAmount=" + parlorAmount +
                    ", rent=" + rent +
                    ", tags='" + tags + '\'' +
                    ", verified=" + verified +
                    '}';
        }
    }


}
