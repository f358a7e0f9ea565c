package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Receives diagnostic messages, errors and runtime exceptions.
 */
interface DiagnosticSink {

    void logMessage(String message);

    void logError(String message, RuntimeException exception);

    void logException(RuntimeException ex);

    /**
     * An error in the data being read, which reading goes on past.
     */
    default void reportError(String message) {
        logMessage(message);
    }
}
