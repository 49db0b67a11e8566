/*
 * Supplies Gson the List<BOMerchantLocationInfo> type for the BO map area list.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BoMapAreaListType extends TypeToken<List<BOMerchantLocationInfo>> {
}
