package com.lantatia.emulian.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * subscribe_catIds
 */

final class SubscribeCatIdsType extends TypeToken<List<Integer>> {
}
