/*
 * Extends the whole-flat edit screen for shared rentals by showing a room-type radio group.
 * showHouse preselects the button that matches is_hezu from the server, and getEditParams adds the
 * checked type back as is_hezu. Everything else is inherited from CompileHouse.
 */
package com.lorlenix.home.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.network.model.HouseDetailsData;

import java.util.Map;

/**
 * 编辑合租房源: 另可修改房间类型(is_hezu 1主卧, 2次卧, 3隔断间)
 */
public class CompileFlat_shareHouse extends CompileHouse {
	/**
	 * The array order fixes the mapping: index i stands for is_hezu i+1, so 1 is the master room,
	 * 2 the second room and 3 the partition room.
	 */
	private static final int[] ROOMS = {R.id.compile_room_master, R.id.compile_room_second, R.id.compile_room_partition};
	private RadioGroup roomType;

	@Override
	public void setupView() {
		super.setupView();
		((TextView) findViewById(R.id.compile_title)).setText("编辑合租");
		roomType = (RadioGroup) findViewById(R.id.compile_room_type);
		roomType.setVisibility(View.VISIBLE);
	}

	@Override
	protected void showHouse(HouseDetailsData data) {
		super.showHouse(data);
		// Only 1 to 3 select a button; for example, is_hezu 2 checks ROOMS[1]. Any other value
		// leaves the group unchecked.
		if (data.getIs_hezu() >= 1 && data.getIs_hezu() <= ROOMS.length) {
			roomType.check(ROOMS[data.getIs_hezu() - 1]);
		}
	}

	@Override
	protected Map<String, Object> getEditParams() {
		Map<String, Object> map = super.getEditParams();
		// If no button is checked, is_hezu is left out of the map instead of being sent with a
		// default.
		for (int i = 0; i < ROOMS.length; i++) {
			if (roomType.getCheckedRadioButtonId() == ROOMS[i]) {
				map.put("is_hezu", i + 1);
			}
		}
		return map;
	}
}
