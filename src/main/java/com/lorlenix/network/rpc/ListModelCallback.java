package com.lorlenix.network.rpc;

/**
 * Subclasses must still implement onSuccWithListResult and both error methods. Here onSucc only
 * prints a warning.
 */
public abstract class ListModelCallback<T> implements ICallback<T> {
	
	@Override
    public void onSucc(T data) {
		//list callbacks receive results through onSuccWithListResult
		System.err.println("warning::should not call this..on List ");
    }
}
