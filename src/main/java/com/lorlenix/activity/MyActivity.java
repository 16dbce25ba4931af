/*
 * Bare activity that only calls the superclass onCreate and sets no layout.
 */
package com.lorlenix.activity;

import android.app.Activity;
import android.os.Bundle;

public class MyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
