/*
 * Forwards the activity lifecycle to mapView. mapView must be assigned in setContent or setupView,
 * because super.onCreate runs those hooks before mapView.onCreate is called. If it is left null,
 * every forward throws NullPointerException.
 */
package com.lorlenix.home.activity;

import android.os.Bundle;

import com.amap.api.maps2d.MapView;
import com.lorlenix.home.BaseNewActivity;

/**
 * 地图页面的基类: 子类在 setContent/setupView 中取得 mapView, 这里把页面的生命周期转给地图
 */
public abstract class BaseMapActivity extends BaseNewActivity {
	protected MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
