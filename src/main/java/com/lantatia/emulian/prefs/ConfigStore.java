/*
 * Key-value store backed by a java.util.Properties file named config inside an app-private
 * directory of the same name. Every read loads the whole file, and every write loads it, applies
 * the change and rewrites the whole file. getInstance keeps the Context from its first call for
 * all later use.
 */
package com.lantatia.emulian.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 本地键值对存储接口类
 */
@SuppressLint("NewApi")
public class ConfigStore {
    private static ConfigStore instance;

    private Context context;
    public static String clientId = "YOUR_APP_ID";
    
    private static final String configName = "config";
    public static final String USERS_KEY = "Users";
    public static final String USERS_TEMP_KEY = "UsersTemp";
    public static final String ALL_KEY = "All";

    /**
     * Only the first Context passed in is stored; later arguments are ignored once the instance
     * exists.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore();
            instance.context = context;
        }
        return instance;
    }
    
    
    private void saveProperties(Properties properties) {
        FileOutputStream fOut = null;
        try {
            // getDir returns the private directory and creates it if needed; the file inside it is
            // overwritten completely on each save.
            File dirFile = context.getDir(configName, Context.MODE_PRIVATE);
            File aFile = new File(dirFile, configName);
            fOut = new FileOutputStream(aFile);
            properties.store(fOut, null);
            fOut.flush();
        }
        catch (Exception e) {
            // Write errors are printed and otherwise swallowed, so callers get no signal that the
            // save failed.
            e.printStackTrace();
        }
        finally {
            try {
                fOut.close();
            }
            catch (Exception e) {}
        }
    }

    public String getProperty(String key) {
        Properties properties = loadProperties();
        // Returns null when the key is absent, including when the file could not be read.
        return properties == null ? null : properties.getProperty(key);
    }

    /**
     * 读取已存键值对
     */
    public Properties loadProperties() {
        Properties properties = new Properties();
        FileInputStream fIn = null;
        try {
            File dirFile = context.getDir(configName, Context.MODE_PRIVATE);
            // Reads the same path that saveProperties writes.
            fIn = new FileInputStream(dirFile.getPath() + File.separator + configName);
            // Any failure, such as a missing file before the first save, leaves the Properties
            // empty, so callers see an empty store rather than an error.
            properties.load(fIn);
        }
        catch (Exception e) {}
        finally {
            try {
                fIn.close();
            }
            catch (Exception e) {}
        }
        return properties;
    }

    /**
     * 将新的键值对更新到已存的键值对中
     */
    public void updateProperties(Properties properties) {
        Properties cur = loadProperties();
        // Incoming entries overwrite stored keys of the same name; other stored keys are kept.
        cur.putAll(properties);
        saveProperties(cur);
    }

    /**
     * 存储单组键值对
     */
    public void setProperty(String key, String value) {
        Properties cur = loadProperties();
        cur.setProperty(key, value);
        saveProperties(cur);
    }

    /**
     * Keys that are not present are ignored, and the file is rewritten even when no keys are
     * passed.
     */
    public void removeProperties(String... keys) {
        Properties cur = loadProperties();
        for (String key : keys) {
            cur.remove(key);
        }
        saveProperties(cur);
    }
}
