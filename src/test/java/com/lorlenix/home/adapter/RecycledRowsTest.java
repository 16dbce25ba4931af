/*
 * Binds list rows into views that already showed another item, the way a ListView reuses row
 * views, and checks that nothing of the earlier item stays: no text, image, rating or button.
 * Helpers unwrap header adapters, find an item's position by a predicate, and rebind one position
 * into the view of another. Each test first seeds the fake server so the list holds an item that
 * lacks something its neighbour has: tags, a house, a score or a picture. The tests cover the home
 * list, the search list, the order list, the comments of a house and the deals of a house.
 */
package com.lorlenix.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.activity.CommentAllActivity;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.MyAty;
import com.lorlenix.home.fragment.HomeListFragment;
import com.lorlenix.network.model.MapSearchListData;
import com.lorlenix.network.model.OrderListData;
import com.lorlenix.network.model.SearchHouseItem;
import com.lorlenix.network.model.TransactionHouseData;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rentalserver.HouseState;
import rentalserver.OrderApi;
import rentalserver.RentalServer;
import rentalserver.State;

/** The lists' rows bound into a view that showed another item, as a ListView recycles its views: each shows only its own item. */
public class RecycledRowsTest extends AppTest {

	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Lists with header views wrap their adapter. Positions are counted in the wrapped adapter
		// so that they match getItem.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The position of the first item that holds, or -1. */
	private static int at(ListAdapter a, Predicate<Object> item) {
		// A null adapter counts as empty, so waits can poll before the list has an adapter.
		for (int i = 0; a != null && i < a.getCount(); i++) if (item.test(a.getItem(i))) return i;
		return -1;
	}

	/** The row of position to, bound into the view that showed position from. */
	private static View recycled(ListAdapter a, int from, int to) {
		// The inner getView binds position from into a new view, and the outer call rebinds that
		// same view for position to, just as recycling would.
		return a.getView(to, a.getView(from, null, null), null);
	}

	/** House 3002 is listed without tags, 3003 with four; 3001 keeps its three. */
	private static void tagHouses() {
		State s = RentalServer.state();
		synchronized (s) {
			s.house("3002").tags = null;
			// Four tags let the test check that a row shows only its first three.
			s.house("3003").tags = "近地铁,拎包入住,南北通透,电梯房";
		}
	}

	private static void assertOwnTags(ListView list, Function<Object, String> house) {
		waitUntil("the houses", () -> at(rows(list), o -> "3003".equals(house.apply(o))) >= 0);
		ListAdapter a = rows(list);
		int from = at(a, o -> "3001".equals(house.apply(o)));
		// Each case gives a house id and its three expected tag texts. 3002 must show three blanks
		// after a row that had tags, and 3003 must show the first three of its four.
		for (String[] row : new String[][] { { "3002", "", "", "" }, { "3003", "近地铁", "拎包入住", "南北通透" } }) {
			// Both rows are bound into the view of house 3001, which showed three tags of its own.
			View view = recycled(a, from, at(a, o -> row[0].equals(house.apply(o))));
			assertEquals(Arrays.asList(row).subList(1, 4), Arrays.asList(text(view, R.id.tv_advantage_point1),
					text(view, R.id.tv_advantage_point2), text(view, R.id.tv_advantage_point3)));
		}
	}

	@Test
	public void homeListRowsShowOnlyTheirOwnTags() {
		tagHouses();
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		assertOwnTags(home.findViewById(R.id.lv_find_showlist),
				o -> o instanceof MapSearchListData.ListEntity ? ((MapSearchListData.ListEntity) o).getHouseId() : null);
	}

	@Test
	public void searchListRowsShowOnlyTheirOwnTags() {
		tagHouses();
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		// The search is opened only after a location fix, which shows up as a nonzero latitude.
		waitUntil("the position", () -> LezuApplication.getInstance().getLatitude() != 0);
		home.findViewById(R.id.fragment_head_edit).performClick();
		// The search activity is built from the intent the home screen started, so it gets
		// whatever extras the header click put in.
		ActivityController<MyAty> search = Robolectric.buildActivity(MyAty.class, shadowOf(home).getNextStartedActivity());
		shadowOf(search.get()).setCurrentFocus(new View(search.get())); // MyAty hides the keyboard of the focused view
		HomeListFragment list = (HomeListFragment) search.setup().get().getSupportFragmentManager().findFragmentById(R.id.home_fragment);
		assertOwnTags(list.mListView, o -> o instanceof SearchHouseItem ? ((SearchHouseItem) o).getHouseId() : null);
	}

