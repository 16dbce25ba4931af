package com.lorlenix.home.vo;

import java.util.List;

/** Reply of GetLandlorHouse: the landlord's own houses. */
public class GetLandlorHouseVo extends NullDataVo {

	private List<GetLandlorHouseData> data;

	public List<GetLandlorHouseData> getData() { return data; }

	/** status: "0" off, "1" listed, "2"/"3" let, "4"/"5" in review. The counters are strings. */
	public static class GetLandlorHouseData {
		private String house_id;
		private String building_no;
		private String unit;
		private String room_no;
		private String img;
		private String status;
		private String state;
		private String tags;
		private String community_name;
		private String rent;
		private String bedroom_amount;
		private String parlor_amount;
		private String build_size;
		private String floor;
		private String floor_total;
		private String browse_times;
		private String book_times;
		private String look_times;
		private String evaluate_times;

		public String getHouse_id() { return house_id; }
		public String getBuilding_no() { return building_no; }
		public String getUnit() { return unit; }
		public String getRoom_no() { return room_no; }
		public String getImg() { return img; }
		public String getStatus() { return status; }
		public void setState(String state) { this.state = state; }
		public String getTags() { return tags; }
		public String getCommunity_name() { return community_name; }
		public String getRent() { return rent; }
		public String getBedroom_amount() { return bedroom_amount; }
		public String getParlor_amount() { return parlor_amount; }
		public String getBuild_size() { return build_size; }
		public String getFloor() { return floor; }
		public String getFloor_total() { return floor_total; }
		public String getBrowse_times() { return browse_times; }
		public String getBook_times() { return book_times; }
		public String getLook_times() { return look_times; }
		public String getEvaluate_times() { return evaluate_times; }
	}
}
