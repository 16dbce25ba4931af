/*
 * Reply for the wallet: UserProfile's fields plus frozen_advance, under NullDataVo's code and
 * erro.
 */
package com.lorlenix.home.vo;

import com.lorlenix.network.model.UserProfile;

/** Reply of UserIndex for the wallet. */
public class UserIndex extends NullDataVo {

	private UserData data;

	public UserData getData() { return data; }

	public static class UserData extends UserProfile {
		private String frozen_advance;

		public String getFrozen_advance() { return frozen_advance; }
	}
}
