/*
 * Runs a subclass's request in three steps: check connectivity, run doTask on a shared background
 * pool, then post updateUI to the main looper. Without a network, doTaskAsNoNetWork runs on the
 * calling thread instead, and neither doTask nor updateUI runs. Subclasses keep doTask's results
 * in their own fields for updateUI to read.
 */
package com.lorlenix.home.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行doTask(联网请求), 完成后在主线程执行updateUI; 没有网络时只执行doTaskAsNoNetWork
 */
public abstract class HandlerHelp {
	/**
	 * One cached pool shared by all tasks; its threads are daemon threads, so they do not keep the
	 * process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HandlerHelp");
		t.setDaemon(true);
		return t;
	});
	private final Context mContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HandlerHelp(Context context) {
		this.mContext = context;
	}

	public abstract void updateUI();

	public abstract void doTask(Message msg) throws Exception;

	public abstract void doTaskAsNoNetWork(Message msg) throws Exception;

	public void execute() {
		execute(false);
	}

	public void execute(boolean showNoNetWork) {
		final Message msg = Message.obtain();
		// A null context counts as connected (see isNetWork), so the request is still attempted.
		if (!isNetWork()) {
			if (showNoNetWork && mContext != null) {
				Toast.makeText(mContext, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			try {
				doTaskAsNoNetWork(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		EXECUTOR.execute(() -> {
			try {
				doTask(msg);
			} catch (Exception e) {
				// 请求失败时不刷新界面
				e.printStackTrace();
				return;
			}
			// Posting to the main looper is what lets updateUI touch views; it runs after doTask
			// returns normally, even if doTask stored nothing.
			mainHandler.post(this::updateUI);
		});
	}

	private boolean isNetWork() {
		if (mContext == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
