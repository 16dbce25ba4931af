/*
 * String tags for booking message kinds, each value being its constant name in lower case, e.g.
 * ORDER_APPLY is "order_apply"; as constants they are inlined into callers.
 */
package com.lorlenix.home.api;

public class MyTypeApi {

    /**
     * 预约申请 1
     */
    public static final String ORDER_APPLY = "order_apply";
    /**
     * 申请列表的接口 2
     */
    public static final String ORDER_APPLY_LIST = "order_apply_list";
    /**
     * 预约申请列表 房东端的接口 3
     */
    public static final String ORDER_OFFLINE = "order_offline";
    /**
     * 预约申请同意接口 4
     */
    public static final String ORDER_AGREE = "order_agree";

    /**
     * 预约申请单 5
     */
    public static final String ORDER_SUCCESS = "order_success";

    /**
     * Has no numbered note, and its value differs from ORDER_SUCCESS despite the shared suffix.
     */
    public static final String BOOK_SUCCESS = "book_success";
    /**
     * 预约请求 6 可以点击跳转
     */
    public static final String ORDER_BOOK_REQUEST = "order_book_request";
    /**
     * 预约请求 7 不能点击跳转
     */
    public static final String BOOK_REQUEST_EXTRA = "book_request_extra";

}
