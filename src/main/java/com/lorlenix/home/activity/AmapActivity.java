/*
 * Map search page with three modes. Each mode button reads the map centre, converts it from AMap
 * to Baidu coordinates with GpsTool.ggToBd and queries the server. Marker results all go through
 * the shared markerCallback, which clears the map, converts each Baidu position back with bdToGg
 * and attaches the record with setObject. onMarkerClick reads that record back to either drill
 * into the next area level or fill the bottom list with houses, whose rows open
 * HomeDetailActivity.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.FindSearchAdapter;
import com.lorlenix.home.adapter.ListBaseAdapter;
import com.lorlenix.home.tool.GpsTool;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.network.model.HouseRefInfo;
import com.lorlenix.network.model.MapData;
import com.lorlenix.network.model.MapSearchListData;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.LocalSearchHouseRPCManager;
import com.lorlenix.network.rpc.MapSearchHouseRPCManager;
import com.lorlenix.network.rpc.RailwayMapSearchHouse;
import com.lorlenix.network.rpc.SearchAddressRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.List;

/**
 * 地图找房: 附近(按位置的小区和周边房源)、区域(区县→商圈→小区)、地铁(附近站点);
 * 点小区或站点列出房源, 点房源进入详情. 服务端坐标为百度坐标, 地图为高德坐标.
 */
public class AmapActivity extends BaseMapActivity implements View.OnClickListener, AMap.OnMarkerClickListener {
	/**
	 * Only the area mode query sends it; drill-down queries pass null in that position.
	 */
	private static final String CITY_ID = "110100";
	/**
	 * Radius value shared by the nearby marker query, the nearby list query and the subway query.
	 */
	private static final int DISTANCE = 3;

