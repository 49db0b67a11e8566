/*
 * Carries the generic type List<CompanyInfo>, so Gson can parse a JSON array of companies into
 * typed elements.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.CompanyInfo;

import java.util.List;

class CompanyListTypeToken extends com.google.gson.reflect.TypeToken<List<CompanyInfo>> {
    final FocusCompanyFragment owner;

    CompanyListTypeToken(FocusCompanyFragment owner) {
        this.owner = owner;
    }
}
