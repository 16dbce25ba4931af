/*
 * Lets the landlord tick which monthly fees they bear and add a note, then returns both to the
 * caller. setupView builds one CheckBox per FEES entry, in order, and ticks those whose 1-based
 * number appears in the incoming comma list. OK rebuilds the list from the ticked boxes and
 * returns otherRentA and the trimmed otherRentC with RESULT_OK. Back finishes without setting a
 * result.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 房东承担的月摊费用项: 勾选第1..13项, 以逗号列表otherRentA返回; otherRentC为其他费用的说明
 */
public class PayTypeSelectAty extends BaseNewActivity implements View.OnClickListener {
	/**
	 * The order is fixed by the numbering: item n in the lists is FEES[n-1], and
	 * LookPayTypeActivity reads lists with the same numbering.
	 */
	static final String[] FEES = { "水费", "电费", "燃气费", "宽带费", "物业费", "有线电视费", "卫生费", "供暖费", "停车费", "电梯费",
			"维修费", "保洁费", "其他费用" };
	private LinearLayout feeItems;
	private EditText otherRent;
	private String otherRentA, otherRentC;

	@Override
	public boolean getIntentValue() {
		otherRentA = getIntent().getStringExtra("otherRentA");
		otherRentC = getIntent().getStringExtra("otherRentC");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_pay_type_select);
	}

	@Override
	public void setupView() {
		feeItems = (LinearLayout) findViewById(R.id.fee_items);
		// A missing extra becomes "null", which matches no number, so nothing starts ticked.
		// Numbers are matched as exact strings, so " 2" would not tick the second box.
		List<String> chosen = Arrays.asList(String.valueOf(otherRentA).split(","));
		for (int i = 0; i < FEES.length; i++) {
			CheckBox box = new CheckBox(this);
			box.setText(FEES[i]);
			box.setChecked(chosen.contains(String.valueOf(i + 1)));
			feeItems.addView(box);
		}
		otherRent = (EditText) findViewById(R.id.other_rent);
		otherRent.setText(otherRentC);
		findViewById(R.id.pay_type_back).setOnClickListener(this);
		findViewById(R.id.pay_type_ok).setOnClickListener(this);
	}

	@Override
	public void setModel() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_type_ok) {
			StringBuilder items = new StringBuilder();
			// Relies on feeItems holding only the CheckBoxes added in setupView, so child i is fee
			// i+1. Ticking 水费 and 燃气费 gives "1,3".
			for (int i = 0; i < feeItems.getChildCount(); i++) {
				if (((CheckBox) feeItems.getChildAt(i)).isChecked()) {
					items.append(items.length() == 0 ? "" : ",").append(i + 1);
				}
			}
			Intent data = new Intent();
			data.putExtra("otherRentA", items.toString());
			data.putExtra("otherRentC", otherRent.getText().toString().trim());
			setResult(RESULT_OK, data);
		}
		// Both buttons end here. Back reaches this line with no result set, so the caller gets
		// RESULT_CANCELED.
		finish();
	}
}
