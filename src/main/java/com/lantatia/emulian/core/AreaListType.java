package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.AreaInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<AreaInfo> for reading back the cached area lists.
 */
final class AreaListType extends TypeToken<List<AreaInfo>> {
}
