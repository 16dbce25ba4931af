/*
 * Callback interface for saving a house and reporting a status.
 */
package com.lorlenix.home;

public interface MyClickListener {
	void SaveHouseListener(String h_id,String cid);	//  保存、提问
	void SaveHouseStatus(int Status,String s);

}
