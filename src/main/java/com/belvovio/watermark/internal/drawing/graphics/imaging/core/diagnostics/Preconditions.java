package com.belvovio.watermark.internal.drawing.graphics.imaging.core.diagnostics;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Checks of the arguments the codecs are handed: unlike {@link Assertions}, always checked.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws ArgumentException with the message when the condition does not hold.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new ArgumentException(message);
        }
    }
}
