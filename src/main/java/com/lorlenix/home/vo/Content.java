package com.lorlenix.home.vo;

import com.lorlenix.network.model.LookHouseListData;

/** One {content, type} entry of a status_des list. */
public class Content extends LookHouseListData.DetailEntity.StatusDesEntity {
}
