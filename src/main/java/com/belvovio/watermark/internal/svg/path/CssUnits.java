package com.belvovio.watermark.internal.svg.path;

/**
 * The CSS absolute length units in pixels (CSS 2.1, 4.3.2): 1in = 96px, 1cm = 96/2.54px,
 * 1mm = 96/25.4px, 1pt = 1/72in, 1pc = 12pt.
 */
final class CssUnits {
    private CssUnits() {
    }

    static float getPxScale() {
        return 1f;
    }

    static float getInchScale() {
        return 96f;
    }

    static float getCmScale() {
        return 96f / 2.54f;
    }

    static float getMmScale() {
        return 96f / 25.4f;
    }

    static float getPcScale() {
        return 16f;
    }

    static float getPtScale() {
        return 96f / 72f;
    }
}
