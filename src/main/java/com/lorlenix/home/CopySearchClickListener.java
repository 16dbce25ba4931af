/*
 * Single-method callback; implementers define what CopyClick does when it fires.
 */
package com.lorlenix.home;

/**
 * 重新请求列表数据
 */
public interface CopySearchClickListener {
	void CopyClick();
}
