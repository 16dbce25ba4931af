package com.lorlenix.home.view;

import android.content.Context;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

	public FancyCoverFlow(Context context) {
		super(context);
	}
}
