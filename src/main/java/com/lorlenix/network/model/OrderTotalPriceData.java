package com.lorlenix.network.model;

/** Reply of OrderTotalPrice; nothing is read. */
public class OrderTotalPriceData {
}
