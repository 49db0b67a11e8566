/*
 * Gson type token for a List of PurchaseProfferInfo, which MyPurchaseProfferCallback uses to parse
 * proffers; owner holds that callback.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseProfferInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PurchaseProfferListTypeToken extends TypeToken<List<PurchaseProfferInfo>> {
    private final MyPurchaseProfferCallback owner;

    PurchaseProfferListTypeToken(MyPurchaseProfferCallback owner) {
        this.owner = owner;
    }
}
