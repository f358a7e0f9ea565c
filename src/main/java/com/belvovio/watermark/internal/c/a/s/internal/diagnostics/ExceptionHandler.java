package com.belvovio.watermark.internal.c.a.s.internal.diagnostics;

/**
 * Handles an exception that its caller catches and recovers from: the exception is not rethrown,
 * only reported through Trace at its default level.
 */
public class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handle(Throwable e) {
        Trace.traceException(e);
    }
}
