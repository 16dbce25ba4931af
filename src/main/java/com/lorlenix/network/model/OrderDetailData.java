package com.lorlenix.network.model;

import com.lorlenix.home.vo.OrderDetailDataVo;

/** Reply of OrderDetail for OrderDetailRPCManager. */
public class OrderDetailData extends OrderDetailDataVo.OrderData {
}
