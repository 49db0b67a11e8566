package com.lantatia.emulian.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request. Every value is kept as text; a null value is not kept, so it is
 * neither signed nor sent.
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public RequestParams put(String key, Object value) {
        return put(key, value == null ? null : String.valueOf(value));
    }

    /**
     * The live map: signing adds and removes entries in it.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
