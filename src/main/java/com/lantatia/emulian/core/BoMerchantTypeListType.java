/*
 * Supplies Gson the List<BOMerchantTypeInfo> type for cached BO merchant type lists.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BoMerchantTypeListType extends TypeToken<List<BOMerchantTypeInfo>> {
}
