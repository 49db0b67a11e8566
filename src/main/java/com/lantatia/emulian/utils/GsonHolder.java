package com.lantatia.emulian.utils;

/**
 * static gson helper instance
 */
public class GsonHolder {

    public static volatile d.c.a.q gson;

    public static d.c.a.q getGson() {
        if (gson == null) {
            synchronized (GsonHolder.class) {
                if (gson == null) {
                    gson = new d.c.a.r().g().a();
                }
            }
        }
        return gson;
    }
}
