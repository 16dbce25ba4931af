/*
 * Edits a whole-flat listing. The building, unit and room number come from the intent and are
 * shown at once, while rent, size, floors and description are filled from a house-details request
 * through showHouse. Save sends getEditParams() through EditHouseRefRPCManager and closes only on
 * success. showHouse and getEditParams are the hooks that CompileFlat_shareHouse extends.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.network.model.HouseDetailsData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.rpc.EditHouseRefRPCManager;
import com.lorlenix.network.rpc.HomeDetails;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑整租房源
 */
public class CompileHouse extends BaseNewActivity implements View.OnClickListener {
	private String house_id;
	/**
	 * These values come from the intent, not from the details response, so the fields show them
	 * before the request returns.
	 */
	private String community_name, building_no, unit, room_no;
	private EditText buildingNo, unitEdit, roomNo, rent, buildSize, floor, floorTotal, desc;

	@Override
	public boolean getIntentValue() {
		house_id = getIntent().getStringExtra("house_id");
		community_name = getIntent().getStringExtra("community_name");
		building_no = getIntent().getStringExtra("building_no");
		unit = getIntent().getStringExtra("unit");
		room_no = getIntent().getStringExtra("room_no");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_compile_house);
	}

	@Override
	public void setupView() {
		((TextView) findViewById(R.id.compile_title)).setText("编辑整租");
		((TextView) findViewById(R.id.compile_community)).setText(community_name);
		buildingNo = (EditText) findViewById(R.id.compile_building_no);
		unitEdit = (EditText) findViewById(R.id.compile_unit);
		roomNo = (EditText) findViewById(R.id.compile_room_no);
		rent = (EditText) findViewById(R.id.compile_rent);
		buildSize = (EditText) findViewById(R.id.compile_build_size);
		floor = (EditText) findViewById(R.id.compile_floor);
		floorTotal = (EditText) findViewById(R.id.compile_floor_total);
		desc = (EditText) findViewById(R.id.compile_desc);
		buildingNo.setText(building_no);
		unitEdit.setText(unit);
		roomNo.setText(room_no);
		findViewById(R.id.compile_back).setOnClickListener(this);
		findViewById(R.id.compile_save).setOnClickListener(this);
		findViewById(R.id.compile_pictures).setOnClickListener(this);
	}

	@Override
	public void setModel() {
		new HomeDetails(this).getHouseDetails(house_id, new SingleModelCallback<HouseDetailsData>() {
			@Override
			public void onSucc(HouseDetailsData data) {
				// The fields are filled through showHouse, so a subclass's override also runs.
				showHouse(data);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(CompileHouse.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(CompileHouse.this, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showHouse(HouseDetailsData data) {
		// Rent is converted with String.valueOf, while the other values are set as they come. A
		// reply that arrives after the user has started typing overwrites those fields.
		rent.setText(String.valueOf(data.getRent()));
		buildSize.setText(data.getBuild_size());
		floor.setText(data.getFloor());
		floorTotal.setText(data.getFloor_total());
		desc.setText(data.getDesc());
	}

	protected Map<String, Object> getEditParams() {
		// The map is built from the fields' current text with no trimming or checks. The community
		// name is displayed but not sent.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("house_id", house_id);
		map.put("building_no", buildingNo.getText().toString());
		map.put("unit", unitEdit.getText().toString());
		map.put("room_no", roomNo.getText().toString());
		map.put("rent", rent.getText().toString());
		map.put("build_size", buildSize.getText().toString());
		map.put("floor", floor.getText().toString());
		map.put("floor_total", floorTotal.getText().toString());
		map.put("desc", desc.getText().toString());
		return map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.compile_back:
			finish();
			break;
		case R.id.compile_pictures:
			// Pictures are edited on their own screen, keyed by house_id, and are not part of this
			// save.
			Intent intent = new Intent(this, UploadPictrueActivity.class);
			intent.putExtra("house_id", house_id);
			startActivity(intent);
			break;
		case R.id.compile_save:
			// getEditParams() runs at click time, so it captures what the fields hold at that
			// moment, including subclass additions.
			new EditHouseRefRPCManager(this).editHouseRef(getEditParams(), new SingleModelCallback<NullData>() {
				@Override
				public void onSucc(NullData data) {
					Toast.makeText(CompileHouse.this, "保存成功", Toast.LENGTH_SHORT).show();
					finish();
				}

				@Override
				public void onError(String errorCode, String errorMsg) {
					Toast.makeText(CompileHouse.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onNetError(Throwable e) {
					Toast.makeText(CompileHouse.this, "网络连接错误", Toast.LENGTH_SHORT).show();
				}
			});
			break;
		}
	}
}
