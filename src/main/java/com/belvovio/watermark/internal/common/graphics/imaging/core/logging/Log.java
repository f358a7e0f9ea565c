package com.belvovio.watermark.internal.common.graphics.imaging.core.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The imaging engine's log, over the JDK's logging.
 */
public final class Log {
    private static final Logger LOGGER = Logger.getLogger(Log.class.getName());

    private Log() {
    }

    public static void debug(String message) {
        LOGGER.log(Level.FINE, message);
    }
}
