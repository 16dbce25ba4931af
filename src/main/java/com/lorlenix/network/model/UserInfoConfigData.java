package com.lorlenix.network.model;

/** Reply of UserInfoConf; nothing is read. */
public class UserInfoConfigData {
}
