package com.lorlenix.home.vo;

import com.lorlenix.network.model.LoginData;

/**
 * The current user as stored in SQLite (SqliteData.getLoginData) and the reply of
 * ChangeCurrentRole; data has the login shape {accesstoken, userId, userInfo{account, detail}}.
 */
public class LoginVo extends NullDataVo {

	private Data data;

	public Data getData() { return data; }
	public void setData(Data data) { this.data = data; }

	public static class Data {
		private String accesstoken;
		private String userId;
		private Userinfo userInfo;

		public String getAccesstoken() { return accesstoken; }
		public void setAccesstoken(String accesstoken) { this.accesstoken = accesstoken; }
		public String getUserId() { return userId; }
		public void setUserId(String userId) { this.userId = userId; }
		public Userinfo getUserInfo() { return userInfo; }
		public void setUserInfo(Userinfo userInfo) { this.userInfo = userInfo; }

		public static class Userinfo {
			private Account account;
			private Detail detail;

			public Account getAccount() { return account; }
			public void setAccount(Account account) { this.account = account; }
			public Detail getDetail() { return detail; }
			public void setDetail(Detail detail) { this.detail = detail; }

			public static class Account extends LoginData.UserInfoEntity.AccountEntity {
				private String disabled;

				public String getDisabled() { return disabled; }
				public void setDisabled(String disabled) { this.disabled = disabled; }
			}

			public static class Detail extends LoginData.UserInfoEntity.DetailEntity {
			}
		}
	}
}
