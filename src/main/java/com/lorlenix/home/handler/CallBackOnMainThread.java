/*
 * Holds the page weakly and, when the thread runs, posts the callback to LezuApplication's
 * handler, calling it with a fresh Message only if the page is still referenced and not finishing.
 */
package com.lorlenix.home.handler;

import android.app.Activity;
import android.os.Message;

import com.lorlenix.home.LezuApplication;

import java.lang.ref.WeakReference;

/**
 * 线程启动后把回调交给主线程执行; 页面已关闭时不再回调
 */
public class CallBackOnMainThread<T extends Activity> extends Thread {
	/**
	 * Weak, so a queued post does not keep a closed page in memory.
	 */
	private final WeakReference<T> owner;
	private final IRunInMainThread<T> callback;

	public CallBackOnMainThread(T owner, IRunInMainThread<T> callback) {
		this.owner = new WeakReference<T>(owner);
		this.callback = callback;
	}

	@Override
	public void run() {
		// The new thread only posts; the callback's work runs on whichever thread that handler
		// serves.
		LezuApplication.getHandler().post(new Runnable() {
			@Override
			public void run() {
				T context = owner.get();
				if (context != null && !context.isFinishing()) {
					callback.runInMainThread(context, Message.obtain());
				}
			}
		});
	}
}
