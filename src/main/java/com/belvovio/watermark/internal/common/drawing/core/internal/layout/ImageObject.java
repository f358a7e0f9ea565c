package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.FrameBundle;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ScalarNode;

/**
 * The data of a linear gradient brush (MS-EMFPLUS 2.2.2.24 EmfPlusLinearGradientBrushData): the
 * brush data flags (x), the wrap mode (y), the gradient rectangle, the start and end colors, the
 * two reserved values and the optional data the flags select.
 */
public class ImageObject extends ScalarNode {
    private int x;
    private int y;
    private float[] matrix;
    private int width;
    private int height;
    private int sourceX;
    private int sourceY;
    private FrameBundle bundle;

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
    }

    public final float[] getMatrix() {
        return matrix;
    }

    public final void setMatrix(float[] value) {
        matrix = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getSourceX() {
        return sourceX;
    }

    public final void setSourceX(int value) {
        sourceX = value;
    }

    public final int getSourceY() {
        return sourceY;
    }

    public final void setSourceY(int value) {
        sourceY = value;
    }

    public final FrameBundle getBundle() {
        return bundle;
    }

    public final void setBundle(FrameBundle value) {
        bundle = value;
    }

    /** The gradient's rectangle (MS-EMFPLUS 2.2.2.24 EmfPlusLinearGradientBrushData RectF). */
    public final float[] getBounds() {
        return getMatrix();
    }

    /** StartColor. */
    public final int getStartColor() {
        return getWidth();
    }

    /** EndColor. */
    public final int getEndColor() {
        return getHeight();
    }

    /** WrapMode (2.1.1.34). */
    public final int getWrapMode() {
        return getY();
    }
}
