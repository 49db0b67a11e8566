/*
 * Supplies Gson the List<NotificationInfo> type for the stored notification records.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.NotificationInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class NotificationListType extends TypeToken<List<NotificationInfo>> {
}
