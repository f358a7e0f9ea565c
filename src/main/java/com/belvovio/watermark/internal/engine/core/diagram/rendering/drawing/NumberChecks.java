package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

/**
 * Checks of the numbers a drawing is built from.
 */
public final class NumberChecks {
    private NumberChecks() {
    }

    /**
     * Whether the value is a number the drawing can use: finite, and not the unset cell value
     * (-Double.MAX_VALUE).
     */
    public static boolean isValid(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value) && value != -Double.MAX_VALUE;
    }
}
