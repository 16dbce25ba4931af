/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lorlenix.home.vo;

public class PayPingVo {
}
