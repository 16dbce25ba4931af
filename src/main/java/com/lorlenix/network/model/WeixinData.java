package com.lorlenix.network.model;

import com.lorlenix.home.vo.PayPingDataVo;

/** Ping++ charge returned to WeixinPayRPCManager. */
public class WeixinData extends PayPingDataVo.Data {
}
