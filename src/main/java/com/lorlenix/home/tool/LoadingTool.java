package com.lorlenix.home.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框
 */
public class LoadingTool {
	private static LoadingTool instance = new LoadingTool();
	private ProgressDialog dialog;

	public static LoadingTool getInstance() {
		return instance;
	}

	public void getLoading(Context context) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		deleteLoading(context);
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.show();
	}

	public void deleteLoading(Context context) {
		if (dialog != null) {
			if (dialog.isShowing() && !(dialog.getContext() instanceof Activity && ((Activity) dialog.getContext()).isFinishing())) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
