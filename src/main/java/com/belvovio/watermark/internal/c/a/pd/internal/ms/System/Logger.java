package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * Writes the engine's messages to the JDK's logging, at level FINE.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(Logger.class.getName());

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void write(String message) {
        LOG.fine(message);
    }
}
