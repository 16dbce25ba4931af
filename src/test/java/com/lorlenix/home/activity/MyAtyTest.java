/*
 * Tests the tenant house search screen opened from the home screen and from the student page, run
 * against the rental server's houses. Each test opens the search screen from a click, then drives
 * the filter popups by picking rows by their label. It then waits until the fragment's list holds
 * exactly the expected house ids in order. The helpers wait for a popup or row before touching it,
 * because the server answers asynchronously. Two tests hold the server state's monitor or edit it
 * to control when and how the server replies.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.HomeListFragment;
import com.lorlenix.home.view.BothWaySeekBar;
import com.lorlenix.network.model.SearchHouseItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rentalserver.RentalServer;
import rentalserver.State;
import rentalserver.Subscriptions;

public class MyAtyTest extends AppTest {

	@Test
	public void keywordSearchShowsSuggestionsAndSearchesThePickedCommunity() {
		MyAty aty = open(home(), R.id.fragment_head_edit);
		// The unfiltered search lists these ten houses in this order.
		expectRows(aty, "3001", "3006", "3003", "3009", "3002", "3004", "3007", "3005", "3010", "3008");

		((EditText) aty.findViewById(R.id.my_search_edit)).setText("锡拉");
		// Typing shows suggestions; each suggestion label is the community name, two spaces, then
		// the area.
		pick(aty.findViewById(R.id.search_lv), "锡拉胡同小区  王府井");
		expectRows(aty, "3001");
		// Picking a suggestion writes only the community name back into the search box.
		assertEquals("锡拉胡同小区", ((EditText) aty.findViewById(R.id.my_search_edit)).getText().toString());
	}

	@Test
	public void areaFilterNearbyBusinessDistrictAndSubway() {
		MyAty aty = open(home(), R.id.fragment_head_edit);
		expectRows(aty, "3001", "3006", "3003", "3009", "3002", "3004", "3007", "3005", "3010", "3008");

		aty.findViewById(R.id.home_count).performClick();
		// Distance filters: one kilometre keeps 2 houses, three kilometres keeps 4.
		pick(popupList(R.id.popupwindow_lv2), "一公里");
		expectRows(aty, "3001", "3002");
		aty.findViewById(R.id.home_count).performClick();
		pick(popupList(R.id.popupwindow_lv2), "三公里");
		expectRows(aty, "3001", "3002", "3004", "3003");

		aty.findViewById(R.id.home_count).performClick();
		// Business-district filtering picks a tab, a district, then a sub-area; the chosen
		// sub-area becomes the filter label.
		pick(popupList(R.id.popupwindow_lv1), "商圈");
		pick(popupList(R.id.popupwindow_lv2), "东城");
		pick(popupList(R.id.popupwindow_lv3), "东城-不限");
		expectRows(aty, "3001", "3002", "3004");
		aty.findViewById(R.id.home_count).performClick();
		pick(popupList(R.id.popupwindow_lv2), "朝阳");
		pick(popupList(R.id.popupwindow_lv3), "三里屯");
		expectRows(aty, "3007");
		assertEquals("三里屯", text(aty, R.id.home_Sequence_text1));

		aty.findViewById(R.id.home_count).performClick();
		ListView second = popupList(R.id.popupwindow_lv2);
		// The popup reopens on the tab used last, and this same second-level list is reused for
		// the subway lines after the tab switch.
		waitUntil("the counties of the last tab", () -> position(second, "东城") >= 0);
		pick(popupList(R.id.popupwindow_lv1), "地铁");
		pick(second, "1号线");
		pick(popupList(R.id.popupwindow_lv3), "王府井");
		expectRows(aty, "3001", "3002");
		assertEquals("王府井", text(aty, R.id.home_Sequence_text1));
	}

	@Test
	public void rentRoomsAndTypeFiltersWithSorting() {
		MyAty aty = open(home(), R.id.fragment_head_edit);
		expectRows(aty, "3001", "3006", "3003", "3009", "3002", "3004", "3007", "3005", "3010", "3008");

		aty.findViewById(R.id.ll_myview_rank).performClick();
		// Each popup choice stacks with the earlier ones: the rent range keeps the high-to-low
		// order, and resetting the range keeps the sort.
		pick(popupList(R.id.home_popuptop_lv), "租金从高到低");
		expectRows(aty, "3006", "3004", "3001", "3010", "3008", "3003", "3007", "3002", "3005", "3009");
		aty.findViewById(R.id.home_sequence_layout).performClick();
		pick(popupList(R.id.home_popuptop_lv), "8000~10000元");
		expectRows(aty, "3004", "3001", "3010");
		aty.findViewById(R.id.home_sequence_layout).performClick();
		pick(popupList(R.id.home_popuptop_lv), "不限");
		aty.findViewById(R.id.home_filter_right_layout).performClick();
		pick(popupList(R.id.home_popuptop_lv), "三室");
		expectRows(aty, "3008", "3002", "3005", "3009");
		aty.findViewById(R.id.home_search_layout).performClick();
		pick(popupList(R.id.home_popuptop_lv), "合租");
		expectRows(aty, "3002", "3005", "3009");
		aty.findViewById(R.id.ll_myview_rank).performClick();
		pick(popupList(R.id.home_popuptop_lv), "发布时间");
		expectRows(aty, "3009", "3002", "3005");
		// The three header labels keep the range, room and type choices made above.
		assertEquals(Arrays.asList("不限", "三室", "合租"),
				Arrays.asList(text(aty, R.id.home_Sequence_text), text(aty, R.id.home_filter_text), text(aty, R.id.home_search_text)));
	}

	@Test
	public void preparedListsHotAreaWholeSharedAndStudent() {
		ClientAty home = home();
		// Each prepared entry on the home screen opens the search with its filter applied and
		// shows that filter in the header.
		MyAty hot = open(home, R.id.find_address_left_top);
		expectRows(hot, "3001");
		assertEquals("王府井", text(hot, R.id.home_Sequence_text1));
		MyAty whole = open(home, R.id.find_zan);
		expectRows(whole, "3001", "3006", "3003", "3004", "3010", "3008");
		assertEquals("整租", text(whole, R.id.home_search_text));
		MyAty shared = open(home, R.id.find_join);
		expectRows(shared, "3009", "3002", "3007", "3005");
		assertEquals("合租", text(shared, R.id.home_search_text));

		StudentSpecialAty student = Robolectric.buildActivity(StudentSpecialAty.class).setup().get();
		MyAty students = open(student, R.id.openfindhouse);
		// The student page's button gives the same shared-house list as the home screen's shared
		// entry.
		expectRows(students, "3009", "3002", "3007", "3005");
	}

	@Test
	public void subscribingFromTheFooterOfAnEmptyResultStoresTheRule() {
		login("13800000001", "zuke123");
		MyAty aty = open(home(), R.id.find_zan);
		expectRows(aty, "3001", "3006", "3003", "3004", "3010", "3008");
		aty.findViewById(R.id.home_filter_right_layout).performClick();
		// No whole-rent house has four or more rooms, so the empty result shows a subscribe footer
		// instead of rows.
		pick(popupList(R.id.home_popuptop_lv), "四室及以上");
		View list = fragment(aty).getView();
		waitUntil("the subscribe footer", () -> list.findViewById(R.id.commit_ok) != null && list.findViewById(R.id.commit_ok).isShown());
		assertEquals(Arrays.asList(), rows(aty));

		((EditText) list.findViewById(R.id.my_search_edit)).setText("望京");
		pick(popupList(R.id.popupwindow_house_listview), "望京花园");
		list.findViewById(R.id.room_num4).performClick();
		BothWaySeekBar bar = list.findViewById(R.id.bothWaySeekBar);
		// The two drags move the seek bar's low and high thumbs; the rule's rents are checked
		// below within 100 of 5000 and 10000.
		drag(bar, 0, 25);
		drag(bar, 100, 50);
		list.findViewById(R.id.commit_ok).performClick();

		State s = RentalServer.state();
		// The rule reaches the server after the click, so the test waits for the rule list of user
		// 1001 to be non-empty.
		waitUntil("the stored rule", () -> !s.part(Subscriptions.class).of("1001").isEmpty());
		Subscriptions.Rule rule = s.part(Subscriptions.class).rules.get("1001").get(0);
		assertEquals(Arrays.asList("5008", "望京花园", "3", "1"), Arrays.asList(rule.item_id, rule.item_name, rule.bedrooms, rule.type));
		// The int arguments select the assertEquals overload for doubles, with 100 as the allowed
		// difference.
		assertEquals(5000, Integer.parseInt(rule.upmoney), 100);
		assertEquals(10000, Integer.parseInt(rule.money), 100);
		// The footer's low-rent label shows the stored lower bound followed by the currency unit.
		assertEquals(rule.upmoney + "元", text(aty, R.id.rent_low_num));
	}

	/** The search after one that found no list used to throw in HomeListAdapter.setAdapter. */
	@Test
	public void aSearchAfterAnEmptyResultShowsItsRows() {
		MyAty aty = open(home(), R.id.find_zan);
		expectRows(aty, "3001", "3006", "3003", "3004", "3010", "3008");
		aty.findViewById(R.id.home_sequence_layout).performClick();
		pick(popupList(R.id.home_popuptop_lv), "2000以下");
		// With rent under 2000 no whole-rent house matches; the next range must still fill the
		// list.
		waitUntil("the empty result", () -> rows(aty).isEmpty());
		aty.findViewById(R.id.home_sequence_layout).performClick();
		pick(popupList(R.id.home_popuptop_lv), "6000~8000元");
		expectRows(aty, "3003", "3008");
	}

	/** A filter change while a search runs was dropped; a failed refresh never ended. */
	@Test
	public void aFilterChangeDuringASearchWinsAndAFailedRefreshEnds() {
		ClientAty home = home();
		State s = RentalServer.state();
		MyAty aty;
		synchronized (s) {
			// the server answers nothing while the test holds its state: the first search is still running
			aty = open(home, R.id.find_join);
			aty.findViewById(R.id.home_search_layout).performClick();
			pick(popupList(R.id.home_popuptop_lv), "整租");
		}
		expectRows(aty, "3001", "3006", "3003", "3004", "3010", "3008");

		aty.findViewById(R.id.home_count).performClick();
		pick(popupList(R.id.popupwindow_lv1), "地铁");
		pick(popupList(R.id.popupwindow_lv2), "1号线");
		pick(popupList(R.id.popupwindow_lv3), "国贸");
		expectRows(aty, "3006");
		synchronized (s) {
			// the station 国贸 leaves the server's list, so the refresh's search answers an error
			s.railways.get(0).stations.remove(s.station("105"));
		}
		HomeListFragment fragment = fragment(aty);
		PullToRefreshListView pull = fragment.getView().findViewById(R.id.pull_refresh_list);
		// The refresh is started by calling the fragment's listener directly, after marking the
		// view as refreshing without calling listeners.
		pull.setRefreshing(false);
		fragment.onPullDownToRefresh(pull);
		waitUntil("the failed refresh to end", () -> !pull.isRefreshing());
		assertEquals(Arrays.asList("3006"), rows(aty));
	}

	// ---- helpers ----

	/** The tenant home as the launcher shows it, with its hot areas and position loaded. */
	private static ClientAty home() {
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		// The search needs both the hot-area label and a known position; a latitude of 0 means no
		// position yet.
		waitUntil("the hot areas and the position", () -> "王府井".equals(text(home, R.id.find_address_left_top))
				&& LezuApplication.getInstance().getLatitude() != 0);
		return home;
	}

	/** Clicks the view and starts the activity it asked for. */
	private static MyAty open(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		// The activity is built from the intent that the click started, so its extras carry the
		// filter.
		ActivityController<MyAty> aty = Robolectric.buildActivity(MyAty.class, shadowOf(from).getNextStartedActivity());
		// Robolectric's getCurrentFocus answers only what a test set; MyAty hides the keyboard of the focused view
		shadowOf(aty.get()).setCurrentFocus(new View(aty.get()));
		return aty.setup().get();
	}

	private static HomeListFragment fragment(MyAty aty) {
		return (HomeListFragment) aty.getSupportFragmentManager().findFragmentById(R.id.home_fragment);
	}

	private static List<String> rows(MyAty aty) {
		List<String> ids = new ArrayList<>();
		ListView lv = fragment(aty).mListView;
		// Guards against a list or adapter that is not there yet; the instanceof check skips
		// header and footer items.
		for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) instanceof SearchHouseItem) {
				ids.add(((SearchHouseItem) lv.getAdapter().getItem(i)).getHouseId());
			}
		}
		return ids;
	}

	static void expectRows(MyAty aty, String... ids) {
		List<String> want = Arrays.asList(ids);
		try {
			waitUntil("rows " + want, () -> rows(aty).equals(want));
		} catch (AssertionError e) {
			// On timeout the lists are compared once more so that the failure shows the expected
			// and actual ids.
			assertEquals(want, rows(aty));
		}
	}

	/** The list of that id in the newest popup, once it shows. */
	static ListView popupList(int id) {
		// Waits until the newest popup window has the list, since popups open after their data
		// arrives.
		waitUntil("a popup with its list", () -> latestPopup().findViewById(id) != null);
		return latestPopup().findViewById(id);
	}

	private static View latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Waits for the row with this label and clicks it. */
	static void pick(ListView lv, String label) {
		waitUntil("the row " + label, () -> position(lv, label) >= 0);
		int i = position(lv, label);
		// The click must be handled by a listener; performItemClick returns false otherwise.
		assertTrue(lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i));
	}

	private static int position(ListView lv, String label) {
		// Returns -1 while the list is hidden or has no adapter; labels are read from each row's
		// top text.
		for (int i = 0; lv.isShown() && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (label.equals(((TextView) row.findViewById(R.id.item_top_text)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

}
