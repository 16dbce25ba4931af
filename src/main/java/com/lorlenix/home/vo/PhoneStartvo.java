/*
 * Has no fields or methods; an instance holds no state at all.
 */
package com.lorlenix.home.vo;

public class PhoneStartvo {
}
