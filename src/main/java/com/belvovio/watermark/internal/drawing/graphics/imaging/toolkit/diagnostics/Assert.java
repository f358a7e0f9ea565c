package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.diagnostics;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * Checks of conditions that the code relies on; a condition that fails throws with its message.
 */
public final class Assert {
    private Assert() {
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new InvalidOperationException(message);
        }
    }
}
