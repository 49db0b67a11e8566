/*
 * Holds a session token and string key/value pairs in a lazily created singleton. clear empties
 * the map and resets the token to an empty string.
 */
package com.lantatia.emulian.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 临时保存数据
 *
 */
public class SessionStore {
    public static final String PLAY_GAME = "playGame";

    private static SessionStore instance;

    private String token = "";

    private Map<String, String> store = new HashMap<>();

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public void put(String key, String value) {
        store.put(key, value);
    }

    public String getToken() {
        return token;
    }

    /**
     * A missing key yields an empty string rather than null, but a key stored with null still
     * returns null.
     */
    public String get(String key) {
        if (!store.containsKey(key)) {
            return "";
        }
        return store.get(key);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void clear() {
        token = "";
        store.clear();
    }
}
