/*
 * Declares no fields or methods, so an instance carries only what Object provides.
 */
package com.lorlenix.network.model;

public class NullData {
}
