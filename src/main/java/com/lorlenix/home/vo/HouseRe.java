package com.lorlenix.home.vo;

import com.lorlenix.network.model.HouseRefInfo;

/** Reply of HouseRefInfo for FirstMessage. */
public class HouseRe extends HouseRefInfo {
}