	private AMap aMap;
	private TextView houseTitle;
	private ListView houseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView is usable here because BaseNewActivity.onCreate already ran setupView, and
		// BaseMapActivity then called mapView.onCreate.
		aMap = mapView.getMap();
		aMap.setOnMarkerClickListener(this);
		LezuApplication app = LezuApplication.getInstance();
		// A stored position of exactly 0,0 is treated as unknown and opens area mode. Otherwise
		// the camera moves to the stored position, used as AMap coordinates without conversion,
		// and nearby mode opens.
		if (app.getLatitude() == 0 && app.getLongitude() == 0) {
			// onClick is called directly with the button view, so start-up runs the same code as a
			// tap.
			onClick(findViewById(R.id.amap_area));
		} else {
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(app.getLatitude(), app.getLongitude())));
			onClick(findViewById(R.id.amap_near));
		}
	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_amap);
	}

	@Override
	public void setupView() {
		mapView = (MapView) findViewById(R.id.amap_map);
		houseTitle = (TextView) findViewById(R.id.amap_house_title);
		houseList = (ListView) findViewById(R.id.amap_house_list);
		findViewById(R.id.amap_back).setOnClickListener(this);
		findViewById(R.id.amap_list).setOnClickListener(this);
		findViewById(R.id.amap_near).setOnClickListener(this);
		findViewById(R.id.amap_area).setOnClickListener(this);
		findViewById(R.id.amap_subway).setOnClickListener(this);
	}

	@Override
	public void setModel() {
	}

	@Override
	public void onClick(View v) {
		// Read on every tap, so each mode searches around wherever the user has moved the map.
		LatLng centre = aMap.getCameraPosition().target;
		LatLng bd = GpsTool.ggToBd(centre.latitude, centre.longitude);
		switch (v.getId()) {
			case R.id.amap_back:
				finish();
				break;
			case R.id.amap_list:// 地图中心附近的列表
				// The list page gets the centre as Baidu lat and lng strings, inside a bundle
				// under the key bundle2.
				Intent intent = new Intent(this, MyAty.class);
				Bundle bundle = new Bundle();
				bundle.putString("lat", bd.latitude + "");
				bundle.putString("lng", bd.longitude + "");
				intent.putExtra("bundle2", bundle);
				startActivity(intent);
				break;
			case R.id.amap_near:
				// Nearby mode sends two independent requests: markers go to markerCallback, and
				// the total and rows go to the bottom list. Either may finish first.
				aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
				new MapSearchHouseRPCManager<MapData>(this).getMapSearchByPos(bd.latitude, bd.longitude,
						DISTANCE + "", "3", MapData.class, markerCallback);// 3: 按小区
				new SearchAddressRPCManager(this).getSearchAddress(bd.latitude + "", bd.longitude + "",
						DISTANCE + "", new SingleModelCallback<MapSearchListData>() {
							@Override
							public void onSucc(MapSearchListData data) {
								houseTitle.setText("周边房源 共" + data.getTotal() + "套");
								houseList.setAdapter(new FindSearchAdapter(data.getList(), context));
							}

							@Override
							public void onError(String code, String msg) {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onNetError(Throwable ex) {
								Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
							}
						});
				break;
			case R.id.amap_area:
				// Area mode ignores the centre and queries by city only, at the wider zoom of 11.
				aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
				new MapSearchHouseRPCManager<MapData>(this).getSearchHouseList(CITY_ID, null, null, null,
						MapData.class, markerCallback);
				break;
			case R.id.amap_subway:
				aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
				new RailwayMapSearchHouse(this).getRailwayMapSearchList(bd.latitude + "", bd.longitude + "",
						DISTANCE, markerCallback);
				break;
		}
	}

	/**
	 * 区县、商圈: 进入下一级; 小区、站点: 列出房源
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		MapData data = (MapData) marker.getObject();
		if (!TextUtils.isEmpty(data.getRailway_station_id())) {
			new MapSearchHouseRPCManager<HouseRefInfo>(this).getSearchHouseList(null, null, null,
					data.getCommunity_ids(), HouseRefInfo.class, houseCallback(data.getStation_name()));
		} else if (!TextUtils.isEmpty(data.getCommunity_id())) {
			new LocalSearchHouseRPCManager(this).queryHouseListByCommunityId(data.getCommunity_id(),
					houseCallback(data.getCommunity_name()));
		} else {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
					TextUtils.isEmpty(data.getDistrict_id()) ? 13 : 15));
			new MapSearchHouseRPCManager<MapData>(this).getSearchHouseList(null, data.getRegion_id(),
					data.getDistrict_id(), null, MapData.class, markerCallback);
		}
		// Returning false does not consume the click, so AMap's default marker handling still
		// runs.
		return false;
	}

	private abstract class MapCallback<T> extends ListModelCallback<T> {
		@Override
		public void onError(String code, String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onNetError(Throwable ex) {
			Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * One instance serves every marker query, so the response that arrives last decides which
	 * markers remain.
	 */
	private final MapCallback<MapData> markerCallback = new MapCallback<MapData>() {
		@Override
		public void onSuccWithListResult(List<MapData> data) {
			aMap.clear();
			for (MapData d : data) {
				// The label is the first non-null of station, community, district and local name.
				String name = d.getStation_name() != null ? d.getStation_name() : d.getCommunity_name() != null
						? d.getCommunity_name() : d.getDistrict_name() != null ? d.getDistrict_name() : d.getLocal_name();
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
						.position(GpsTool.bdToGg(Double.valueOf(d.getBaidu_la()), Double.valueOf(d.getBaidu_lo())))
						.title(name).snippet(d.getNum() + "套")
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))).setObject(d);
			}
		}
	};

	private MapCallback<HouseRefInfo> houseCallback(final String name) {
		return new MapCallback<HouseRefInfo>() {
			@Override
			public void onSuccWithListResult(List<HouseRefInfo> data) {
				// Counts the returned rows, so 12 rows give "name 共12套", whereas nearby mode shows
				// the server's total.
				houseTitle.setText(name + " 共" + data.size() + "套");
				houseList.setAdapter(new HouseAdapter(data));
			}
		};
	}

	private class HouseAdapter extends ListBaseAdapter<HouseRefInfo> {

		HouseAdapter(List<HouseRefInfo> list) {
			super(list, AmapActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field and the click listener are set again for
			// the current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.house_card, parent, false);
			}
			final HouseRefInfo data = list.get(position);
			SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.home_item_img);
			img.setImageURI(Uri.parse(JsonTool.getUrl(img, data.getImg())));
			((TextView) convertView.findViewById(R.id.home_item_title)).setText(data.getCommunity_name());
			((TextView) convertView.findViewById(R.id.home_item_money)).setText(data.getRent() + "元/月");
			((TextView) convertView.findViewById(R.id.home_item_home)).setText(data.getBedroom_amount() + "室" + data.getParlor_amount() + "厅");
			((TextView) convertView.findViewById(R.id.home_item_area)).setText(data.getBuild_size() + "平方米");
			((TextView) convertView.findViewById(R.id.home_item_floor)).setText(data.getFloor() + "/" + data.getFloor_total() + "层");
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HomeDetailActivity.class);
					intent.putExtra("house_id", data.getHouse_id());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
