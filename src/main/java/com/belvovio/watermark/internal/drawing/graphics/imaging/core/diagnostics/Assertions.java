package com.belvovio.watermark.internal.drawing.graphics.imaging.core.diagnostics;

/**
 * Debug assertions of the codecs: a condition that holds unless the code itself is wrong. As a
 * debug assertion it is checked only when the JVM runs with assertions enabled (-ea).
 */
public final class Assertions {
    private Assertions() {
    }

    /**
     * Fails with the message when the condition does not hold and assertions are enabled.
     */
    public static void check(boolean condition, String message) {
        assert condition : message;
    }
}
