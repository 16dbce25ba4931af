package com.lorlenix.network.model;

/** Reply of CallBack and SaveHouseStatus; nothing is read. */
public class CallBackData extends NullData {
}
