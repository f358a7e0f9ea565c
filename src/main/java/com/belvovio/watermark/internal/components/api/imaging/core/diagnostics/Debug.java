package com.belvovio.watermark.internal.components.api.imaging.core.diagnostics;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug output (.NET Debug), written to the JDK's log at the finest useful level.
 */
public final class Debug {
    private static final Logger LOGGER = Logger.getLogger(Debug.class.getName());

    private Debug() {
    }

    /**
     * .NET Debug.Assert: a failed condition is logged, and the run goes on as a release build does.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            LOGGER.log(Level.FINE, "Assertion failed");
        }
    }

    public static void writeLineIf(boolean condition, String message) {
        if (condition) {
            LOGGER.log(Level.FINE, message);
        }
    }
}
