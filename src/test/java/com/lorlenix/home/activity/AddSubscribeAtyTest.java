/*
 * Drives the subscription rule screen and the home screen's subscription tab against the
 * replacement server, checking both what the server stores and what the tab lists. Each test logs
 * in as the seeded tenant whose user id is 1001 and acts through views. It then reads RentalServer
 * state, either directly or inside waitUntil under the state's lock. Some tests hold that lock
 * themselves to keep requests in flight while they refresh or switch tabs. houses reads the listed
 * house ids, and popupList waits for the community suggestion popup.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.fragment.SubscriptionFragment;
import com.lorlenix.network.model.SubHouseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rentalserver.RentalServer;
import rentalserver.State;
import rentalserver.Subscriptions;

public class AddSubscribeAtyTest extends AppTest {

	@Test
	public void aRuleFromTheDrawerBringsItsHousesToTheSubscriptionTabUntilItIsDeleted() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.main_my).performClick();
		waitUntil("the profile", () -> "张小租".equals(((TextView) home.findViewById(R.id.name_text)).getText().toString()));
		// The profile entry starts AddSubscribeAty; building the screen from that captured intent
		// passes show_type just as the app does.
		home.findViewById(R.id.layout_order).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("normal", intent.getStringExtra("show_type"));
		AddSubscribeAty aty = Robolectric.buildActivity(AddSubscribeAty.class, intent).setup().get();

		((EditText) aty.findViewById(R.id.my_search_edit)).setText("锡拉");
		// Typing opens the suggestion popup; exactly one community must match before its first row
		// is picked.
		ListView communities = popupList();
		waitUntil("the community", () -> communities.getAdapter() != null && communities.getAdapter().getCount() == 1);
		communities.performItemClick(communities.getAdapter().getView(0, null, communities), 0, 0);
		aty.findViewById(R.id.room_num3).performClick();
		// The drag sets the rent range; the rule is expected to store 20000 as money and an upper
		// bound within 100 of 5000, allowing for pixel rounding.
		drag(aty.findViewById(R.id.bothWaySeekBar), 0, 25);
		aty.findViewById(R.id.commit_ok).performClick();

		ViewGroup tags = aty.findViewById(R.id.sub_commuinties);
		waitUntil("the listed rule", () -> texts(tags).equals(Arrays.asList("锡拉胡同小区")));
		// get(0) relies on the new rule being the tenant's first; choosing room_num3 is expected
		// to store bedrooms "2".
		Subscriptions.Rule rule = RentalServer.state().part(Subscriptions.class).of("1001").get(0);
		assertEquals(Arrays.asList("5001", "2", "20000"), Arrays.asList(rule.item_id, rule.bedrooms, rule.money));
		assertEquals(5000, Integer.parseInt(rule.upmoney), 100);

		// 3011 in the same community is rented: only the listed two-room house at 8500 matches
		home.findViewById(R.id.find_subscription).performClick();
		// Equality with a one-element list waits until the fetched entries have replaced whatever
		// the tab showed before.
		waitUntil("the matching houses", () -> houses(home).equals(Arrays.asList("3001")));
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.subscription_list_view)).getRefreshableView();
		// Header rows come first in the list's adapter, so the first house row sits at the header
		// count.
		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		int[] ids = { R.id.home_item_title, R.id.home_item_money, R.id.home_item_home, R.id.home_itme_landlord_name, R.id.tv_advantage_point1 };
		List<String> shown = new ArrayList<>();
		for (int id : ids) {
			shown.add(((TextView) row.findViewById(id)).getText().toString());
		}
		assertEquals(Arrays.asList("锡拉胡同小区", "8500元/月", "2室1厅", "王房东", "近地铁"), shown);

		// The long press on a tag opens a confirmation dialog; confirming it removes the rule both
		// from the tag row and from server state.
		tags.getChildAt(0).performLongClick();
		Screens.clickText(ShadowDialog.getLatestDialog(), "确定");
		waitUntil("the rule deleted", () -> tags.getChildCount() == 0);
		assertTrue(RentalServer.state().part(Subscriptions.class).of("1001").isEmpty());
	}

	/** The id of a picked community must not stay with a name typed afterwards: such a rule matches by name. */
	@Test
	public void aCommunityRetypedAfterAPickIsMatchedByItsName() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		AddSubscribeAty aty = Robolectric.buildActivity(AddSubscribeAty.class).setup().get();
		// A commit before any community is chosen is refused with a toast.
		aty.findViewById(R.id.commit_ok).performClick();
		assertEquals("请选择小区名", ShadowToast.getTextOfLatestToast());

		EditText community = aty.findViewById(R.id.my_search_edit);
		community.setText("望京");
		ListView communities = popupList();
		waitUntil("the community", () -> communities.getAdapter() != null && communities.getAdapter().getCount() == 1);
		communities.performItemClick(communities.getAdapter().getView(0, null, communities), 0, 0);
		community.setText("知春里");
		aty.findViewById(R.id.commit_ok).performClick();
		// rules is the list held in server state, which the fourth test adds to directly, so the
		// wait sees the rule appear without another fetch.
		List<Subscriptions.Rule> rules = RentalServer.state().part(Subscriptions.class).of("1001");
		waitUntil("the stored rule", () -> !rules.isEmpty());
		assertEquals(Arrays.asList("0", "知春里"), Arrays.asList(rules.get(0).item_id, rules.get(0).item_name));

		home.findViewById(R.id.find_subscription).performClick();
		// Only seed house 3009 is expected for the typed name.
		waitUntil("the houses of 知春里", () -> houses(home).equals(Arrays.asList("3009")));
	}

	@Test
	public void withoutRulesTheSubscriptionTabShowsItsEmptyState() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.find_subscription).performClick();
		// linear_reminder is null-checked because it may be absent until the tab's layout is in
		// place.
		waitUntil("the empty state", () -> home.findViewById(R.id.linear_reminder) != null && home.findViewById(R.id.linear_reminder).isShown());
		assertEquals(View.GONE, home.findViewById(R.id.subscription_list_view).getVisibility());
	}

	/** A pull-up past the end is asked again by the next one; a pull-down tells the list at once that its rows are gone. */
	@Test
	public void aFailedPullUpIsAskedAgainAndAPullDownKeepsTheListInStep() {
		login("13800000001", "zuke123");
		State s = RentalServer.state();
		// Under the lock, one rule per seeded community is added, each with a fresh id from newId.
		// Exactly ten listed houses match, so the first page is full and the next pull-up finds no
		// more.
		synchronized (s) {
			for (State.Community c : s.communities) {
				Subscriptions.Rule rule = new Subscriptions.Rule();
				rule.rule_id = Integer.parseInt(s.newId());
				rule.type = "1";
				rule.item_id = c.community_id;
				rule.item_name = c.community_name;
				rule.bedrooms = "0";
				rule.upmoney = "0";
				rule.money = "";
				s.part(Subscriptions.class).of("1001").add(rule);
			}
		}
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.find_subscription).performClick();
		waitUntil("the first page", () -> houses(home).size() == 10);
		// The tab fragment lives in the news fragment's child fragment manager; its pull handlers
		// are called directly rather than through gestures.
		SubscriptionFragment tab = (SubscriptionFragment) home.getNewsFragment().getChildFragmentManager().findFragmentById(R.id.fragment_demo);
		PullToRefreshListView pull = home.findViewById(R.id.subscription_list_view);
		tab.onPullUpToRefresh(pull);
		waitUntil("the end of the list", () -> "暂无订阅房源".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (s) {
			s.house("3011").status = "1"; // the oldest flat is let again: the eleventh row
		}
		// The second pull-up must ask for the same page again; had the failed one moved on, the
		// relisted 3011 would never be listed.
		tab.onPullUpToRefresh(pull);
		waitUntil("the eleventh row", () -> houses(home).size() == 11);
		assertEquals("3011", houses(home).get(10));

		ListView list = pull.getRefreshableView();
		synchronized (s) {
			// the server answers nothing while the test holds its state: the refresh is still running
			pull.setRefreshing(false);
			tab.onPullDownToRefresh(pull);
			// the list view's count follows its adapter at once (a layout that finds them apart throws)
			assertEquals(list.getAdapter().getCount(), list.getCount());
		}
		// Once the lock is released, the refresh is answered and the list drops back to the first
		// page of ten.
		waitUntil("the first page again", () -> houses(home).size() == 10);
	}

	/** An error answered to a subscription tab that was already left shows nothing. */
	@Test
	public void anErrorForALeftSubscriptionTabIsDropped() throws InterruptedException {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		State s = RentalServer.state();
		synchronized (s) {
			// the server answers nothing while the test holds its state
			home.findViewById(R.id.find_subscription).performClick();
			// Both must hold before the tab is left: the application's code equals CODE_INVALID
			// and the subscription list view exists.
			waitUntil("the subscription tab", () -> LezuApplication.getInstance().getCode() == LezuApplication.CODE_INVALID
					&& home.findViewById(R.id.subscription_list_view) != null);
			home.findViewById(R.id.client_tab_home).performClick();
			waitUntil("the home tab", () -> home.findViewById(R.id.subscription_list_view) == null);
		}
		// calls counts requests per endpoint; once RssList has been answered, its reply is heading
		// for a tab that is gone.
		waitUntil("the empty subscription list answered", () -> s.calls.getOrDefault("RssList", 0) > 0);
		// Delivering pending replies here, not only after the test, lets a wrongly shown toast
		// appear before the check.
		letRepliesArrive();
		assertFalse(ShadowToast.showedToast("暂无订阅房源"));
	}

	/**
	 * Collects the ids of SubHouseData entries only, skipping headers and other items; returns
	 * empty when the subscription list view is absent, as on another tab.
	 */
	private static List<String> houses(ClientAty home) {
		List<String> ids = new ArrayList<>();
		View view = home.findViewById(R.id.subscription_list_view);
		if (view == null) {
			return ids;
		}
		ListView list = ((PullToRefreshListView) view).getRefreshableView();
		// The adapter is checked on each pass because it stays null until the first reply.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof SubHouseData) {
				ids.add(((SubHouseData) list.getAdapter().getItem(i)).getHouse_id());
			}
		}
		return ids;
	}

	/**
	 * Any popup ends the wait; the latest one is taken to be the community suggestions, and its
	 * list view is returned.
	 */
	private static ListView popupList() {
		waitUntil("the community popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupwindow_house_listview);
	}
}
