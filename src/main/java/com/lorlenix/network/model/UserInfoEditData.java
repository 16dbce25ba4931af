package com.lorlenix.network.model;

/** Reply of UserInfoEdit; nothing is read. */
public class UserInfoEditData {
}
