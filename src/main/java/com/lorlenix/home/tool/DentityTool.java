/*
 * Keeps the current role as an int in the "dentity" preferences file, written synchronously by
 * commit.
 */
package com.lorlenix.home.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前身份: 1 房东, 0 房客
 */
public class DentityTool {
	private SharedPreferences preferences;

	private DentityTool(Context context) {
		preferences = context.getSharedPreferences("dentity", Context.MODE_PRIVATE);
	}

	public static DentityTool getPreferences(Context context) {
		return new DentityTool(context);
	}

	public void switchLandlordDentity() {
		preferences.edit().putInt("dentity", 1).commit();
	}

	public void switchClientDentity() {
		preferences.edit().putInt("dentity", 0).commit();
	}

	public int getDentity() {
		// Returns 0 until one of the switch methods has written a value.
		return preferences.getInt("dentity", 0);
	}
}
