/*
 * Callback contract for one changed value or a changed list, each passed with the Class it belongs
 * to.
 */
package com.lorlenix.network.modelManager;

import java.util.List;

public interface DataChangedCallback {
    <T> void dataChanged(T data,Class<T> clazz) throws IllegalAccessException;
    <T> void dataListChanged(List<T> dataList,Class<T> clazz) throws IllegalAccessException;

}
