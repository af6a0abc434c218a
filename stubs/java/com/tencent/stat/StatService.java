// Stand-in for the Tencent MTA analytics SDK (not served here): only what this app calls.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/** Records the events it is given in memory (EVENTS) instead of reporting them anywhere. */
public class StatService {

    /** One tracked event: its id, its properties, and the install channel set at the time. */
    public static class Event {
        public final String eventId;
        public final Properties properties;
        public final String installChannel;

        Event(String eventId, Properties properties, String installChannel) {
            this.eventId = eventId;
            this.properties = properties;
            this.installChannel = installChannel;
        }
    }

    /** Every event tracked so far, oldest first. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    private static String sAppKey;
    private static String sSdkVersion;

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("appKey is empty");
        }
        sAppKey = appKey;
        sSdkVersion = sdkVersion;
        return true;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getSdkVersion() {
        return sSdkVersion;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        EVENTS.add(new Event(eventId, properties, StatConfig.getInstallChannel()));
    }
}
