/*
 * Three callbacks with no arguments: a top-touch event, setTrue and setFalse.
 */
package com.lorlenix.home.inter;

/**
 * 看房列表与聊天页面的操作回调
 */
public interface onTouchListener {
	void onTouchTopListener();

	void setTrue();

	void setFalse();
}
