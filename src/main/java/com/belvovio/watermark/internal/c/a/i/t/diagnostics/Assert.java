package com.belvovio.watermark.internal.c.a.i.t.diagnostics;

/** Checks of what must hold; a failed one throws. */
public final class Assert {
    private Assert() {
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
