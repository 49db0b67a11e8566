/*
 * Gson type token for a list of LogisticQueryInfo; subclassing TypeToken keeps the generic element
 * type visible to getType at runtime.
 */
package com.lantatia.emulian.activity.logistic;

import com.lantatia.emulian.bean.logistic.LogisticQueryInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class QueryListToken extends TypeToken<List<LogisticQueryInfo>> {

    final QueryResultCallback owner;

    QueryListToken(QueryResultCallback owner) {
        this.owner = owner;
    }
}
