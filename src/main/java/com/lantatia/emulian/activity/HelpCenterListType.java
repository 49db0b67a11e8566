/*
 * Gson type token for a list of HelpCenterItemInfo, holding the HelpCenterCallback that creates
 * it.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.HelpCenterItemInfo;

import java.util.List;

class HelpCenterListType extends com.google.gson.reflect.TypeToken<List<HelpCenterItemInfo>> {

    final HelpCenterCallback owner;

    HelpCenterListType(HelpCenterCallback owner) {
        this.owner = owner;
    }
}
