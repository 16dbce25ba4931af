/*
 * Base for the app's pages. onCreate registers the page with LezuApplication, both as an open
 * activity and as the root, then calls the four abstract hooks in a fixed order: the layout from
 * setContent exists before setupView looks up views, and setModel loads data last. onDestroy
 * unregisters the page.
 */
package com.lorlenix.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * 所有页面的基类: onCreate依次调用getIntentValue、setContent、setupView、setModel
 */
public abstract class BaseNewActivity extends FragmentActivity {
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		LezuApplication.getInstance().addActivity(this);
		LezuApplication.getInstance().setRootActivity(this);
		getIntentValue();
		setContent();
		setupView();
		setModel();
	}

	@Override
	protected void onDestroy() {
		LezuApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public abstract boolean getIntentValue();

	public abstract void setContent();

	public abstract void setupView();

	public abstract void setModel();

	// 图片缓存大小(M)
	public String getCacheFile() {
		// Sums every file size under getCacheDir recursively. For example, 1572864 bytes gives
		// 1572864/1024/1024 = 1.5, formatted as "1.50".
		return String.format("%.2f", size(getCacheDir()) / 1024f / 1024f);
	}

	// 清除图片缓存
	public void clearImage() {
		Fresco.getImagePipeline().clearCaches();
		delete(getCacheDir());
	}

	private long size(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long sum = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				sum += size(f);
			}
		}
		return sum;
	}

	private void delete(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children are emptied first because File.delete fails on a non-empty directory.
				// The cache directory itself is kept.
				delete(f);
				f.delete();
			}
		}
	}
}
