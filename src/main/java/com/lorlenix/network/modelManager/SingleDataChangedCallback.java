/*
 * Base for single-value observers: subclasses implement dataChanged, while any call to
 * dataListChanged throws IllegalAccessException.
 */
package com.lorlenix.network.modelManager;

import java.util.List;

public abstract class SingleDataChangedCallback implements DataChangedCallback {

    @Override
    public abstract <T> void dataChanged(T data ,Class<T> clazz );

    @Override
    public <T> void dataListChanged(List<T> data,Class<T> clazz) throws IllegalAccessException {
        throw new IllegalAccessException("you should not call this..");
    }
}
