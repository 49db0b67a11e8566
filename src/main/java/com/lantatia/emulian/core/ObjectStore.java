/*
 * Keeps arbitrary objects in one process-wide HashMap behind a lazily created singleton. Values
 * stay until they are removed, the map is cleared, or the process ends.
 */
package com.lantatia.emulian.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存存储器
 *
 */
public class ObjectStore {
    private static ObjectStore instance;

    private ObjectStore() {}

    private Map<Object, Object> map = new HashMap<Object, Object>();

    public static ObjectStore getInstance(){
        if(null == instance){
            instance = new ObjectStore();
        }
        return instance;
    }

    public void put(Object key, Object value){
        map.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get(Object key){
        return map.get(key);
    }

    public void clear(){
        map.clear();
    }

    public void remove(Object key){
        map.remove(key);
    }
}
