/*
 * Static null tests on an element's clip path and clip rule; an element counts as clipped when
 * either one is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.scene;

/**
 * Tests of the clipping of an element.
 */
public final class DrawUtils {
    private DrawUtils() {
    }

    public static boolean hasClipPath(ClippedPath element) {
        return element.getClipPath() != null;
    }

    public static boolean hasClipRule(ClippedPath element) {
        return element.getClipRule() != null;
    }

    public static boolean isClipped(ClippedPath element) {
        // The rule is read only when the path is null.
        return hasClipPath(element) || hasClipRule(element);
    }
}
