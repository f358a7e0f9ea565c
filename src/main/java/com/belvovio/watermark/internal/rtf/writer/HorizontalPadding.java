package com.belvovio.watermark.internal.rtf.writer;

/**
 * The room kept beside a text box's text on its left and right.
 */
final class HorizontalPadding
{
    private final float left;
    private final float right;

    HorizontalPadding(float left, float right)
    {
        this.left = left;
        this.right = right;
    }

    float getLeft()
    {
        return left;
    }

    float getRight()
    {
        return right;
    }
}
