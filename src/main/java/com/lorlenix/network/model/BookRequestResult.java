package com.lorlenix.network.model;

/** Reply of SetBookRequest / UpdateBookStatus (CozeRPCManager); nothing is read. */
public class BookRequestResult extends NullData {
}
