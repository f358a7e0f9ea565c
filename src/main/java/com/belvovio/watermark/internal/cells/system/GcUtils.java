package com.belvovio.watermark.internal.cells.system;

/**
 * .NET GC.SuppressFinalize: the JVM keeps no finalization queue that an object could leave, so
 * the object is only disposed once (its own flag sees to that).
 */
public final class GcUtils {
    private GcUtils() {
    }

    public static void suppressFinalize(Object target) {
    }
}
