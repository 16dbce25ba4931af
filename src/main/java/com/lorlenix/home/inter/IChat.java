/*
 * Callbacks a chat page provides: loading the adapter, a first or refreshed message load, house
 * details with a fragment transaction, an error text, and a run with a NullDataVo.
 */
package com.lorlenix.home.inter;

import android.support.v4.app.FragmentTransaction;

import com.lorlenix.home.vo.Amount;
import com.lorlenix.home.vo.NullDataVo;

/**
 * 聊天页面给 MessageTools 的回调
 */
public interface IChat {
	void loadAdapter();

	void firshMessage(boolean isRefresh);

	void getHouseDetails(Amount data, FragmentTransaction ftran);

	void getHouseDetail(Amount data, FragmentTransaction ftran);

	void erroMessage(String errorMsg);

	void runThread(NullDataVo data);
}
