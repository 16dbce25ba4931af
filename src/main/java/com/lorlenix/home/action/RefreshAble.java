/*
 * Single-method callback; implementers define what refresh reloads when called.
 */
package com.lorlenix.home.action;

/**
 * 列表的宿主: 操作成功后从第一页重新加载
 */
public interface RefreshAble {
	void refresh();
}
