package com.gh.zcbox.common.util;

import com.gh.zcbox.ZcBox;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Reports custom events to Tencent StatService, each with one key-value property. Every event is
 * sent against the application object from ZcBox.
 */
public class MtaUtils {
    public static void trackEvent(String name) {
        // Sends the event through the key-value path with a blank key and value.
        trackKeyValueEvent(name, "", "");
    }

    public static void trackKeyValueEvent(String name, String key, String value) {
        Properties properties = new Properties();
        properties.setProperty(key, value);
        StatService.trackCustomKVEvent(ZcBox.Companion.getApp(), name, properties);
    }
}
