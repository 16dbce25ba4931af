/*
 * Inflates the fragment_subscribe layout without wiring up any of its views, and reports its
 * visible time to MobclickAgent by pairing onPageStart in onResume with onPageEnd in onPause.
 */
package com.lorlenix.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.activity.R;
import com.umeng.analytics.MobclickAgent;

public class SubscribeFragment extends Fragment{
	private View mSubscribeview;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();

	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SubscribeFragment"); 
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SubscribeFragment"); 
	}
	private void initView() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against a
		// container.
		mSubscribeview = inflater.inflate(R.layout.fragment_subscribe, null);
		return mSubscribeview;
	}
}
