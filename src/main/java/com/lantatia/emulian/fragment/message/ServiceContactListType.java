/*
 * Type token for List<ServiceContactGroupInfo>. The load callback uses it so Gson can parse the
 * grouped contact array with its element type.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.bean.ServiceContactGroupInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ServiceContactListType extends TypeToken<List<ServiceContactGroupInfo>> {

    final ServiceContactLoadCallback loadCallback;

    ServiceContactListType(ServiceContactLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
