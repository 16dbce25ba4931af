/*
 * Edits the logged-in tenant's profile from the settings screen and checks that the new nickname
 * and sex reach the server's user record and the home screen. Each check of asynchronously loaded
 * text polls with waitUntil instead of asserting at once.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import rentalserver.RentalServer;
import rentalserver.State;

public class MyInfoEditAtyTest extends AppTest {

	@Test
	public void anEditedNicknamePersists() {
		login("13800000001", "zuke123");
		SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
		click(settings, R.id.userinformation);
		MyInfoEditAty edit = next(MyInfoEditAty.class);
		TextView nickname = edit.findViewById(R.id.info_nickname);
		// The nickname field is filled only after the profile answer arrives, so the test waits
		// for it before asserting on the preselected sex button.
		waitUntil("the profile", () -> "张小租".equals(nickname.getText().toString()));
		assertTrue(((RadioButton) edit.findViewById(R.id.info_sex_girl)).isChecked());
		type(edit, R.id.info_nickname, "小租同学");
		click(edit, R.id.info_sex_boy);
		click(edit, R.id.info_save);
		waitUntil("the save", edit::isFinishing);
		// User 1001 is the account behind phone 13800000001, so its record shows what the save
		// request stored.
		State.User user = RentalServer.state().user("1001");
		assertEquals("小租同学", user.nickname);
		// Tapping info_sex_boy before saving makes the stored sex "1".
		assertEquals("1", user.sex);

		// A freshly built home screen loads the profile again, so it shows the saved nickname only
		// if the server kept it.
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		TextView name = home.findViewById(R.id.name_text);
		waitUntil("the drawer", () -> "小租同学".equals(name.getText().toString()));
	}
}
