/*
 * Shows a single map marker for a housing community. The coordinates arrive as strings, are
 * converted by GpsTool.bdToGg, and then center the camera at zoom 16 under a centered icon titled
 * with the community name. setContent inflates the layout, wires the back button and assigns
 * mapView, which onCreate reads after super.onCreate returns.
 */
package com.lorlenix.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.GpsTool;

/**
 * 房源位置: lat/lon 为百度坐标, 转换后在高德地图上标出小区
 */
public class MapShowActivity extends BaseMapActivity {
	private String lat, lon, communityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything below needs lat, lon and mapView to be set already. A missing or non-numeric
		// lat or lon makes Double.valueOf throw.
		super.onCreate(savedInstanceState);
		AMap aMap = mapView.getMap();
		LatLng latLng = GpsTool.bdToGg(Double.valueOf(lat), Double.valueOf(lon));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
		// An anchor of 0.5,0.5 puts the icon's center, not its bottom edge, on the point.
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title(communityName)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
	}

	@Override
	public boolean getIntentValue() {
		lat = getIntent().getStringExtra("lat");
		lon = getIntent().getStringExtra("lon");
		communityName = getIntent().getStringExtra("communityName");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_map_show);
		((TextView) findViewById(R.id.map_show_title)).setText(communityName);
		findViewById(R.id.map_show_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// mapView is inherited from BaseMapActivity, and this assignment is what onCreate relies
		// on when it calls getMap.
		mapView = (MapView) findViewById(R.id.map_show_map);
	}

	@Override
	public void setupView() {
	}

	@Override
	public void setModel() {
	}
}
