package com.lorlenix.home.action;

/**
 * 列表页面: 操作成功后由adapter通知重新加载
 */
public interface RefreshAble {
	void refresh();
}
