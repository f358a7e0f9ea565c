package com.belvovio.watermark.internal.common;

/**
 * The direction text runs in: left to right, or right to left.
 */
public final class TextDirection {
    public static final TextDirection LEFT_TO_RIGHT = new TextDirection(false);
    public static final TextDirection RIGHT_TO_LEFT = new TextDirection(true);

    private final boolean rightToLeft;

    private TextDirection(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }
}
