/*
 * Gson type token for List<BORecommendSearchInfo>, which BOInfoSearchCallback uses to parse
 * recommendations. The owner is stored but not read.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BORecommendSearchInfo;

import java.util.List;

class BORecommendSearchTypeToken extends com.google.gson.reflect.TypeToken<List<BORecommendSearchInfo>> {
  final BOInfoSearchCallback owner;

  BORecommendSearchTypeToken(BOInfoSearchCallback owner) {
    this.owner = owner;
  }
}
