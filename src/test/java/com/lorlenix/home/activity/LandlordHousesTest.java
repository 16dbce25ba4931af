/*
 * Tests the landlord side against the rental server: the list of the landlord's houses, its
 * counters and banner, publishing, unlisting, editing, photo upload and the welcome dialog. Most
 * tests log in the seed landlord and switch roles from the tenant home. They find each next screen
 * through the application's queue of started intents and build it from that intent. Rows of the
 * house list are made directly from the adapter wrapped inside the list's header adapter. The
 * server state is shared, so the tests edit it under its monitor, then pause and resume the screen
 * so that it reloads.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.QuickLoginTest.token;
import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.adapter.FindFragmentAdapter;
import com.lorlenix.home.vo.GetLandlorHouseVo;
import com.lorlenix.network.model.MapSearchListData;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.HouseState;
import rentalserver.RentalServer;
import rentalserver.State;

public class LandlordHousesTest extends AppTest {
	/**
	 * Message text that identifies the landlord welcome dialog among all dialogs shown.
	 */
	private static final String WELCOME = "在这里发布房源、管理上下架，查看浏览、预约、看房和评价";

	/**
	 * Waits until some screen has been started, then consumes that intent, so each call returns
	 * the next start in order.
	 */
	private static Intent started() {
		waitUntil("a started screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Fails if the next started screen is not of the given type, then builds and sets up that
	 * activity from the same intent so that its extras reach it.
	 */
	private static <T extends Activity> ActivityController<T> start(Class<T> type) {
		Intent intent = started();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The home screen's role switch, as the seed landlord after logging in. */
	private static ActivityController<LandlordAty> landlordHome() {
		login("13900000002", "fangdong123");
		click(Robolectric.buildActivity(ClientAty.class).setup().get(), R.id.tv_head_switch);
		return start(LandlordAty.class);
	}

	/**
	 * The ListView inside the pull-to-refresh wrapper that holds the landlord's houses.
	 */
	private static ListView list(LandlordAty landlord) {
		return ((PullToRefreshListView) landlord.findViewById(R.id.landlord_find_list_view)).getRefreshableView();
	}

	/**
	 * The list adapter wraps the houses adapter to add header and footer views, so the rows come
	 * from the wrapped adapter.
	 */
	private static FindFragmentAdapter rows(ListView list) {
		return (FindFragmentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static List<String> houseIds(LandlordAty landlord) {
		List<String> ids = new ArrayList<>();
		// Reads house ids from the adapter's data in list order, whatever rows are currently
		// inflated.
		for (GetLandlorHouseVo.GetLandlorHouseData d : rows(list(landlord)).getmListStr()) ids.add(d.getHouse_id());
		return ids;
	}

	private static View row(LandlordAty landlord, String houseId) {
		waitUntil("my houses", () -> houseIds(landlord).contains(houseId));
		// Builds a fresh row view for the house's index after waiting for it; a null convertView
		// means no recycled view is reused.
		return rows(list(landlord)).getView(houseIds(landlord).indexOf(houseId), null, list(landlord));
	}

	/** The detail page the house's row opens, with the owner's bar. */
	private static HomeDetailActivity ownDetail(LandlordAty landlord, String houseId) {
		// Clicking the house-info part of the row opens the detail page; the owner's bar is shown
		// only after the page loads, hence the wait.
		row(landlord, houseId).findViewById(R.id.include_houseinfo).performClick();
		HomeDetailActivity detail = start(HomeDetailActivity.class).get();
		waitUntil("the owner's bar", () -> detail.findViewById(R.id.include_public).isShown());
		return detail;
	}

	/** The list header of a detail page as a tenant opens it. */
	private static View tenantDetail(String houseId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class).putExtra("house_id", houseId);
		HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, intent).setup().get();
		ListView body = detail.findViewById(R.id.lv_home_body);
		// The first adapter view is the page header; the house number it shows confirms that the
		// details of this house have arrived.
		waitUntil("the details", () -> body.getAdapter() != null && houseId.equals(text(body.getAdapter().getView(0, null, body), R.id.home_nums)));
		return body.getAdapter().getView(0, null, body);
	}

	@Test
	public void landlordSeesHisHousesWithCountersThatFollowTheState() {
		ActivityController<LandlordAty> controller = landlordHome();
		LandlordAty landlord = controller.get();
		ViewPager banner = landlord.findViewById(R.id.vp_landlord_banner);
		waitUntil("the landlord banners", () -> banner.getAdapter() != null);
		((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
		Intent act = started();
		assertEquals(AppsAcitivity.class.getName(), act.getComponent().getClassName());
		assertEquals("http://api.rental.example/h5/activity.html?act_id=3", act.getStringExtra("url"));
		waitUntil("my houses", () -> houseIds(landlord).size() == 9);
		// The server supplies this order; the new house published in another test appears first in
		// the list.
		assertEquals(Arrays.asList("3001", "3006", "3009", "3002", "3004", "3007", "3012", "3008", "3011"), houseIds(landlord));
		View row = row(landlord, "3001");
		assertEquals("锡拉胡同小区", text(row, R.id.home_item_title));
		assertEquals("8500元/月", text(row, R.id.home_item_money));
		// Counters in row order: views, bookings, visits, comments.
		assertEquals(Arrays.asList("128", "6", "4", "2"), Arrays.asList(text(row, R.id.tv_house_views),
				text(row, R.id.tv_house_order), text(row, R.id.tv_house_look), text(row, R.id.tv_house_comment)));
		int[] counters = {R.id.ll_house_views, R.id.ll_house_order, R.id.ll_house_look, R.id.ll_house_comment};
		for (int i = 0; i < counters.length; i++) {
			// Each counter opens the comment list with peoplelist set to its position plus one, so
			// views give "1" and comments give "4".
			row.findViewById(counters[i]).performClick();
			Intent intent = started();
			assertEquals(CommentList.class.getName(), intent.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), intent.getStringExtra("peoplelist"));
			assertEquals("3001", intent.getStringExtra("house_id"));
		}

		// Opening the house as a tenant counts one view, so views go from 128 to 129.
		tenantDetail("3001");
		State state = RentalServer.state();
		// A comment is added straight into the server's data under its monitor; with 2 comments
		// before, the count below becomes 3.
		synchronized (state) {
			HouseState.Comment comment = new HouseState.Comment();
			comment.house_id = "3001";
			comment.user_id = "1001";
			state.part(HouseState.class).comments.add(comment);
		}
		// Pausing and resuming the landlord screen makes it fetch the list again, which the wait
		// for new counters depends on.
		controller.pause().resume();
		waitUntil("the new counters", () -> "129".equals(text(row(landlord, "3001"), R.id.tv_house_views)));
		assertEquals("3", text(row(landlord, "3001"), R.id.tv_house_comment));
	}

	@Test
	public void publishFromTheListFooterListsTheNewHouse() throws Exception {
		ActivityController<LandlordAty> controller = landlordHome();
		LandlordAty landlord = controller.get();
		ListView list = list(landlord);
		waitUntil("my houses", () -> houseIds(landlord).size() == 9);
		String token = token(landlord);
		// For each footer button: the H5 page name, the clientType value and the publishType value
		// expected in the publish URL.
		String[][] kinds = {{"publishHouse", "4", "1"}, {"coHousePublish", "3", "2"}};
		String url = null, form = null;
		int[] buttons = {R.id.tv_publish_entire, R.id.tv_publish_join};
		for (int i = 0; i < 2; i++) {
			// The publish buttons sit in the last row of the wrapped adapter, which is the footer.
			rows(list).getView(rows(list).getCount() - 1, null, list).findViewById(buttons[i]).performClick();
			PublishHouseActivity publish = start(PublishHouseActivity.class).get();
			url = shadowOf((WebView) publish.findViewById(R.id.web_view)).getLastLoadedUrl();
			assertTrue(url, url.startsWith("https://api.rental.example/app_h5/house/" + kinds[i][0] + ".html?uuid="));
			assertTrue(url, url.contains("&clientType=" + kinds[i][1] + "&"));
			assertTrue(url, url.contains("&userId=1002&accesstoken=" + token + "&publishType=" + kinds[i][2] + "&"));
			form = page(url, null);
			// Only the shared-house form, from the second pass, has the is_hezu select; that form
			// is the one posted below.
			assertEquals(i == 1, form.contains("<select name=\"is_hezu\">"));
		}
		// the shared form, filled in and posted as a browser posts it
		StringBuilder fields = new StringBuilder();
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(form);
		while (hidden.find()) fields.append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8")).append('&');
		Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(form);
		assertTrue(form, action.find());
		// The form's action is resolved against the page URL, so a relative action reaches the
		// same server.
		String target = new URL(new URL(url), action.group(1)).toString();
		// Posting only the hidden fields is refused with a prompt for the community name.
		assertTrue(page(target, fields.toString()).contains("请填写小区名称"));
		String[] typed = {"community_name", "知春里", "address", "海淀区知春路", "bedroom_amount", "3", "build_size", "20", "floor", "5",
				"floor_total", "6", "rent", "3500", "is_hezu", "2"};
		// Typed fields are added after the hidden ones; is_hezu 2 asks for a shared house.
		for (int i = 0; i < typed.length; i += 2) fields.append(typed[i]).append('=').append(URLEncoder.encode(typed[i + 1], "UTF-8")).append('&');
		assertTrue(page(target, fields.toString()).contains("房源发布成功"));
		controller.pause().resume();
		waitUntil("the new house", () -> houseIds(landlord).size() == 10);
		// The new house comes first in the list, so index 0 is the house just published.
		View row = row(landlord, houseIds(landlord).get(0));
		assertEquals("知春里|3500元/月", text(row, R.id.home_item_title) + "|" + text(row, R.id.home_item_money));
		State.House added = RentalServer.state().house(houseIds(landlord).get(0));
		// The stored title combines the community name with the shared-room text; status "1" and
		// the landlord's user id 1002 are also checked.
		assertEquals("知春里 合租次卧|1|1002", added.title + "|" + added.status + "|" + added.master_id);
	}

	@Test
	public void unlistingHidesTheHouseFromTenantsSearchesUntilItIsListedAgain() {
		login("13900000002", "fangdong123");
		// The landlord screen is built directly here, without the role switch.
		LandlordAty landlord = Robolectric.buildActivity(LandlordAty.class).setup().get();
		HomeDetailActivity detail = ownDetail(landlord, "3001");
		assertEquals("下架", text(detail.findViewById(R.id.include_public), R.id.tv_house_status));
		click(detail, R.id.ll_house_status);
		// Unlisting sets the house's status to "3" on the server; listing it again below sets "1".
		waitUntil("the house unlisted", () -> "3".equals(RentalServer.state().house("3001").status));
		waitUntil("the success toast", () -> "操作成功".equals(toast()));

		ClientAty tenant = Robolectric.buildActivity(ClientAty.class).setup().get();
		ListView found = tenant.findViewById(R.id.lv_find_showlist);
		waitUntil("nearby houses", () -> found.getAdapter() != null && found.getAdapter().getCount() > 2);
		List<String> ids = new ArrayList<>();
		// Headers are skipped, and the instanceof check keeps only house entries from the tenant's
		// nearby search.
		for (int i = found.getHeaderViewsCount(); i < found.getAdapter().getCount(); i++) {
			Object item = found.getAdapter().getItem(i);
			if (item instanceof MapSearchListData.ListEntity) ids.add(((MapSearchListData.ListEntity) item).getHouseId());
		}
		assertTrue(ids.toString(), ids.contains("3004"));
		assertFalse(ids.toString(), ids.contains("3001"));

		// A new landlord screen and detail page are opened so that the button label reflects the
		// unlisted status.
		HomeDetailActivity again = ownDetail(Robolectric.buildActivity(LandlordAty.class).setup().get(), "3001");
		assertEquals("上架", text(again.findViewById(R.id.include_public), R.id.tv_house_status));
		click(again, R.id.ll_house_status);
		waitUntil("the house listed again", () -> "1".equals(RentalServer.state().house("3001").status));
	}

	@Test
	public void editsChangeTheHouseTenantsSee() {
		LandlordAty landlord = landlordHome().get();
		click(ownDetail(landlord, "3001"), R.id.ll_house_edit);
		CompileHouse whole = start(CompileHouse.class).get();
		assertEquals("锡拉胡同小区", text(whole.getWindow().getDecorView(), R.id.compile_community));
		assertEquals("601", text(whole.getWindow().getDecorView(), R.id.compile_room_no));
		// Community and room number show at once, but the rent arrives later, so it is waited for
		// before typing.
		waitUntil("the house's fields", () -> "8500".equals(text(whole.getWindow().getDecorView(), R.id.compile_rent)));
		// A rent of 0 is refused with a toast and the screen stays open.
		type(whole, R.id.compile_rent, "0");
		click(whole, R.id.compile_save);
		waitUntil("the refusal", () -> "请填写正确的租金".equals(toast()));
		type(whole, R.id.compile_rent, "8800");
		type(whole, R.id.compile_desc, "新换了沙发。");
		click(whole, R.id.compile_save);
		waitUntil("the save", whole::isFinishing);
		View head = tenantDetail("3001");
		assertEquals("¥8800元", text(head, R.id.home_price));
		// The tenant page shows the new rent with its currency sign and indents the description
		// with two full-width spaces.
		assertEquals("　　新换了沙发。", text(head, R.id.home_details));

		click(ownDetail(landlord, "3002"), R.id.ll_house_edit);
		CompileFlat_shareHouse shared = start(CompileFlat_shareHouse.class).get();
		// House 3002 is a shared house; its edit screen loads with the master-room option checked.
		waitUntil("the room type", () -> ((RadioButton) shared.findViewById(R.id.compile_room_master)).isChecked());
		click(shared, R.id.compile_room_second);
		click(shared, R.id.compile_save);
		waitUntil("the save", shared::isFinishing);
		// After switching to the second bedroom, the tenant detail line ends with that room type.
		assertEquals("东单北大街小区  18㎡  3居室 次卧", text(tenantDetail("3002"), R.id.home_detail));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anUploadedPhotoShowsOnTheHouse() throws Exception {
		LandlordAty landlord = landlordHome().get();
		click(ownDetail(landlord, "3001"), R.id.ll_house_edit);
		CompileHouse edit = start(CompileHouse.class).get();
		click(edit, R.id.compile_pictures);
		ActivityController<UploadPictrueActivity> controller = start(UploadPictrueActivity.class);
		UploadPictrueActivity upload = controller.get();
		GridView grid = upload.findViewById(R.id.gridView1);
		shadowOf(Looper.getMainLooper()).idle();
		// The empty grid holds only the add cell, 100 dp tall; at a density of 1.5 that is 150 px.
		assertEquals(Math.round(100 * upload.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight()); // the "add" cell
		List<String> photos = RentalServer.state().house("3001").photos;
		for (int width : new int[] {40, 50}) { // each photo added keeps its own picture in the grid
			// The add cell is always last; with no new photos cell is 0, and after one upload it
			// is 1.
			int cell = grid.getAdapter().getCount() - 1;
			grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
			Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
			// Picking a photo returns a content URI; the screen then asks for a crop, whose result
			// carries the bitmap as the data extra.
			shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
			Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
			Bitmap photo = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
			shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
			// The house starts with 3 stored photos, so the first upload waits for 4 and the
			// second, with cell 1, waits for 5.
			waitUntil("the upload", () -> photos.size() == cell + 4 && "上传成功".equals(toast()));
			controller.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The grid shows only this session's uploads, in order, each with its own bitmap width;
		// the third child is the add cell.
		assertEquals(40, ((ImageView) grid.getChildAt(0)).getDrawable().getIntrinsicWidth());
		assertEquals(50, ((ImageView) grid.getChildAt(1)).getDrawable().getIntrinsicWidth());
		assertEquals(3, grid.getChildCount());

		assertEquals(5, photos.size());
		// Photos 3 and 4 are the two new uploads; the server stores them at the size they were
		// cropped to.
		BufferedImage served = ImageIO.read(new URL(State.img(photos.get(3))));
		assertEquals(40, served.getWidth());
		assertEquals(30, served.getHeight());
		assertEquals(50, ImageIO.read(new URL(State.img(photos.get(4)))).getWidth());
		// The tenant's picture pager shows all 5 stored photos.
		assertEquals(5, ((ViewPager) tenantDetail("3001").findViewById(R.id.home_pager)).getAdapter().getCount());
	}

	/** A guest who switches to the landlord side and logs in later gets his houses. */
	@Test
	public void guestLandlordLogsInAndGetsHisHouses() {
		// No login here: the switch runs as a guest, the landlord screen shows a not-logged-in
		// toast and no houses.
		click(Robolectric.buildActivity(ClientAty.class).setup().get(), R.id.tv_head_switch);
		ActivityController<LandlordAty> controller = start(LandlordAty.class);
		assertEquals("你好，没有登陆", toast());
		assertTrue(houseIds(controller.get()).isEmpty());
		// Logging in while the screen is paused means the resume reloads the list with the
		// landlord's 9 houses.
		controller.pause();
		login("13900000002", "fangdong123");
		controller.resume();
		waitUntil("my houses", () -> houseIds(controller.get()).size() == 9);
	}

	/** The welcome dialog that is showing, or null. */
	private static AlertDialog welcome() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// A dialog counts only if it is an AlertDialog that is still showing and has the
			// welcome message; returns null when none matches.
			if (d instanceof AlertDialog && d.isShowing() && WELCOME.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void welcomeShowsOnceUntilLogout() {
		LandlordAty landlord = landlordHome().get();
		welcome().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After confirming once, a new landlord screen shows no welcome.
		Robolectric.buildActivity(LandlordAty.class).setup();
		assertNull(welcome());

		landlord.findViewById(R.id.root_install).performClick();
		InstallAty settings = start(InstallAty.class).get();
		click(settings, R.id.btn_quit);
		// Logging out from settings needs a confirmation; after it the welcome shows again on the
		// next landlord screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the logout", settings::isFinishing);
		Robolectric.buildActivity(LandlordAty.class).setup();
		assertNotNull(welcome());
	}
}
