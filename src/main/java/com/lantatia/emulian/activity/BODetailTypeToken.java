/*
 * A subclass whose generic type tells Gson to parse a BODetailInfo; it keeps a
 * BOInfoPublishCallback reference.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BODetailInfo;
import com.google.gson.reflect.TypeToken;

class BODetailTypeToken extends TypeToken<BODetailInfo> {
  final BOInfoPublishCallback outer;

  BODetailTypeToken(BOInfoPublishCallback outer) {
    this.outer = outer;
  }
}
