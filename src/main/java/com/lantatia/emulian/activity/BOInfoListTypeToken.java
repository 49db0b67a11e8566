/*
 * Gson type token giving the runtime type List<BOInfo>; the callback passed in is only stored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BOInfoListTypeToken extends TypeToken<List<BOInfo>> {

	final BOMerchantInfoCallback2 callback;

	BOInfoListTypeToken(BOMerchantInfoCallback2 callback) {
		this.callback = callback;
	}

}
