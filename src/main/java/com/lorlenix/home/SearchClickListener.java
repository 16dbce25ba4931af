/*
 * Callback interface with a single no-argument click method.
 */
package com.lorlenix.home;

public interface SearchClickListener {
	void Click();
}
