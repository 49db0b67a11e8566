/*
 * Lazily creates one shared Gson that writes null fields as JSON null. The volatile field and the
 * second check inside synchronized keep concurrent first calls from building two instances.
 */
package com.lantatia.emulian.utils;

/**
 * static gson helper instance
 */
public class GsonHolder {

    public static volatile com.google.gson.Gson gson;

    public static com.google.gson.Gson getGson() {
        if (gson == null) {
            synchronized (GsonHolder.class) {
                if (gson == null) {
                    gson = new com.google.gson.GsonBuilder().serializeNulls().create();
                }
            }
        }
        return gson;
    }
}
