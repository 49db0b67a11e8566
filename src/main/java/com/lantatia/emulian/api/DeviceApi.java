/*
 * Both methods build a device parameter set and send it to the updatePush endpoint through
 * HttpRequests.getPath, with the caller's callback. They share the userid, areaid, deviceid and
 * apptype fields.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.util.Base64;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

public class DeviceApi {

    public static void uploadDeviceLocation(Context context, int userid, String deviceId, int areaId,
                                            String locationDetail, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("areaid", areaId);
        params.put("deviceid", deviceId);
        // The detail text is sent as Base64 of its default-charset bytes. NO_WRAP keeps line
        // breaks out of the value. A null locationDetail throws here before any request is made.
        params.put("locationDetail", Base64.encodeToString(locationDetail.getBytes(), Base64.NO_WRAP));
        params.put("apptype", "MCMT");
        HttpRequests.getPath(context, ApiEndpoints.updatePush, params, callback);
    }

    public static void registerDevice(Context context, int userid, String deviceId, int areaId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("areaid", areaId);
        params.put("deviceid", deviceId);
        params.put("apptype", "MCMT");
        HttpRequests.getPath(context, ApiEndpoints.updatePush, params, callback);
    }
}
