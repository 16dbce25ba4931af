package com.lorlenix.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

import java.util.Arrays;
import java.util.HashSet;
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
		waitUntil("nearby houses", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) != null);
		return list;
	}

	/** The row of the house in the home list, once the nearby houses have arrived. */
	static View homeRow(ClientAty home, String houseId) {
		ListView list = nearby(home);
		View row = null;
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			if (houseId.equals(((MapSearchListData.ListEntity) list.getAdapter().getItem(i)).getHouseId())) {
				row = list.getAdapter().getView(i, null, list);
			}
		}
		if (row == null) {
			throw new AssertionError("house " + houseId + " is not in the home list");
		}
		return row;
	}

	@Test
	public void homeShowsHotAreasBannersAndTheSeedHousesNearby() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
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
		controller.pause().resume();
		waitUntil("the banners again", () -> banner.getAdapter() != shown);
		assertEquals(3, ((ViewGroup) aty.findViewById(R.id.rl_find_banner)).getChildCount()); // pager, switch, dots
	}
}
