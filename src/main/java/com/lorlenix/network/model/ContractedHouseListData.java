package com.lorlenix.network.model;

/** Row of OrderList for ContractedHouseListRPCManager: the same order as OrderListData. */
public class ContractedHouseListData extends OrderListData {
}
