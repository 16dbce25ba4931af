/*
 * One callback method that receives a page of type T and a Message.
 */
package com.lorlenix.home.handler;

import android.os.Message;

/**
 * 在主线程中执行的回调, context为发起回调的页面
 */
public interface IRunInMainThread<T> {
	void runInMainThread(T context, Message msg);
}
