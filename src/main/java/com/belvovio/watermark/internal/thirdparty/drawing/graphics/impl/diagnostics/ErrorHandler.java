package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.diagnostics;

/** Failures of an export: passed on to the caller, a checked one wrapped. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new IllegalStateException(e);
    }
}
