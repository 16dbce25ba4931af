/*
 * Opens the contract phone check for landlord 1003 and house 3005. It types four middle digits and
 * verifies that the server's refusal is shown in the page's alert text, that the page stays open
 * and that no other screen starts.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VerifyPhoneAtyTest extends AppTest {

	@Test
	public void wrongMiddleDigitsShowTheServerError() {
		login("13800000001", "zuke123");
		Intent sign = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneAty.class)
				.putExtra("master_id", "1003").putExtra("house_id", "3005");
		VerifyPhoneAty verify = Robolectric.buildActivity(VerifyPhoneAty.class, sign).setup().get();
		// The landlord's masked number loads asynchronously. Waiting until the end part is filled
		// ensures the prefix checked next is also present.
		waitUntil("the landlord's masked phone", () -> ((TextView) verify.findViewById(R.id.endNum)).length() > 0);
		assertEquals("137", ((TextView) verify.findViewById(R.id.preNum)).getText().toString());
		type(verify, R.id.code1, "1");
		type(verify, R.id.code2, "2");
		type(verify, R.id.code3, "3");
		// The contract button stays disabled until all four digit boxes are filled, so it is
		// checked after three.
		assertFalse(verify.findViewById(R.id.quick_contract_btn).isEnabled());
		type(verify, R.id.code4, "4");
		click(verify, R.id.quick_contract_btn);
		TextView alert = verify.findViewById(R.id.text_alert);
		waitUntil("the error", () -> alert.getVisibility() == View.VISIBLE);
		assertEquals("手机号码不正确，请重新输入", alert.getText().toString());
		assertFalse(verify.isFinishing());
		// No started activity on the application means the refusal led nowhere.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
