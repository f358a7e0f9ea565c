package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * Whether the per-object caches are in use; they are unless turned off.
 */
public final class CacheSettings {
    private static volatile boolean enabled = true;

    private CacheSettings() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
