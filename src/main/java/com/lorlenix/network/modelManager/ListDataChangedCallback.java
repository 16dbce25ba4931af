/*
 * Base for list-only observers: subclasses implement dataListChanged, while every call to
 * dataChanged throws IllegalAccessException instead of doing anything.
 */
package com.lorlenix.network.modelManager;

import java.util.List;

public abstract class ListDataChangedCallback implements DataChangedCallback{

    @Override
    public <T> void dataChanged(T data, Class<T> clazz) throws IllegalAccessException {
        throw new IllegalAccessException("you should not call this..");
    }

    @Override
    public abstract  <T> void dataListChanged(List<T> dataList,Class<T> clazz) throws IllegalAccessException;
}
