package com.lorlenix.network.model;

/** Reply of quickLogin: the same shape as the login reply. */
public class QuickLoginData extends LoginData {
}
