/*
 * Robolectric tests that drive the house detail page and the screens it opens: map, all comments,
 * similar houses and deals, favourites, sharing, call-back requests, browsing history and the
 * landlord's profile. Each test builds activities with Robolectric and clicks their views. It then
 * waits with waitUntil for the asynchronous loads and asserts on view text and on the server state
 * read through RentalServer.state(). openFromHome and open are the common way in: they check that
 * the started intent names the house and wait until the list header shows that id. Tests that need
 * an account call login first.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.QuickLoginTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.LookAty;
import com.lorlenix.activity.R;
import com.lorlenix.home.adapter.SimilarHouseAdapter;
import com.lorlenix.home.adapter.TransactionHouseAdapter;
import com.lorlenix.home.tool.GpsTool;
import com.lorlenix.home.view.ShareDialog;
import com.lorlenix.network.model.LookHouseData;
import com.lorlenix.network.model.SimilarHouse;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rentalserver.HouseState;
import rentalserver.RentalServer;

public class HomeDetailActivityTest extends AppTest {

	/** The replacement server's house state: comments, favourites, browse history and call-backs. */
	private static HouseState houses() {
		return RentalServer.state().part(HouseState.class);
	}

	/**
	 * Home screen shared by every openFromHome call in one test, so a test that opens two houses
	 * clicks both rows on the same home screen; JUnit builds a new test instance for each test, so
	 * this starts null in each one.
	 */
	private ClientAty home;

	/** Clicks the row of the house in the home list and builds the detail page it starts. */
	private HomeDetailActivity openFromHome(String houseId) {
		// Built lazily on the first call so that tests which never visit the home screen don't pay
		// for it.
		if (home == null) home = Robolectric.buildActivity(ClientAty.class).setup().get();
		// The click on the house's row only records the started intent; getNextStartedActivity
		// takes that intent off the home screen's shadow so it can be built here.
		ClientAtyTest.homeRow(home, houseId).performClick();
		return open(shadowOf(home).getNextStartedActivity(), houseId);
	}

	private static HomeDetailActivity open(Intent intent, String houseId) {
		// The intent must target the detail activity and carry the id under "house_id", or
		// building from it would test a different screen.
		assertEquals(HomeDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(houseId, intent.getStringExtra("house_id"));
		HomeDetailActivity aty = Robolectric.buildActivity(HomeDetailActivity.class, intent).setup().get();
		// head returns null until the body list has an adapter, so the wait first needs the header
		// and then needs its number field to equal the requested id; only after that are the
		// page's fields loaded for this house.
		waitUntil("the details of " + houseId, () -> head(aty) != null && houseId.equals(text(head(aty), R.id.home_nums)));
		return aty;
	}

	/** The list header with the house's fields (set up with the list's first adapter). */
	private static View head(HomeDetailActivity aty) {
		ListView body = aty.findViewById(R.id.lv_home_body);
		// When the list has header views, position 0 is the first header, and the wrapping adapter
		// hands that header view back as is, so clicks on the result reach the activity's own
		// listeners.
		return body.getAdapter() == null ? null : body.getAdapter().getView(0, null, body);
	}

	private static ListAdapter rows(ListView list) {
		// Strips the header wrapping, so positions here count data rows only, while positions in
		// list.getAdapter() include the headers; the cast assumes the list has header or footer
		// views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void detailShowsTheSeedHouseItsPhotosAndItsMap() {
		HomeDetailActivity aty = openFromHome("3001");
		View head = head(aty);
		assertEquals("东城-王府井-锡拉胡同小区", text(head, R.id.home_address));
		assertEquals("锡拉胡同小区  85㎡  2居室 整租", text(head, R.id.home_detail));
		assertEquals("¥8500元", text(head, R.id.home_price));
		assertEquals("2室1厅1卫", text(head, R.id.home_apartment));
		assertEquals("6/12层", text(head, R.id.home_floor));
		assertEquals("南", text(head, R.id.home_ns));
		assertEquals("精装", text(head, R.id.home_decoration));
		assertEquals("　　南向两居，家电齐全，步行5分钟到地铁。", text(head, R.id.home_details));
		assertEquals("乐房东•王房东", text(aty.getWindow().getDecorView(), R.id.tv_home_landlordname));
		// One facility label is drawn red and another is not, so both branches of the colouring
		// are checked.
		assertEquals(Color.RED, ((TextView) head.findViewById(R.id.xiyiji)).getCurrentTextColor());
		assertNotEquals(Color.RED, ((TextView) head.findViewById(R.id.shaf)).getCurrentTextColor());
		// The visit is counted on the server after the page opens, so the test waits for the
		// browse count of 3001 to reach 129.
		waitUntil("the view counted", () -> RentalServer.state().house("3001").browse_times == 129);

		ViewPager pager = head.findViewById(R.id.home_pager);
		assertEquals(3, pager.getAdapter().getCount());
		ViewGroup rlDot = head.findViewById(R.id.rl_home_dot);
		// The dot row is the last child of rl_home_dot, with one dot per photo, so its three
		// children match the three pages.
		assertEquals(3, ((ViewGroup) rlDot.getChildAt(rlDot.getChildCount() - 1)).getChildCount());
		((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		assertEquals(View.VISIBLE, aty.findViewById(R.id.ll_preview_picture).getVisibility());
		assertEquals(3, ((ViewPager) aty.findViewById(R.id.vp_preview_pic)).getAdapter().getCount());

		// Tapping the header background starts the map screen, which is built from the recorded
		// intent.
		head.findViewById(R.id.view_home_background).performClick();
		Intent intent = shadowOf(aty).getNextStartedActivity();
		MapShowActivity map = Robolectric.buildActivity(MapShowActivity.class, intent).setup().get();
		assertEquals("锡拉胡同小区", text(map.getWindow().getDecorView(), R.id.map_show_title));
		LatLng at = ((MapView) map.findViewById(R.id.map_show_map)).getMap().getCameraPosition().target;
		// The map is expected to be centred on the house's coordinates after GpsTool.bdToGg, not
		// on the raw pair, within 1e-5 degrees on each axis.
		LatLng house = GpsTool.bdToGg(39.9182, 116.4080);
		assertEquals(house.latitude, at.latitude, 1e-5);
		assertEquals(house.longitude, at.longitude, 1e-5);
	}

	@Test
	public void firstCommentAndAllComments() {
		HomeDetailActivity aty = openFromHome("3001");
		View head = head(aty);
		waitUntil("the first comment", () -> text(head, R.id.other_user_nickname).length() > 0); // the button shows from the start
		assertEquals("•张小租", text(head, R.id.other_user_nickname));
		assertEquals("4.5分", text(head, R.id.ratingnum));
		assertEquals("　　房东很热情，房子和照片一致。", text(head, R.id.other_detail_user));

		// The all-comments button passes only the house id; the comments screen loads its list
		// itself, hence the wait for an adapter.
		head.findViewById(R.id.home_btn).performClick();
		Intent intent = shadowOf(aty).getNextStartedActivity();
		assertEquals("3001", intent.getStringExtra("house_id"));
		CommentAllActivity all = Robolectric.buildActivity(CommentAllActivity.class, intent).setup().get();
		ListView list = all.findViewById(R.id.comment_all_list);
		waitUntil("all comments", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// House 3001 has two comments, and index 1 is the second, whose score and text differ from
		// the first one shown in the header.
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("4分", text(second, R.id.text_score));
		assertEquals("交通方便，楼道有点旧。", text(second, R.id.text_comment_content));
	}

	@Test
	public void similarHousesAndDealsInTheCommunity() {
		HomeDetailActivity aty = openFromHome("3001");
		ListView body = aty.findViewById(R.id.lv_home_body);
		// The body list swaps its wrapped adapter between similar houses and deals, so the
		// adapter's type tells which list is shown.
		waitUntil("similar houses", () -> rows(body) instanceof SimilarHouseAdapter);
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < rows(body).getCount(); i++) ids.add(((SimilarHouse) rows(body).getItem(i)).getHouse_id());
		// Compared as sets because the order of similar houses is not checked.
		assertEquals(new HashSet<>(Arrays.asList("3003", "3004", "3006")), new HashSet<>(ids));
		// The full adapter counts headers, so the row of 3004 sits at its data index plus the
		// header count; with one header and 3004 at index 1, the position is 2.
		int at = ids.indexOf("3004") + body.getHeaderViewsCount();
		assertEquals("9800元/月", text(body.getAdapter().getView(at, null, body), R.id.item_detaillike_price));
		body.getAdapter().getView(at, null, body).performClick();
		// open checks that the row click started a detail page for 3004 and waits until it loads.
		open(shadowOf(aty).getNextStartedActivity(), "3004");

		// The right-hand tab switches the body list to the community's deals.
		head(aty).findViewById(R.id.like_house_right).performClick();
		waitUntil("deals", () -> rows(body) instanceof TransactionHouseAdapter);
		assertEquals(1, rows(body).getCount());
		// Position 1 is the first row after the single header, which here is the only deal.
		View deal = body.getAdapter().getView(1, null, body);
		assertEquals("6800元/月", text(deal, R.id.item_detaillike_price));
		assertEquals("3/12层", text(deal, R.id.detaillike_ploor));
	}

	@Test
	public void favouriteAddedListedAndRemoved() {
		login("13800000001", "zuke123");
		HomeDetailActivity aty = openFromHome("3001");
		TextView collect = aty.findViewById(R.id.tv_home_collect);
		assertEquals("收藏", collect.getText().toString());
		collect.performClick();
		waitUntil("the favourite", () -> "已收藏".equals(collect.getText().toString()));
		// User 1001 is the account logged in above; the tap stores the house among its favourites
		// on the server.
		assertEquals(Arrays.asList("3001"), houses().favouritesOf("1001"));

		// A fresh favourites screen reads the list from the server, so it shows what the detail
		// page stored.
		EnshrineAty mine = Robolectric.buildActivity(EnshrineAty.class).setup().get();
		// getRefreshableView gives the inner ListView that holds the adapter and header views.
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.collect_pull_refresh_list)).getRefreshableView();
		waitUntil("my favourites", () -> list.getAdapter() != null && rows(list).getCount() == 1);
		assertEquals("锡拉胡同小区", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.home_item_title));

		// A second tap on the same label removes the favourite and the label goes back.
		collect.performClick();
		waitUntil("the removal", () -> "收藏".equals(collect.getText().toString()));
		assertTrue(houses().favouritesOf("1001").isEmpty());
		EnshrineAty none = Robolectric.buildActivity(EnshrineAty.class).setup().get();
		// With nothing stored, the favourites screen shows its empty view and a toast.
		waitUntil("the empty list", () -> none.findViewById(R.id.no_collection_show).getVisibility() == View.VISIBLE);
		assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());
	}

	/** The list's header view shifts the long-pressed position by one. */
	@Test
	public void longPressDeletesTheFavouritePressed() {
		login("13800000001", "zuke123");
		// Favourites are seeded straight into server state, 3004 first, so the long-pressed first
		// row is 3004.
		houses().favouritesOf("1001").addAll(Arrays.asList("3004", "3001"));
		EnshrineAty mine = Robolectric.buildActivity(EnshrineAty.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.collect_pull_refresh_list)).getRefreshableView();
		waitUntil("my favourites", () -> list.getAdapter() != null && rows(list).getCount() == 2);
		// Child indexes start at the first visible position, so subtracting it from the header
		// count gives the child that shows the first data row.
		View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertEquals(list.getHeaderViewsCount(), list.getPositionForView(first));
		first.performLongClick();
		// Item 0 of the long-press dialog is the one that deletes the pressed row.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil("the deletion", () -> houses().favouritesOf("1001").size() == 1);
		assertEquals(Arrays.asList("3001"), houses().favouritesOf("1001"));
		// The adapter drops the deleted row too, leaving 3001 as data row 0.
		assertEquals("3001", ((LookHouseData) rows(list).getItem(0)).getHouse_id());

		networkDown(true); // a pull-down that fails still ends
		PullToRefreshListView pull = mine.findViewById(R.id.collect_pull_refresh_list);
		pull.setRefreshing(false);
		// The view is put into its refreshing state and the pull-down handler is called directly;
		// with the network down, the wait passes only if the failed request still ends the
		// refresh.
		mine.onPullDownToRefresh(pull);
		waitUntil("the refresh to end", () -> !pull.isRefreshing());
	}

	@Test
	public void shareToMoments() {
		HomeDetailActivity aty = openFromHome("3001");
		aty.findViewById(R.id.tv_home_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShareDialog);
		// Runs pending main-thread work so the dialog is laid out before the widths below are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// Each choice's width must exceed its padding plus the measured width of its label, so no
		// label is clipped.
		for (int id : new int[] { R.id.share_wechat, R.id.share_moments, R.id.share_cancel }) {
			TextView choice = dialog.findViewById(id);
			assertTrue(choice.getText() + " " + choice.getWidth(), choice.getWidth() > choice.getPaddingLeft() + choice.getPaddingRight()
					+ choice.getPaint().measureText(choice.getText().toString()));
		}
		dialog.findViewById(R.id.share_moments).performClick();
		// WXAPIFactory.lastReq holds the last request handed to the WeChat API; choosing moments
		// must send the timeline scene with the house's title.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("锡拉胡同小区", req.message.title);
		// one slash after the host
		assertEquals("http://api.rental.example/h5/House/HouseDetail?house_id=3001",
				((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// Choosing a target also closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void callBackUpToTheDailyLimitWithoutRealName() {
		login("13800000001", "zuke123");
		HomeDetailActivity aty = openFromHome("3001");
		// Taps one more time than HouseState.CALLBACK_LIMIT; with a limit of 3, taps 1 to 3 get
		// the prompt to answer the call and tap 4 does not.
		for (int i = 1; i <= HouseState.CALLBACK_LIMIT + 1; i++) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			aty.findViewById(R.id.ll_house_call).performClick();
			// Each tap must raise a new dialog, so the wait compares against the dialog shown
			// before the tap.
			waitUntil("call-back " + i, () -> ShadowAlertDialog.getLatestAlertDialog() != before);
			String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
			assertEquals(i <= HouseState.CALLBACK_LIMIT, message.startsWith("请注意接听"));
		}
		// The refusal after the limit points to real-name verification.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("实名认证"));
		// One entry for this user and house, counted at exactly the limit, so the refused tap is
		// not counted.
		assertEquals(1, houses().callBacks.size());
		assertEquals(HouseState.CALLBACK_LIMIT, (int) houses().callBacks.values().iterator().next());
	}

	@Test
	public void browsingHistoryFromTheDetailPage() {
		login("13800000001", "zuke123");
		openFromHome("3001");
		// Both houses are opened from the same home screen, and each visit is recorded for user
		// 1001.
		HomeDetailActivity aty = openFromHome("3004");
		waitUntil("both views recorded", () -> houses().historyOf("1001").size() == 2);
		aty.findViewById(R.id.home_spoor).performClick();
		Intent intent = shadowOf(aty).getNextStartedActivity();
		ActivityController<LookAty> look = Robolectric.buildActivity(LookAty.class, intent).setup();
		ListView list = ((PullToRefreshListView) look.get().findViewById(R.id.look_pull_refresh)).getRefreshableView();
		waitUntil("the history", () -> rows(list).getCount() == 2);
		// The history lists the most recent visit first.
		assertEquals("3004", ((LookHouseData) rows(list).getItem(0)).getHouse_id());
		assertEquals("3001", ((LookHouseData) rows(list).getItem(1)).getHouse_id());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("崇文门新世界家园", text(row, R.id.home_item_title));
		row.performClick();
		// A history row opens the detail page of its house like the home list does.
		open(shadowOf(look.get()).getNextStartedActivity(), "3004");

		// the rows are kept in the app's data directory, not in the working directory
		look.pause().stop().destroy();
		// After the history screen is destroyed its rows must be in a file under the app's data
		// directory, and no relative "data" directory may appear.
		File kept = new File(look.get().getApplicationInfo().dataDir, "lookHoseData.txt");
		assertTrue(kept.isFile());
		assertFalse(new File("data").exists());
	}

	@Test
	public void landlordProfileFromTheAvatar() {
		login("13800000001", "zuke123");
		HomeDetailActivity aty = openFromHome("3001");
		// The avatar in the header opens the profile of the landlord, user 1002, carried as
		// "user_id".
		head(aty).findViewById(R.id.home_heart).performClick();
		Intent intent = shadowOf(aty).getNextStartedActivity();
		assertEquals("1002", intent.getStringExtra("user_id"));
		OthersDatum profile = Robolectric.buildActivity(OthersDatum.class, intent).setup().get();
		String url = shadowOf((WebView) profile.findViewById(R.id.web_view_datum)).getLastLoadedUrl();
		// one slash after the host
		assertTrue(url, url.startsWith("https://api.homestay.example/app_h5/house_detail/user.html?uuid="));
		// The token the app holds for the logged-in user, which the profile page must pass on.
		String token = token(aty);
		// The query names the viewer 1001 with that token, and names 1002 both as the profile
		// shown and as the landlord.
		assertTrue(url, url.contains("&userId=1001&accesstoken=" + token + "&user_id=1002&master_id=1002"));
		// Loads the profile page from the URL, so its content is checked as well as its address.
		String html = page(url, null);
		for (String shown : new String[] { "昵称：王房东", "性别：男", "实名认证：已认证", "星级：5星", "锡拉胡同小区　王府井精装两居 近地铁　8500元/月" }) {
			assertTrue(shown, html.contains(shown));
		}
		assertFalse(html, html.contains("王府井一居")); // rented, not listed now
	}

	@Test
	public void aProfileOpensWithoutAStoredLogin() {
		// Built without login, with only the profile's user id, to show the page still loads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OthersDatum.class).putExtra("user_id", "1002");
		OthersDatum profile = Robolectric.buildActivity(OthersDatum.class, intent).setup().get();
		String url = shadowOf((WebView) profile.findViewById(R.id.web_view_datum)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://api.homestay.example/app_h5/house_detail/user.html?"));
	}

	@Test
	public void tapsBeforeTheDetailsLoadDoNothing() {
		// With the network down the details never load, so every tap below happens on an empty
		// page.
		networkDown(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class).putExtra("house_id", "3001");
		HomeDetailActivity aty = Robolectric.buildActivity(HomeDetailActivity.class, intent).setup().get();
		// Share, favourite and sign must not act before the house is known.
		for (int id : new int[] { R.id.tv_home_share, R.id.tv_home_collect, R.id.ll_house_sign }) {
			aty.findViewById(id).performClick();
		}
		// No dialog and no started screen prove all three taps were ignored.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(aty).getNextStartedActivity());
	}

	@Test
	public void loggedOutTapsLeadToLogin() {
		HomeDetailActivity aty = openFromHome("3001");
		// Viewing while logged out records no history.
		assertTrue(houses().history.isEmpty());
		head(aty).findViewById(R.id.home_heart).performClick();
		assertEquals(QuickLogin.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
		aty.findViewById(R.id.ll_house_call).performClick();
		// The call tap first waits on an asynchronous check, so the test peeks without taking the
		// intent and then takes it.
		waitUntil("the login prompt", () -> shadowOf(aty).peekNextStartedActivity() != null);
		assertEquals(DialogActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
		aty.findViewById(R.id.tv_home_collect).performClick();
		// The favourite tap is refused with a toast and stores nothing on the server.
		waitUntil("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(houses().favourites.isEmpty());
		aty.findViewById(R.id.home_spoor).performClick();
		// The history tap answers at once with a toast, so no wait is needed.
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
	}
}
