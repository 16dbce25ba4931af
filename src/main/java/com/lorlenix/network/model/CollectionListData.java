package com.lorlenix.network.model;

/** Row of GetCollectHrList: the same house card as LookHouseData. */
public class CollectionListData extends LookHouseData {
}
