/*
 * Single-method callback whose implementer supplies the work that doExtraJob runs.
 */
package com.lorlenix.home;

/**
 * 切换身份之后要执行的额外操作
 */
public interface IExtraJob {
	void doExtraJob();
}
