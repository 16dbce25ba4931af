/*
 * Request callback: one model, a list, a code-and-message error, or a throwable.
 */
package com.lorlenix.network.rpc;

import java.util.List;

public interface ICallback<T> {
	public void onNetError(Throwable ex);
	
	public void onError(String code, String msg);
	
	public void onSucc(T data);
	
	public void onSuccWithListResult(List<T> data);
}
