/*
 * Covers the three verification rows of the settings screen against the fake rental server: real
 * name with an ID number, personal e-mail, and company e-mail confirmed with a mailed code. A
 * helper logs in, opens the settings and waits for the profile to load, because the rows need it.
 * Each test then clicks a row, fills the page it opens, and checks both the toasts and the user's
 * fields in the server state. A further test shows that when the network is down, the real-name
 * row opens nothing.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import rentalserver.ProfileApi;
import rentalserver.RentalServer;
import rentalserver.State;

/** Real name, e-mail and company e-mail, each from its row in the settings. */
public class VerificationTest extends AppTest {

	/**
	 * Waiting for the phone value ensures the profile request has finished before any row is
	 * clicked. The network-down test below shows a row clicked without the profile opens no page.
	 */
	static SettingAty settings() {
		login("13800000001", "zuke123");
		SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
		TextView phone = settings.findViewById(R.id.phone_value);
		waitUntil("the profile", () -> "13800000001".equals(phone.getText().toString()));
		return settings;
	}

	@Test
	public void theRealNameIsVerifiedWithAValidIdNumber() {
		click(settings(), R.id.username_layout);
		IdentityProveAty prove = next(IdentityProveAty.class);
		type(prove, R.id.identity_name, "张晓");
		// This number differs from the accepted one only in the final check digit of the 18-digit
		// ID format, so it is refused and name_auth stays "0".
		type(prove, R.id.identity_card, "110105199003071230");
		click(prove, R.id.identity_commit);
		waitUntil("the refusal", () -> "身份证号码不正确".equals(toast()));
		State.User user = RentalServer.state().user("1001");
		// The user object is the server's own entry, so the same reference shows the later update
		// without being fetched again.
		assertEquals("0", user.name_auth);

		type(prove, R.id.identity_card, "110105199003071239");
		click(prove, R.id.identity_commit);
		waitUntil("the verification", prove::isFinishing);
		assertEquals("1", user.name_auth);
		assertEquals("110105199003071239", user.id_card);

		// verified: the settings show the name and open the proof page without its button
		SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
		TextView name = settings.findViewById(R.id.username_value);
		waitUntil("the verified name", () -> "张晓".equals(name.getText().toString()));
		click(settings, R.id.username_layout);
		IdentityProveAty shown = next(IdentityProveAty.class);
		// For a verified user the proof page hides its commit button and only displays the stored
		// name.
		assertEquals(View.GONE, shown.findViewById(R.id.identity_commit).getVisibility());
		TextView shownName = shown.findViewById(R.id.identity_name);
		waitUntil("the name", () -> "张晓".equals(shownName.getText().toString()));
	}

	@Test
	public void theRealNameRowOpensNothingWithoutTheProfile() {
		login("13800000001", "zuke123");
		// The login succeeds first, so only the profile load of the settings screen fails.
		networkDown(true);
		SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
		click(settings, R.id.username_layout);
		// Because the profile never arrived, the row click must not start the proof page.
		assertNull(Screens.started(IdentityProveAty.class));
	}

	@Test
	public void anEmailAddressIsSentItsConfirmation() {
		click(settings(), R.id.email_layout);
		MyEmailAty mail = next(MyEmailAty.class);
		type(mail, R.id.my_email, "xiaozu@example.com");
		click(mail, R.id.my_email_send);
		waitUntil("the mail", mail::isFinishing);
		// The toast is read after the page has finished, so the confirmation outlives the
		// activity.
		assertEquals("验证邮件已发送至xiaozu@example.com", toast());
		assertEquals("xiaozu@example.com", RentalServer.state().user("1001").email);
	}

	@Test
	public void theCompanyEmailIsApprovedWithTheCodeSentToIt() {
		click(settings(), R.id.lezuwork_layout);
		WorkActivity work = next(WorkActivity.class);
		type(work, R.id.work_email, "xiaozu@lorlenix-tech.cn");
		click(work, R.id.work_onclick);
		ProfileApi.Profiles profiles = RentalServer.state().part(ProfileApi.Profiles.class);
		waitUntil("the code", () -> "验证码已发送至xiaozu@lorlenix-tech.cn".equals(toast()));
		// Index 1 of the user's entry holds the code the page expects to have typed back.
		String code = profiles.companyCodes.get("1001")[1];

		// The wrong code is chosen so it can never equal the issued one: "111111" when the code
		// happens to be "000000", otherwise "000000".
		type(work, R.id.work_code, code.equals("000000") ? "111111" : "000000");
		click(work, R.id.work_right_1);
		waitUntil("the refusal", () -> "验证码错误".equals(toast()));
		type(work, R.id.work_code, code);
		((EditText) work.findViewById(R.id.work_code)).onEditorAction(EditorInfo.IME_ACTION_SEND); // confirmed from the keyboard
		waitUntil("the approval", work::isFinishing);
		// The address reaches the server's company e-mail map only after the right code is
		// confirmed.
		assertEquals("xiaozu@lorlenix-tech.cn", profiles.companyEmails.get("1001"));
	}
}
