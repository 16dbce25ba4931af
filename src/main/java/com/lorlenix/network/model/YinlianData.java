package com.lorlenix.network.model;

import com.lorlenix.home.vo.PayPingDataVo;

/** Ping++ charge returned to YinlianRPCManager. */
public class YinlianData extends PayPingDataVo.Data {
}
