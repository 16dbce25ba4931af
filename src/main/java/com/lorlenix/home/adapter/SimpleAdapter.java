/*
 * Uses BaseNewsAdapter's row building unchanged; the override only calls the superclass.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimpleAdapter extends BaseNewsAdapter{

	public SimpleAdapter(Context context, List dateList) {
		super(context, dateList);
	}
	
	@Override
	public View getAdapterView(int position, View conversation, ViewGroup group) {
		return super.getAdapterView(position, conversation, group);
	}
	

}
