/*
 * Captures List<CompyBankcardInfo> as a runtime type so Gson can deserialize the company card
 * list.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.CompyBankcardInfo;

import java.util.List;

class CompanyCardListToken extends com.google.gson.reflect.TypeToken<List<CompyBankcardInfo>> {
    final CompanyCardListCallback owner;

    CompanyCardListToken(CompanyCardListCallback owner) {
        this.owner = owner;
    }
}
