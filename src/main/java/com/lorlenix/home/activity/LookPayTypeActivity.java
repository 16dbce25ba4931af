/*
 * A read-only page. It turns the otherRentB list of fee numbers into names from
 * PayTypeSelectAty.FEES and shows them beside the otherRentC note, showing "无" for either one when
 * it is empty.
 */
package com.lorlenix.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;

/**
 * 房客承担的月摊费用项(otherRentB, 第1..13项的逗号列表)和其他费用说明(otherRentC), 只读
 */
public class LookPayTypeActivity extends BaseNewActivity {
	private String otherRentB, otherRentC;

	@Override
	public boolean getIntentValue() {
		otherRentB = getIntent().getStringExtra("otherRentB");
		otherRentC = getIntent().getStringExtra("otherRentC");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_look_pay_type);
	}

	@Override
	public void setupView() {
		StringBuilder names = new StringBuilder();
		// String.valueOf turns a missing extra into the text "null", which parses to 0 and is
		// skipped, so no names are shown.
		for (String item : String.valueOf(otherRentB).split(",")) {
			// isDigitsOnly returns true for an empty string, and the isEmpty check keeps "" away
			// from parseInt. Example: "1,x,3" turns x into 0 and yields 水费、燃气费.
			int i = TextUtils.isDigitsOnly(item) && !item.isEmpty() ? Integer.parseInt(item) : 0;
			// Numbers are 1-based, so item n names FEES[n-1]; 0 and values above 13 are dropped.
			if (i >= 1 && i <= PayTypeSelectAty.FEES.length) {
				names.append(names.length() == 0 ? "" : "、").append(PayTypeSelectAty.FEES[i - 1]);
			}
		}
		((TextView) findViewById(R.id.client_fees)).setText(names.length() == 0 ? "无" : names);
		((TextView) findViewById(R.id.other_rent_text)).setText(TextUtils.isEmpty(otherRentC) ? "无" : otherRentC);
		findViewById(R.id.look_pay_type_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setModel() {
	}
}
