package com.lorlenix.network.model;

/** Reply of queryThirdPartInfo / regWithThirdPartInfo: the same shape as the login reply. */
public class RegWithThirdInfoData extends LoginData {
}
