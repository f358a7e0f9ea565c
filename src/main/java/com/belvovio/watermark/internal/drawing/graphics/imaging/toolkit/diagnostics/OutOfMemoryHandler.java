package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.diagnostics;

/**
 * Reports an allocation that ran out of memory before the caller replaces the error with its own.
 */
public final class OutOfMemoryHandler {
    private static final System.Logger LOGGER = System.getLogger(OutOfMemoryHandler.class.getName());

    private OutOfMemoryHandler() {
    }

    public static void handle(OutOfMemoryError error) {
        LOGGER.log(System.Logger.Level.WARNING, "Allocation failed", error);
    }
}
