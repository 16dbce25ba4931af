/*
 * Tests the viewing (看房) tab of the tenant home screen. booking() writes a booking straight into
 * the shared RentalServer state, and viewings() reads the adapter the screen holds. The first test
 * checks the empty reminder and that the loading dialog is closed, then that a booking added
 * afterwards shows up after a pause and resume. The second checks that a pull-down refresh with
 * the network down ends and shows an error toast.
 */
package com.lorlenix.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ExpandableListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.activity.ClientAty;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rentalserver.BookApi;
import rentalserver.RentalServer;
import rentalserver.State;

public class ListFragmentTest extends AppTest {

	/** A booking of house 3001 (landlord 1002) by tenant 1001, days from today at 10:00 Beijing time. */
	public static BookApi.Booking booking(int days, String status) {
		// The State lock is held while the id is taken and the booking is added, so both happen as
		// one step for anyone else using the same lock.
		State s = RentalServer.state();
		synchronized (s) {
			BookApi.Booking b = new BookApi.Booking();
			b.book_id = s.newId();
			b.house_id = "3001";
			b.slaver_id = "1001";
			b.master_id = "1002";
			// days is counted from today in State.ZONE; for example, 1 gives tomorrow's date
			// followed by " 10:00:00".
			b.look_date = LocalDate.now(State.ZONE).plusDays(days) + " 10:00:00";
			b.status = status;
			// createtime is in seconds, not milliseconds.
			b.createtime = System.currentTimeMillis() / 1000;
			s.part(BookApi.Bookings.class).bookings.add(b);
			return b;
		}
	}

	/** The viewing list's adapter as the screen holds it now. */
	public static ExpandableListAdapter viewings(android.app.Activity root) {
		// Call this only once the tab's view exists: a missing view fails here with a null.
		return ((PullToRefreshExpandableListView) root.findViewById(R.id.face_pull_refresh_lists)).getRefreshableView().getExpandableListAdapter();
	}

	@Test
	public void anEmptyViewingListClosesTheLoadingAndShowsTheReminderUntilABookingArrives() {
		login("13800000001", "zuke123");
		ActivityController<ClientAty> controller = Robolectric.buildActivity(ClientAty.class).setup();
		ClientAty home = controller.get();
		home.findViewById(R.id.client_tab_look).performClick();
		// The reminder view may not exist until the tab has loaded, hence the null check before
		// reading its visibility.
		waitUntil("the reminder", () -> home.findViewById(R.id.face_linear_reminder) != null
				&& home.findViewById(R.id.face_linear_reminder).getVisibility() == View.VISIBLE);
		// This assumes a loading dialog was shown; the empty result must have closed it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		booking(1, BookApi.PENDING);
		// The booking is added after the first load, so only the pause and resume can bring it
		// onto the screen.
		controller.pause().resume();
		waitUntil("the booking", () -> viewings(home).getGroupCount() == 1);
		assertEquals(View.GONE, home.findViewById(R.id.face_linear_reminder).getVisibility());
		// The tab label is expected to carry the count of viewings.
		assertEquals("看房(1)", ((android.widget.TextView) home.findViewById(R.id.client_tab_look)).getText().toString());
	}

	/** A pull-down refresh of the viewing list that meets no network ends and closes the loading. */
	@Test
	public void aRefreshWithoutNetworkEnds() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.client_tab_look).performClick();
		waitUntil("the reminder", () -> home.findViewById(R.id.face_linear_reminder) != null
				&& home.findViewById(R.id.face_linear_reminder).getVisibility() == View.VISIBLE);
		// After the tab click, the fragment in client_content is the viewing list.
		ListFragment tab = (ListFragment) home.getSupportFragmentManager().findFragmentById(R.id.client_content);
		PullToRefreshExpandableListView pull = home.findViewById(R.id.face_pull_refresh_lists);

		networkDown(true);
		// This puts the view into its refreshing state without scrolling, so the wait below can
		// see that state end.
		pull.setRefreshing(false);
		// The fragment's handler is called directly, as the pull gesture would call it.
		tab.onPullDownToRefresh(pull);
		waitUntil("the failed refresh to end", () -> !pull.isRefreshing());
		// The failure must show this toast as well as ending the refresh.
		assertEquals("网络出错啦", ShadowToast.getTextOfLatestToast());
	}
}
