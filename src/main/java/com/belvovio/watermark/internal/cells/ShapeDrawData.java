package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

import java.util.ArrayList;

/**
 * A callout shape as its painter draws it: its text (as any shape's), position, adjust values
 * (ECMA-376 callout guides), vertical anchor, the size of the drawing it stands in, its flip type
 * (1 none, 2 vertical, 3 both, 4 horizontal), its preset type and whether it keeps its position
 * where its leader reaches left of or above it.
 */
class ShapeDrawData extends ShapeText {
    ShapeAdjustments adjustments;
    int flipType = 1;
    int shapeType;
    boolean keepPosition;
    private float x;
    private float y;
    private int verticalAnchor;
    private SizeF containerSize = new SizeF();

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }

    void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The vertical anchor of the text: 0 top, 1 middle, 2 bottom ... as the callers test it (7 and
     * 9 move the text down by a line, 0 and 8 take a line off the bottom).
     */
    int getVerticalAnchor() {
        return verticalAnchor;
    }

    void setVerticalAnchor(int value) {
        verticalAnchor = value;
    }

    SizeF getContainerSize() {
        return containerSize;
    }

    void setContainerSize(SizeF value) {
        containerSize = value;
    }

    ArrayList<TextRun> getTextRuns() {
        return getRuns();
    }
}
