package com.belvovio.watermark.internal.core.engine.system.internal.drawing;

/**
 * A colour of 8-bit red, green, blue and alpha components.
 */
public final class RgbaColor {
    public static final RgbaColor BLACK = new RgbaColor(0, 0, 0, 255);

    private final int r;
    private final int g;
    private final int b;
    private final int alpha;

    public RgbaColor(int r, int g, int b, int alpha) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.alpha = alpha;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Whether both colours have the same four components.
     */
    public static boolean isSameColor(RgbaColor left, RgbaColor right) {
        return left.r == right.r && left.g == right.g && left.b == right.b && left.alpha == right.alpha;
    }
}
