package com.lorlenix.network.model;

import com.lorlenix.home.vo.PayPingDataVo;

/** Ping++ charge returned to ZhifubaoPayRPCManager. */
public class ZhifubaoData extends PayPingDataVo.Data {
}
