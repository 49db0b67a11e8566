package com.lantatia.emulian.core;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures Map<String, String> for reading back the stored Android version table.
 */
final class VersionMapType extends TypeToken<Map<String, String>> {
}
