package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging;

import java.util.logging.Level;

/**
 * The log of the image engine, over java.util.logging.
 */
public final class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("com.belvovio.watermark.imaging");

    private Logger() {
    }

    public static void error(String message) {
        LOG.log(Level.SEVERE, message);
    }

    /** A warning, its source (such as a record's label) before the message. */
    public static void warning(String source, String message) {
        LOG.log(Level.WARNING, source + " " + message);
    }
}
