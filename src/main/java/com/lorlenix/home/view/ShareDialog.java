package com.lorlenix.home.view;

import android.app.Activity;
import android.app.Dialog;

public class ShareDialog extends Dialog {

	public ShareDialog(Activity activity, String houseName, String buildSize, String bedroomAmount, String url) {
		super(activity);
	}
}
