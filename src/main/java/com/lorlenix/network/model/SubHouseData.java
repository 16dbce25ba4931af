package com.lorlenix.network.model;

/** Row of RssList: a HouseRefInfo card plus its landlord. */
public class SubHouseData extends HouseRefInfo {

	private Master master;

	public Master getMaster() { return master; }

	public static class Master {
		private String icon;
		private String nickname;

		public String getIcon() { return icon; }
		public String getNickname() { return nickname; }
	}
}
