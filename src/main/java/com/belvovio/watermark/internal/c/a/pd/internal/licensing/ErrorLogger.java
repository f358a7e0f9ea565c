package com.belvovio.watermark.internal.c.a.pd.internal.licensing;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records the errors a document meets while it is processed: the error (with its stack trace
 * where it is an exception), the context it met it in and whether the document could be edited
 * (licensed or evaluation mode), through java.util.logging.
 */
public final class ErrorLogger {
    private static final Logger LOGGER = Logger.getLogger(ErrorLogger.class.getName());

    private ErrorLogger() {
    }

    public static void log(Object error, boolean editingAllowed, String context) {
        String message = (context == null ? "" : context) + (editingAllowed ? "" : " (evaluation mode)");
        if (error instanceof Throwable) {
            LOGGER.log(Level.WARNING, message, (Throwable) error);
        } else {
            LOGGER.log(Level.WARNING, message + (error == null ? "" : ": " + error));
        }
    }
}
