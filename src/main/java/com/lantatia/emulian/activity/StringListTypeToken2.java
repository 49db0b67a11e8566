/*
 * Gson type token for List<String>; it only stores the BuyerWaitDeliveryCallback2 passed to it.
 */
package com.lantatia.emulian.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken2 extends TypeToken<List<String>> {


	final BuyerWaitDeliveryCallback2 callback;

	StringListTypeToken2(BuyerWaitDeliveryCallback2 callback) {
		this.callback = callback;
	}

}
