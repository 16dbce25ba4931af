/*
 * Declares an interface with no methods.
 */
package com.lorlenix.home.inter;

public interface CustonListener {
}
