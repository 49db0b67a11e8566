package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.AreaInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 接用地址省市区数据
 */

final class ReceiveAreaListType extends TypeToken<List<AreaInfo>> {
}
