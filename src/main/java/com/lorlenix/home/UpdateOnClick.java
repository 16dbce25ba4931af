/*
 * Callback interface with one no-argument method for edit clicks.
 */
package com.lorlenix.home;

public interface UpdateOnClick {
    // 编辑跳转
    void OnClick();
}
