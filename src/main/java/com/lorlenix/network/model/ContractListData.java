package com.lorlenix.network.model;

/** Row of GetBookList for ContractListRPCManager: the same day group as LookHouseListData. */
public class ContractListData extends LookHouseListData {
}