	@Test
	public void anOrderWithoutItsHouseOffersNoActionsOrDetailsOfTheOrderBefore() {
		login("13800000001", "zuke123");
		State s = RentalServer.state();
		String[] ids = new String[3];
		synchronized (s) {
			for (int i = 0; i < 3; i++) { // an order of house 3001, one whose house the server no longer has, one paid by card
				OrderApi.Order o = new OrderApi.Order();
				o.order_id = ids[i] = s.newId();
				// Only order 0 keeps a house; orders 1 and 2 have none.
				o.house_id = i == 0 ? "3001" : null;
				o.type = i == 2 ? "post" : "contract";
				o.slaver_id = "1001";
				o.master_id = "1002";
				o.rent = 8000;
				// Order 2 waits for payment, while the other two wait for the landlord.
				OrderApi.setStatus(o, i == 2 ? OrderApi.STATUS_WAIT_PAY : OrderApi.STATUS_WAIT_LANDLORD);
				s.part(OrderApi.Orders.class).orders.add(o);
			}
		}
		LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TRANSATION2);
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.order_list)).getRefreshableView();
		waitUntil("the orders", () -> rows(list).getCount() == 3);
		int[] at = new int[3];
		for (int i = 0; i < 3; i++) {
			String id = ids[i];
			// The list need not keep the insertion order, so each order's position is looked up by
			// its id.
			at[i] = at(rows(list), o -> id.equals(((OrderListData) o).getOrder_id()));
		}
		// Order 1 bound over order 0's row must hide the house actions.
		assertEquals(View.GONE, recycled(rows(list), at[0], at[1]).findViewById(R.id.operate_house).getVisibility());
		// Order 2 bound over order 0's row must blank the house text.
		assertEquals("", text(recycled(rows(list), at[0], at[2]), R.id.home_item_home));
		// Bound back over order 2's row, order 0 must show its third tag again.
		assertEquals(View.VISIBLE, recycled(rows(list), at[2], at[0]).findViewById(R.id.tv_advantage_point3).getVisibility());
	}

	@Test
	public void aCommentWithoutAScoreShowsNoStars() {
		State s = RentalServer.state();
		synchronized (s) {
			// An empty point string on every comment of house 3001 is the case without a score.
			for (HouseState.Comment c : s.part(HouseState.class).comments) if ("3001".equals(c.house_id)) c.point = "";
		}
		CommentAllActivity all = Robolectric.buildActivity(CommentAllActivity.class, new Intent().putExtra("house_id", "3001")).setup().get();
		ListView list = all.findViewById(R.id.comment_all_list);
		waitUntil("the comments", () -> list.getAdapter() != null);
		// Row 1 is bound over row 0's view. The expected text identifies row 1, and its rating
		// must be 0.
		View row = recycled(list.getAdapter(), 0, 1);
		assertEquals("交通方便，楼道有点旧。", text(row, R.id.text_comment_content));
		assertEquals(0, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0);

		// the newest comment on the house page too
		HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, new Intent().putExtra("house_id", "3001")).setup().get();
		ListView body = detail.findViewById(R.id.lv_home_body);
		waitUntil("the first comment", () -> body.getAdapter() != null && text(body.getAdapter().getView(0, null, body), R.id.other_user_nickname).length() > 0);
		// The house page shows the newest comment, which has the same empty score and must show
		// zero stars.
		assertEquals(0, ((RatingBar) body.getAdapter().getView(0, null, body).findViewById(R.id.ratingBar2)).getRating(), 0);
	}

	@Test
	public void aDealWithoutAPictureShowsNoneOfTheDealBefore() {
		State s = RentalServer.state();
		synchronized (s) {
			s.house("3001").status = "2"; // rented too: the community's two deals, 3011 listed without a picture
			s.house("3011").photos.clear();
		}
		HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, new Intent().putExtra("house_id", "3001")).setup().get();
		ListView body = detail.findViewById(R.id.lv_home_body);
		waitUntil("the house", () -> body.getAdapter() != null && "3001".equals(text(body.getAdapter().getView(0, null, body), R.id.home_nums)));
		// This control switches the body list to the community's deals.
		body.getAdapter().getView(0, null, body).findViewById(R.id.like_house_right).performClick();
		waitUntil("the deals", () -> rows(body) instanceof TransactionHouseAdapter && rows(body).getCount() == 2);
		ListAdapter deals = rows(body);
		// The deal with a picture is found by its non-empty picture URL. With exactly two deals,
		// the other one is at 1 - pictured.
		int pictured = at(deals, o -> !((TransactionHouseData) o).getPic_url().isEmpty());
		View row = deals.getView(pictured, null, body);
		ImageView picture = row.findViewById(R.id.item_detaillike_house_img);
		// The picture loads asynchronously, so the test waits for it before rebinding.
		waitUntil("the picture", () -> picture.getDrawable() != null);
		deals.getView(1 - pictured, row, body);
		// Rebinding the view for the deal without a picture must clear the image the previous deal
		// set.
		assertNull(picture.getDrawable());
	}
}
