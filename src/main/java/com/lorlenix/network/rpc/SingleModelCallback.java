/*
 * Base class for callbacks that expect one model. A list result only prints a warning to standard
 * error.
 */
package com.lorlenix.network.rpc;

import java.util.List;

/**
  * @ClassName: SingleModelCallback
  * @Description: TODO(处理单个数据)
  */
public abstract class SingleModelCallback<T> implements ICallback<T> {

	@Override
	public void onSuccWithListResult(List<T> data) {
		System.err.println("warning::I am should not be called");
	}
}
