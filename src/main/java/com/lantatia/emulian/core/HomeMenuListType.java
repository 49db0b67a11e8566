package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.HomeMenu;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 保存/获取 ：HomeMenuList记录的
 */

final class HomeMenuListType extends TypeToken<List<HomeMenu>> {
}
