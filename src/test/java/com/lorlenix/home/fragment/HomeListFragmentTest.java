/*
 * Walks a logged-in tenant from the home screen to the subscribe footer, picks the single
 * suggestion for one community, then types another name before committing. It checks that the rule
 * stored in RentalServer's Subscriptions for user 1001 has item id "0" and the typed name, so the
 * earlier pick's id is not kept.
 */
package com.lorlenix.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.activity.MyAty;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rentalserver.RentalServer;
import rentalserver.Subscriptions;

public class HomeListFragmentTest extends AppTest {

	/** The id of a community picked in the footer must not stay with a name typed afterwards. */
	@Test
	public void aCommunityRetypedAfterAPickIsSubscribedByItsName() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		// Waits until the application has a position; a latitude of 0 counts as none yet.
		waitUntil("the position", () -> LezuApplication.getInstance().getLatitude() != 0);
		home.findViewById(R.id.find_zan).performClick();
		// MyAty is built from the intent the home screen actually started, so it gets whatever
		// extras the click put there.
		ActivityController<MyAty> controller = Robolectric.buildActivity(MyAty.class, shadowOf(home).getNextStartedActivity());
		// Robolectric's getCurrentFocus answers only what a test set; MyAty hides the keyboard of the focused view
		shadowOf(controller.get()).setCurrentFocus(new View(controller.get()));
		MyAty aty = controller.setup().get();
		View footer = aty.getSupportFragmentManager().findFragmentById(R.id.home_fragment).getView();
		// The footer loads on its own, so the test waits for its scroll view to show before
		// typing.
		waitUntil("the subscribe footer (six rows)", () -> footer.findViewById(R.id.homelist_scrollview).getVisibility() == View.VISIBLE);

		EditText community = footer.findViewById(R.id.my_search_edit);
		community.setText("望京");
		// The suggestion popup appears and fills asynchronously; the pick below needs exactly one
		// entry, and it must be at position 0.
		waitUntil("the community", () -> suggestions() != null && suggestions().getAdapter() != null && suggestions().getAdapter().getCount() == 1);
		ListView picked = suggestions();
		picked.performItemClick(picked.getAdapter().getView(0, null, picked), 0, 0);
		// Retyping after the pick is the case under test: the picked community's id must be
		// dropped.
		community.setText("知春里");
		footer.findViewById(R.id.commit_ok).performClick();

		// The list is fetched once, and the wait only re-checks this same list object.
		List<Subscriptions.Rule> rules = RentalServer.state().part(Subscriptions.class).of("1001");
		waitUntil("the stored rule", () -> !rules.isEmpty());
		// "0" is the id expected when no pick applies; the name is the retyped one, not 望京.
		assertEquals(Arrays.asList("0", "知春里"), Arrays.asList(rules.get(0).item_id, rules.get(0).item_name));
	}

	/**
	 * Gives null until some popup exists. Only the latest popup is searched, so an older popup's
	 * list is never returned.
	 */
	private static ListView suggestions() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup == null ? null : (ListView) popup.getContentView().findViewById(R.id.popupwindow_house_listview);
	}
}
