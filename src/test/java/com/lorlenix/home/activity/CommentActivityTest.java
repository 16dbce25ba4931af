/*
 * Robolectric tests of the comment flow, run against the in-process RentalServer state. They cover
 * a tenant rating a viewed house from the pending list, the refusals a comment can meet, a
 * landlord rating a tenant from his viewing list, and the landlord's per-house people lists. Each
 * test seeds bookings with ListFragmentTest's booking helper, logs in, and drives screens by
 * clicks and typed text. It waits on the asynchronous requests with waitUntil. It then checks both
 * what the screens show and what the server recorded: comments, the house's evaluate_times, and
 * per-endpoint call counts.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static com.lorlenix.home.activity.ViewingTest.firstRow;
import static com.lorlenix.home.activity.ViewingTest.waitForRows;
import static com.lorlenix.home.fragment.ListFragmentTest.booking;
import static com.lorlenix.home.fragment.ListFragmentTest.viewings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rentalserver.BookApi;
import rentalserver.HouseState;
import rentalserver.RentalServer;
import rentalserver.State;

public class CommentActivityTest extends AppTest {

	/**
	 * Returns the server's live comment list rather than a copy, so the tests read its size before
	 * a commit and the entries added after it.
	 */
	static List<HouseState.Comment> comments() {
		return RentalServer.state().part(HouseState.class).comments;
	}

	/**
	 * Both CommentListActivity and CommentList show their rows in this same list view, so one
	 * helper serves both.
	 */
	static ListView list(android.app.Activity screen) {
		return screen.findViewById(R.id.comment_list_view);
	}

	@Test
	public void tenantCommentsFromThePendingListAndTheHouseShowsTheComment() {
		// The -1 puts the viewing before today, so the tenant may comment on it; the second test
		// shows that a +1 booking is refused until its date is moved back.
		BookApi.Booking booking = booking(-1, BookApi.ACCEPTED);
		login("13800000001", "zuke123");
		// Robolectric does not start the screen that the tap asks for, so the test builds
		// CommentListActivity from the captured intent. It keeps the controller so that it can
		// pause and resume the screen later.
		click(Robolectric.buildActivity(ServerCenterAty.class).setup().get(), R.id.no_comment);
		ActivityController<CommentListActivity> controller = Robolectric.buildActivity(CommentListActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		CommentListActivity pending = controller.get();
		// The list fills asynchronously, and the one seeded booking is expected to be its only
		// row.
		waitUntil("the pending viewing", () -> list(pending).getAdapter().getCount() == 1);
		View row = list(pending).getAdapter().getView(0, null, list(pending));
		assertEquals("锡拉胡同小区 2室1厅", text(row, R.id.people_name));
		assertEquals("看房时间:" + booking.look_date + "  房东:王房东", text(row, R.id.people_info));

		// Tapping the row starts CommentActivity with that booking's data, and next() builds that
		// started screen.
		list(pending).performItemClick(row, 0, 0);
		CommentActivity comment = next(CommentActivity.class);
		((RatingBar) comment.findViewById(R.id.comment_rating)).setRating(4);
		type(comment, R.id.comment_content, "房东准时，房子干净");
		click(comment, R.id.comment_commit);
		waitUntil("the comment", comment::isFinishing);
		assertEquals("评价成功", toast());
		HouseState.Comment added = comments().get(comments().size() - 1);
		// Type "0" marks a tenant commenting on a house, and user 1001 is the tenant who logged in
		// above.
		assertEquals(Arrays.asList("3001", "1001", "0", "4", "房东准时，房子干净"), Arrays.asList(added.house_id, added.user_id, added.type, added.point, added.content));
		// The seeded house starts at 2, as the landlord test confirms, so the tenant's comment
		// takes the count from 2 to 3.
		assertEquals(3, RentalServer.state().house("3001").evaluate_times);

		// Resuming reloads the list. Waiting for the second GetNoEvaluateList call keeps the
		// empty-list check from passing on the stale first load.
		controller.pause().resume();
		waitUntil("the empty list", () -> RentalServer.state().calls.get("GetNoEvaluateList") == 2 && list(pending).getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, pending.findViewById(R.id.comment_list_empty).getVisibility());

		// The house page must show the new comment first; its text starts with two full-width
		// spaces, exactly as the row renders it.
		HomeDetailActivity house = Robolectric.buildActivity(HomeDetailActivity.class, new Intent().putExtra("house_id", "3001")).setup().get();
		ListView body = house.findViewById(R.id.lv_home_body);
		waitUntil("the newest comment", () -> body.getAdapter() != null
				&& "　　房东准时，房子干净".equals(text(body.getAdapter().getView(0, null, body), R.id.other_detail_user)));
		assertEquals("4分", text(body.getAdapter().getView(0, null, body), R.id.ratingnum));
	}

	@Test
	public void aCommentNeedsTheViewingDoneAndTextAndComesOnce() {
		// This viewing lies a day ahead, so the first commit must be refused.
		BookApi.Booking booking = booking(1, BookApi.ACCEPTED);
		login("13800000001", "zuke123");
		// The intent carries by hand the extras that the comment screen reads: the booking, the
		// landlord 1002, the tenant 1001, house 3001 and type 0.
		Intent intent = new Intent().putExtra("bookId", booking.book_id).putExtra("masterId", "1002").putExtra("userId", "1001")
				.putExtra("houseId", "3001").putExtra("type", 0);
		CommentActivity early = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		type(early, R.id.comment_content, "还没看");
		click(early, R.id.comment_commit);
		// The refusal leaves the screen open, so the same screen is reused for the next tries.
		waitUntil("the refusal", () -> "看房之后才能评价".equals(toast()));

		State state = RentalServer.state();
		// The lock is on the shared State because the server side reads the booking on its own
		// thread.
		synchronized (state) {
			// The look date moves to yesterday at 10:00 in the server's zone, which makes the
			// viewing count as done.
			booking.look_date = LocalDate.now(State.ZONE).minusDays(1) + " 10:00:00";
		}
		// Text of only a space counts as empty and is refused with its own message.
		type(early, R.id.comment_content, " ");
		click(early, R.id.comment_commit);
		waitUntil("the text asked for", () -> "请填写评价内容".equals(toast()));
		type(early, R.id.comment_content, "不错");
		click(early, R.id.comment_commit);
		waitUntil("the comment", early::isFinishing);

		// A fresh screen with the same intent stands for a second comment on the same booking. It
		// must stay open, and the stored comments must still hold the first text exactly once.
		CommentActivity again = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		type(again, R.id.comment_content, "再评一次");
		click(again, R.id.comment_commit);
		waitUntil("the second refused", () -> "您已评价过了".equals(toast()));
		assertFalse(again.isFinishing());
		assertEquals(1, comments().stream().filter(c -> "1001".equals(c.user_id) && "不错".equals(c.content)).count());
	}

	@Test
	public void landlordCommentsOnTheTenantFromHisViewingListWithoutTouchingTheHouse() {
		booking(-1, BookApi.ACCEPTED);
		// The count is taken before the commit, so the landlord's comment is found at index
		// before.
		int before = comments().size();
		login("13900000002", "fangdong123");
		LandlordAty landlord = Robolectric.buildActivity(LandlordAty.class).setup().get();
		click(landlord, R.id.landlord_tab_look);
		waitForRows(landlord);
		// The middle button of the first viewing row offers the comment action until the landlord
		// has commented.
		assertEquals(Arrays.asList("预约成功", "去评价", "联系房客"), firstRow(landlord));
		viewings(landlord).getChildView(0, 0, false, null, null).findViewById(R.id.look_house_operate1).performClick();
		CommentActivity comment = next(CommentActivity.class);
		// The title reads as rating the tenant, which shows that the screen opened in landlord
		// mode.
		assertEquals("评价房客", text(comment.getWindow().getDecorView(), R.id.comment_title));
		type(comment, R.id.comment_content, "守时有礼貌");
		click(comment, R.id.comment_commit);
		waitUntil("the comment", comment::isFinishing);
		HouseState.Comment added = comments().get(before);
		// The author is the landlord 1002 with type "1". The point is "5" because the test never
		// touches the rating bar.
		assertEquals(Arrays.asList("1002", "1", "5"), Arrays.asList(added.user_id, added.type, added.point));
		// The count stays at the seeded 2: a landlord's comment on a tenant does not count toward
		// the house.
		assertEquals(2, RentalServer.state().house("3001").evaluate_times);

		// Switching tabs away and back reloads the viewing list. Idling the main looper in between
		// lets the first switch finish before the second tap.
		landlord.findViewById(R.id.landlord_tab_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		landlord.findViewById(R.id.landlord_tab_look).performClick();
		waitForRows(landlord);
		// After the comment, the same button reads as already commented.
		assertEquals(Arrays.asList("预约成功", "已评价", "联系房客"), firstRow(landlord));
	}

	@Test
	public void landlordsCountersListThePeopleOfHisHouse() {
		// The test seeds a future pending booking, a past accepted one, and a seen record for
		// tenant 1001 on house 3001, so that the four lists have something to count.
		booking(1, BookApi.PENDING);
		booking(-1, BookApi.ACCEPTED);
		State state = RentalServer.state();
		synchronized (state) {
			state.part(HouseState.class).seen("1001", "3001");
		}
		login("13900000002", "fangdong123");
		// These are the expected row counts for peoplelist values "1" to "4", in that order.
		int[] counts = {1, 2, 1, 2};
		for (int i = 0; i < 4; i++) {
			CommentList people = Robolectric.buildActivity(CommentList.class, new Intent().putExtra("peoplelist", String.valueOf(i + 1))
					.putExtra("house_id", "3001")).setup().get();
			// The count is copied into a local because the lambda needs an effectively final
			// value.
			int n = counts[i];
			waitUntil("the people " + (i + 1), () -> list(people).getAdapter() != null && list(people).getAdapter().getCount() == n);
			// List "3" is also checked row by row. Its one row shows the tenant with a time ending
			// in 10:00, and tapping it opens DetilAty for that tenant.
			if (i == 2) {
				View row = list(people).getAdapter().getView(0, null, list(people));
				assertEquals("张小租", text(row, R.id.people_name));
				assertTrue(text(row, R.id.people_info).endsWith(" 10:00"));
				list(people).performItemClick(row, 0, 0);
				DetilAty detail = next(DetilAty.class);
				waitUntil("the customer", () -> "张小租".equals(text(detail.getWindow().getDecorView(), R.id.detil_name)));
				assertTrue(text(detail.getWindow().getDecorView(), R.id.detil_info).contains("未实名认证"));
			}
		}
		// House 3002 has no bookings, so this list must end empty.
		CommentList nobody = Robolectric.buildActivity(CommentList.class, new Intent().putExtra("peoplelist", "2").putExtra("house_id", "3002")).setup().get();
		// An empty adapter also counts 0 rows, so the test instead waits for getBookPeopleList's
		// call count to reach 2. That marks this screen's request as answered.
		waitUntil("the empty list", () -> RentalServer.state().calls.get("getBookPeopleList") == 2);
		assertEquals(View.VISIBLE, nobody.findViewById(R.id.comment_list_empty).getVisibility());
	}
}
