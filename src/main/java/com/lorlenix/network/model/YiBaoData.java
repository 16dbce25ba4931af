package com.lorlenix.network.model;

import com.lorlenix.home.vo.PayPingDataVo;

/** Ping++ charge returned to YiBaoPayRPCManager. */
public class YiBaoData extends PayPingDataVo.Data {
}
