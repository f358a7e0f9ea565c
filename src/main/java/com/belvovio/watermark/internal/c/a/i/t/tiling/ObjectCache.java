/*
 * Keeps one process-wide map from ObjectKey to ObjectInfo, so repeated lookups of a key return the
 * same instance. Every read and write of the map holds its lock.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.drawing.graphics.ObjectKey;
import com.belvovio.watermark.internal.c.a.i.t.threshold.ReadOnlyMarker;
import com.belvovio.watermark.internal.c.a.i.t.palette.ObjectInfo;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Caches ObjectInfo instances per key.
 */
public class ObjectCache {
    private static final KeyValueMap<ObjectKey, ObjectInfo> cache = new KeyValueMap<ObjectKey, ObjectInfo>();

    public static ObjectInfo getOrCreate(ObjectKey key) {
        ObjectInfo info = null;
        synchronized (cache) {
            // When CacheSettings disables caching or the key is a ReadOnlyMarker, nothing is
            // created or stored and null is returned. Otherwise the first call for a key creates
            // and stores its entry.
            if (CacheSettings.isEnabled() && !TypeHelper.isType(key, ReadOnlyMarker.class)) {
                if (cache.containsKey(key)) {
                    info = cache.get_Item(key);
                } else {
                    info = new ObjectInfo(key);
                    cache.set_Item(key, info);
                }
            }
        }
        return info;
    }

    /**
     * Removing a key that is not cached does nothing.
     */
    public static void remove(ObjectKey key) {
        synchronized (cache) {
            if (cache.containsKey(key)) {
                cache.removeItemByKey(key);
            }
        }
    }
}
