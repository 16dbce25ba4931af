package com.lorlenix.home.vo;

/** Reply of OrderEdit. */
public class OrderEdit extends NullDataVo {
}
