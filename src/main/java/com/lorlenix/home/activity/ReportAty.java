/*
 * Lets the user file a report against the user whose id arrives in the "userid" intent extra. The
 * user ticks exactly one of three type checkboxes, either directly or by tapping the row around
 * each box, and enters detail text. setContent inflates the layout, reads the id, then runs
 * initView before initListener, because the listeners attach to views that initView looks up.
 * onCheckedChanged keeps checkedCount current, and onClick uses it to gate submission. A valid
 * submission stores the chosen type and text in fields that commitReport then sends through
 * AddreportManager.
 */
package com.lorlenix.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.rpc.AddreportManager;
import com.lorlenix.network.rpc.ICallback;

import java.util.ArrayList;
import java.util.List;

public class ReportAty extends BaseNewActivity implements
		android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Button bt_commit;
	private EditText edittext;
	private CheckBox intermediary;
	private CheckBox principaltenant;
	private CheckBox over;
	private boolean isinternediary;
	private boolean isprincipaltenant;
	private boolean isover;
	private RelativeLayout internediarylayout;
	private RelativeLayout principaltenantlayout;
	private RelativeLayout overLayout;
	private Button mCommit;
	private RelativeLayout mBack;
	/**
	 * Ordered so that index equals tag: the row tagged n toggles mChecklist.get(n).
	 */
	private List<CheckBox> mChecklist;
	// number of report type boxes currently checked
	private int checkedCount;

	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {

		setContentView(R.layout.activity_rebort);
		// Read before the views are built and passed unchanged to the report request;
		// getStringExtra gives null when the extra is absent.
		userid = getIntent().getStringExtra("userid");
		initView();
		initListener();

	}

	private EditText reportedit;
	private String report_type;
	private String reporttext;
	private String userid;

	/**
	 * Reads userid, report_type and reporttext from fields, so onClick must set the last two
	 * before calling this.
	 */
	private void commitReport() {

		new AddreportManager(ReportAty.this).getAddreportRequest(
				userid, report_type, reporttext,
				new ICallback<NullDataVo>() {

					@Override
					public void onSuccWithListResult(List data) {
						
						
					}

					@Override
					public void onSucc(NullDataVo data) {
						Toast.makeText(ReportAty.this, "举报成功", Toast.LENGTH_LONG)
								.show();
						// Closes the report screen once the server accepts the report.
						finish();
					}

					@Override
					public void onNetError(Throwable e) {
						

					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						// Shows the server's message as is and leaves the screen open, so the user
						// can edit and submit again.
						Toast.makeText(ReportAty.this, errorMsg,
								Toast.LENGTH_LONG).show();

					}
				});
	}

	private void initView() {
		reportedit = (EditText) findViewById(R.id.gettext);
		reportedit.setCursorVisible(false);
		bt_commit = (Button) findViewById(R.id.bt_commit);
		mBack = (RelativeLayout) findViewById(R.id.heander_image_fan);
		mCommit = (Button) findViewById(R.id.bt_commit);
		internediarylayout = (RelativeLayout) findViewById(R.id.relativelayout1);
		principaltenantlayout = (RelativeLayout) findViewById(R.id.relativeLayout4);
		overLayout = (RelativeLayout) findViewById(R.id.relativelayout5);
		intermediary = (CheckBox) findViewById(R.id.intermediary);
		principaltenant = (CheckBox) findViewById(R.id.principaltenant);
		over = (CheckBox) findViewById(R.id.over);
		// Tags 0, 1 and 2 serve two purposes: a row's tag indexes mChecklist, and a checked box's
		// tag is sent as report_type ("0", "1" or "2").
		internediarylayout.setTag(0);
		principaltenantlayout.setTag(1);
		overLayout.setTag(2);
		intermediary.setTag(0);
		principaltenant.setTag(1);
		over.setTag(2);
		over.setOnCheckedChangeListener(this);
		intermediary.setOnCheckedChangeListener(this);
		principaltenant.setOnCheckedChangeListener(this);
		// Built after the listeners are attached; the insertion order must match the tags set
		// above.
		mChecklist = new ArrayList<CheckBox>();
		mChecklist.add(intermediary);
		mChecklist.add(principaltenant);
		mChecklist.add(over);

	}

	private void initListener() {
		bt_commit.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mCommit.setOnClickListener(this);
		internediarylayout.setOnClickListener(this);
		principaltenantlayout.setOnClickListener(this);
		overLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heander_image_fan:
			finish();
			break;
		case R.id.bt_commit:
			// Example: with two boxes ticked, checkedCount is 2, so a toast asks for exactly one
			// choice and nothing is sent.
			if (checkedCount != 1) {
				Toast.makeText(ReportAty.this, "请选择一项，并且只能选择一项",
						Toast.LENGTH_LONG).show();
				return;
			}
			// The emptiness test uses the raw text, but the trimmed text is what gets sent, so
			// input of only spaces is sent as an empty string.
			if (!reportedit.getText().toString().equals("")) {
				reporttext = reportedit.getText().toString().trim();
				for (CheckBox box : mChecklist) {
					// Exactly one box is checked here, so this sets that box's tag; with "over"
					// checked, report_type becomes "2".
					if (box.isChecked()) report_type = String.valueOf(box.getTag());
				}
				commitReport();
			}
			else {
				Toast.makeText(ReportAty.this, "请输入详细信息", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.relativelayout1:
		case R.id.relativeLayout4:
		case R.id.relativelayout5:
			// Toggling the box fires onCheckedChanged, so row taps keep checkedCount in step with
			// direct taps.
			mChecklist.get((Integer) v.getTag()).toggle();
			break;
		}

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setModel() {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each change moves the count by one, so it equals the number of checked boxes only if
		// counting began with all boxes unchecked.
		if (buttonView.isChecked()) {
			checkedCount++;

		} else {
			checkedCount--;
		}
	}

}
