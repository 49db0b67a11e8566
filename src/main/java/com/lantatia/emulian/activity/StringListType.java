package com.lantatia.emulian.activity;

import java.util.List;

import d.c.a.c.a_2;

/**
 * The List<String> type argument is for BOMerchantListCallback3's reply.
 */
final class StringListType extends a_2<List<String>> {
    final BOMerchantListCallback3 owner;

    StringListType(BOMerchantListCallback3 owner) {
        this.owner = owner;
    }
}
