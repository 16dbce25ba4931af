package com.lorlenix.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.GpsTool;
import com.lorlenix.network.model.HouseRefInfo;
import com.lorlenix.network.model.MapData;
import com.lorlenix.network.model.MapSearchListData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A screen on which the map shows every marker of each step (getMapScreenMarkers lists the shown ones). */
@Config(qualifiers = "w480dp-h1100dp")
public class AmapActivityTest extends AppTest {

	private ActivityController<AmapActivity> controller;
	private AmapActivity map;
	private AMap aMap;

	/** ClientAty's home tab, its map button, the map screen it starts. */
	private void openMapFromHome() {
		ClientAty aty = Robolectric.buildActivity(ClientAty.class).setup().get();
		aty.findViewById(R.id.find_map).performClick();
		Intent started = shadowOf(aty).getNextStartedActivity();
		assertEquals(AmapActivity.class.getName(), started.getComponent().getClassName());
		controller = Robolectric.buildActivity(AmapActivity.class, started).setup();
		map = controller.get();
		aMap = ((MapView) map.findViewById(R.id.amap_map)).getMap();
	}

	/** Stops the map's threads, which would go on into the next tests. */
	@After
	public void closeMap() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Waits for a marker with that title and snippet (the count of houses). */
	private Marker marker(String title, String snippet) {
		Marker[] found = new Marker[1];
		waitUntil("marker " + title, () -> {
			for (Marker m : aMap.getMapScreenMarkers()) {
				if (title.equals(m.getTitle()) && snippet.equals(m.getSnippet())) {
					found[0] = m;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private Set<String> markers() {
		Set<String> out = new TreeSet<>();
		for (Marker m : aMap.getMapScreenMarkers()) {
			out.add(m.getTitle() + " " + m.getSnippet());
		}
		return out;
	}

	private ListAdapter waitForList(String title) {
		TextView head = map.findViewById(R.id.amap_house_title);
		waitUntil("list " + title, () -> title.equals(head.getText().toString()));
		return ((ListView) map.findViewById(R.id.amap_house_list)).getAdapter();
	}

	@Test
	public void nearbyCommunitiesAndHousesThenACommunitysHousesOpenTheDetailPage() {
		openMapFromHome();
		// the communities with listed houses within 3 km of the device, one marker each, and their houses
		marker("东单北大街小区", "1套");
		assertEquals(new TreeSet<>(Arrays.asList("锡拉胡同小区 1套", "东单北大街小区 1套", "大木仓胡同小区 1套",
				"崇文门新世界家园 1套")), markers());
		ListAdapter nearby = waitForList("周边房源 共4套");
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < nearby.getCount(); i++) {
			ids.add(((MapSearchListData.ListEntity) nearby.getItem(i)).getHouseId());
		}
		assertEquals(new HashSet<>(Arrays.asList("3001", "3002", "3003", "3004")), ids);

		// a community's houses arrive as a list (3011 there is rented, so not listed)
		map.onMarkerClick(marker("锡拉胡同小区", "1套"));
		ListAdapter houses = waitForList("锡拉胡同小区 共1套");
		assertEquals("3001", ((HouseRefInfo) houses.getItem(0)).getHouse_id());
		houses.getView(0, null, map.findViewById(R.id.amap_house_list)).performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3001", detail.getStringExtra("house_id"));

		// the list of the map's centre: MyAty with the point (BD-09) in bundle2
		map.findViewById(R.id.amap_list).performClick();
		Intent started = shadowOf(map).getNextStartedActivity();
		Bundle point = started.getBundleExtra("bundle2");
		LatLng bd = GpsTool.ggToBd(CENTRE_LAT, CENTRE_LON);
		assertEquals(bd.latitude, Double.parseDouble(point.getString("lat")), 1e-4);
		assertEquals(bd.longitude, Double.parseDouble(point.getString("lng")), 1e-4);
		// its searches keep to the point: the whole flats within 3 km, nearest first
		ActivityController<MyAty> list = Robolectric.buildActivity(MyAty.class, started);
		shadowOf(list.get()).setCurrentFocus(new View(list.get()));
		list.setup().get().findViewById(R.id.home_search_layout).performClick();
		MyAtyTest.pick(MyAtyTest.popupList(R.id.home_popuptop_lv), "整租");
		MyAtyTest.expectRows(list.get(), "3001", "3004", "3003");
	}

	@Test
	public void areaDrillsDownFromCountiesAndAStationListsItsCommunitiesHouses() {
		openMapFromHome();
		marker("东单北大街小区", "1套");
		waitForList("周边房源 共4套");
		map.findViewById(R.id.amap_area).performClick();
		Marker county = marker("东城", "3套");
		assertEquals(new TreeSet<>(Arrays.asList("东城 3套", "西城 2套", "朝阳 3套", "海淀 2套")), markers());
		map.onMarkerClick(county);
		Marker district = marker("王府井", "1套");
		assertEquals(new TreeSet<>(Arrays.asList("王府井 1套", "东单 1套", "崇文门 1套")), markers());
		map.onMarkerClick(district);
		marker("锡拉胡同小区", "1套");
		assertEquals(new TreeSet<>(Arrays.asList("锡拉胡同小区 1套")), markers());

		// a station near the map centre: its communities (community_ids) list their houses
		map.findViewById(R.id.amap_subway).performClick();
		Marker station = marker("王府井", "2套");
		assertEquals("5001,5002", ((MapData) station.getObject()).getCommunity_ids());
		map.onMarkerClick(station);
		ListAdapter houses = waitForList("王府井 共2套");
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < houses.getCount(); i++) {
			ids.add(((HouseRefInfo) houses.getItem(i)).getHouse_id());
		}
		assertEquals(new HashSet<>(Arrays.asList("3001", "3002")), ids);
	}
}
