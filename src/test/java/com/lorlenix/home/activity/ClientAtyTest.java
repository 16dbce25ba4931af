/*
 * Exercises the home screen: the nearby house list and its rows, the hot areas and banners, and
 * recovery when the first search or the first location fix gives nothing. nearby and homeRow are
 * package-level helpers that wait for house entries and find one house's row. Other tests in the
 * package can use them. Tests change server state under its lock before or between steps. The
 * shadow LocationManager supplies or withholds the device position.
 */
package com.lorlenix.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.network.model.MapSearchListData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rentalserver.RentalServer;
import rentalserver.State;

public class ClientAtyTest extends AppTest {

	/** The home list, once the nearby houses have arrived. */
	static ListView nearby(ClientAty home) {
		ListView list = home.findViewById(R.id.lv_find_showlist);
		// More than one entry with a non-null item at position 1 means house entries have arrived,
		// not only the leading row.
		waitUntil("nearby houses", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) != null);
		return list;
	}

	/** The row of the house in the home list, once the nearby houses have arrived. */
	static View homeRow(ClientAty home, String houseId) {
		ListView list = nearby(home);
		View row = null;
		// The scan starts at the header count, since entries before it are not houses and would
		// fail the cast.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			if (houseId.equals(((MapSearchListData.ListEntity) list.getAdapter().getItem(i)).getHouseId())) {
				row = list.getAdapter().getView(i, null, list);
			}
		}
		// A missing house fails here with its id in the message rather than as a null row later.
		if (row == null) {
			throw new AssertionError("house " + houseId + " is not in the home list");
		}
		return row;
	}

	@Test
	public void homeShowsHotAreasBannersAndTheSeedHousesNearby() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Also pins the manifest's launcher to ClientAty.
		assertEquals(ClientAty.class.getName(), launch.getComponent().getClassName());
		ActivityController<ClientAty> controller = Robolectric.buildActivity(ClientAty.class, launch).setup();
		ClientAty aty = controller.get();
		ListView list = nearby(aty);

		// the listed seed houses within 3 km of the device, as the server computed them from the seed
		Set<String> ids = new HashSet<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			ids.add(((MapSearchListData.ListEntity) list.getAdapter().getItem(i)).getHouseId());
		}
		assertEquals(new HashSet<>(Arrays.asList("3001", "3002", "3003", "3004")), ids);

		// a row shows the house's community, rent and photo
		MapSearchListData.ListEntity first = (MapSearchListData.ListEntity) list.getAdapter().getItem(1);
		State.House house = RentalServer.state().house(first.getHouseId());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(RentalServer.state().community(house.community_id).community_name,
				((TextView) row.findViewById(R.id.home_item_title)).getText().toString());
		assertEquals(house.rent + "元/月", ((TextView) row.findViewById(R.id.home_item_money)).getText().toString());
		ImageView photo = row.findViewById(R.id.home_item_img);
		// The photo loads asynchronously, so its drawable is waited for.
		waitUntil("the house photo", () -> photo.getDrawable() != null);

		// the hot areas from IndexContent and the tenant banners from GetActivitys
		TextView hot = aty.findViewById(R.id.find_address_left_top);
		waitUntil("the hot areas", () -> hot.getText().length() > 0);
		assertEquals("王府井", hot.getText().toString());
		assertEquals("中关村", ((TextView) aty.findViewById(R.id.find_address_right_bottom)).getText().toString());
		ViewPager banner = aty.findViewById(R.id.find_home_pager);
		waitUntil("the banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
		assertTrue(texts(aty.getWindow().getDecorView()).contains("热门区域"));

		// coming back reloads the banners; their row of dots replaces the old one
		PagerAdapter shown = banner.getAdapter();
		// Pausing and resuming reruns the resume path; a new adapter instance shows the banners
		// were fetched again.
		controller.pause().resume();
		waitUntil("the banners again", () -> banner.getAdapter() != shown);
		// A dots row left behind by the reload would raise the count from three to four.
		assertEquals(3, ((ViewGroup) aty.findViewById(R.id.rl_find_banner)).getChildCount()); // pager, switch, dots
	}

	/** The first search around the fix found nothing; back on the home tab, the known position is searched again. */
	@Test
	public void theHomeTabSearchesAgainAroundTheKnownPosition() {
		State s = RentalServer.state();
		List<State.House> listed = new ArrayList<>();
		// Each listed house (status "1") is unlisted and remembered under the lock, so the first
		// nearby search finds nothing.
		synchronized (s) {
			for (State.House h : s.houses) {
				if ("1".equals(h.status)) {
					listed.add(h);
					h.status = "0";
				}
			}
		}
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		ListView list = home.findViewById(R.id.lv_find_showlist);
		// Position 1 holds the no-houses placeholder row, read through getView because it is a
		// plain TextView.
		waitUntil("no house nearby", () -> list.getAdapter() != null
				&& "附近暂无房源".equals(((TextView) list.getAdapter().getView(1, null, list)).getText().toString()));

		synchronized (s) {
			for (State.House h : listed) {
				h.status = "1";
			}
		}
		// While on the news tab the home list view is gone; coming back must search again around
		// the position already known.
		home.findViewById(R.id.client_tab_news).performClick();
		waitUntil("the news tab", () -> home.findViewById(R.id.lv_find_showlist) == null);
		home.findViewById(R.id.client_tab_home).performClick();
		waitUntil("the home tab again", () -> home.findViewById(R.id.lv_find_showlist) != null);
		nearby(home);
	}

	/** Left before the first fix and shown again, the home tab still gets the position and its houses. */
	@Test
	public void aFixAfterThePausedHomeResumesBringsTheNearbyHouses() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Clearing the last known location leaves the first start without a fix, so the list shows
		// the location failure placeholder.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		ActivityController<ClientAty> controller = Robolectric.buildActivity(ClientAty.class).setup();
		ListView list = controller.get().findViewById(R.id.lv_find_showlist);
		waitUntil("the placeholder", () -> list.getAdapter() != null);
		assertEquals("定位失败，请检查网络", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		// The pause and resume happen before any fix; the fix simulated afterwards must still
		// reach the resumed screen and bring the nearby houses.
		controller.pause().resume();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(CENTRE_LAT);
		fix.setLongitude(CENTRE_LON);
		shadowOf(manager).simulateLocation(fix);
		nearby(controller.get());
	}
}
