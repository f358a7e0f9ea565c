package com.belvovio.watermark.internal.diagram.connector;

/**
 * Raises the errors of the diagram engine.
 */
final class ExceptionHelper {
    private ExceptionHelper() {
    }

    /** Throws an error of an argument the call cannot take, with the message. */
    static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
