package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Records a failure that the caller passes over, in the JDK's log. */
public final class ExceptionLogger {
    private static final Logger LOGGER = Logger.getLogger(ExceptionLogger.class.getName());

    private ExceptionLogger() {
    }

    public static void log(Throwable exception) {
        LOGGER.log(Level.FINE, exception.getMessage(), exception);
    }
}
