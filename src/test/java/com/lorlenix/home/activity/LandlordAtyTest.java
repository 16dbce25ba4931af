/*
 * Tests the switch between tenant and landlord roles on the home screens, run against the
 * in-process rental server. Each test logs in the same tenant account and clicks the header
 * switch. It then checks the next started screen and the user record the server holds.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.QuickLoginTest.token;
import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.lorlenix.AppTest;
import com.lorlenix.activity.LoginBack;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LoginStateTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rentalserver.RentalServer;
import rentalserver.State;

public class LandlordAtyTest extends AppTest {

	@Test
	public void tenantSwitchesToLandlordAndBackThroughTheServer() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		// Token before the switch, kept to show that the switch replaces it.
		String first = token(home);
		click(home, R.id.tv_head_switch);
		LandlordAty landlord = next(LandlordAty.class);
		assertTrue(home.isFinishing());
		assertTrue(landlord.getLandlordFindFragment().isAdded());
		State.User user = RentalServer.state().user("1001");
		assertEquals("1", user.current_role);
		// The role change must not appear among the requests the server saw in cleartext.
		assertFalse(RentalServer.state().cleartext.contains("/app/ChangeCurrentRole"));
		// The stored identity follows the server's role: 1 here, and 0 after switching back below.
		assertEquals(1, DentityTool.getPreferences(landlord).getDentity());
		assertNotEquals(first, token(landlord));
		// The server resolves the new token to the same user object that the role was written to.
		assertSame(user, RentalServer.state().caller("1001", token(landlord)));

		click(landlord, R.id.tv_landlord_switch);
		ClientAty tenant = next(ClientAty.class);
		assertTrue(landlord.isFinishing());
		assertFalse(tenant.isFinishing());
		// Switching back writes "0" into the same user object fetched above.
		assertEquals("0", user.current_role);
		assertEquals(0, DentityTool.getPreferences(tenant).getDentity());
	}

	@Test
	public void aSwitchWithNoReplyKeepsTheTenantScreenForTheNextTry() throws InterruptedException {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		letRepliesArrive(); // the home tabs' replies close the shared loading box too
		// With the network down the switch gets no reply, so the test waits for the loading dialog
		// to close instead of waiting for a new screen.
		networkDown(true);
		click(home, R.id.tv_head_switch);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil("the loading to close", () -> !loading.isShowing());
		networkDown(false);
		// The failed try leaves the tenant home open, so a second click on it works once the
		// network is back.
		assertFalse(home.isFinishing());
		click(home, R.id.tv_head_switch);
		next(LandlordAty.class);
		assertEquals("1", RentalServer.state().user("1001").current_role);
	}

	@Test
	public void aTokenTheServerNoLongerAcceptsEndsTheSession() {
		login("13800000001", "zuke123");
		State state = RentalServer.state();
		// Dropping every issued token under the state's monitor makes the server refuse this
		// session's token on its next call.
		synchronized (state) {
			state.tokens.clear();
		}
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		click(home, R.id.tv_head_switch);
		LoginBack back = next(LoginBack.class);
		assertFalse(LoginStateTool.isLogin(back));
		// The refused switch leaves the stored role unchanged.
		assertEquals("0", state.user("1001").current_role);
		click(back, R.id.login_back_true);
		// Confirming the back-to-login prompt starts a screen with the logout_asTravel extra set
		// to true.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getBooleanExtra("logout_asTravel", false));
	}
}
