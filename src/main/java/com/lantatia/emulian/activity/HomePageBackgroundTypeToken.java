/*
 * Gson type token for List<HomePageBackgroundInfo>, used by ContactCardCallback to parse
 * background images; the stored callback is never read by the token.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.HomePageBackgroundInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HomePageBackgroundTypeToken extends TypeToken<List<HomePageBackgroundInfo>> {

	final ContactCardCallback businessCardCallback;

	HomePageBackgroundTypeToken(ContactCardCallback businessCardCallback) {
		this.businessCardCallback = businessCardCallback;
	}

}
