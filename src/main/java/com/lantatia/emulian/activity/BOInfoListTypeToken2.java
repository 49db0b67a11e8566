/*
 * Gson type token giving the runtime type List<BOInfo> for the publish-list callback, which it
 * only stores.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BOInfoListTypeToken2 extends TypeToken<List<BOInfo>> {

	final BOMyPublishListCallback callback;

	BOInfoListTypeToken2(BOMyPublishListCallback callback) {
		this.callback = callback;
	}

}
