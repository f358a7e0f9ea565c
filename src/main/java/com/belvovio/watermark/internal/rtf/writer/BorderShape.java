package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;

/**
 * The borders of a page as they are drawn (ECMA-376 17.6.10 pgBorders): the rectangle they run
 * along in points, the border of each side (null where a side has none), and whether they are
 * drawn in front of the page's content (zOrder front) or behind it (back).
 */
final class BorderShape {
    private final BrushTransform bounds;
    private final BorderInfo leftBorder;
    private final BorderInfo rightBorder;
    private final BorderInfo topBorder;
    private final BorderInfo bottomBorder;
    private final boolean drawnAfter;

    BorderShape(BrushTransform bounds, BorderInfo leftBorder, BorderInfo rightBorder, BorderInfo topBorder,
            BorderInfo bottomBorder, boolean drawnAfter) {
        this.bounds = bounds;
        this.leftBorder = leftBorder;
        this.rightBorder = rightBorder;
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;
        this.drawnAfter = drawnAfter;
    }

    BrushTransform getBounds() {
        return bounds;
    }

    BorderInfo getLeftBorder() {
        return leftBorder;
    }

    BorderInfo getRightBorder() {
        return rightBorder;
    }

    BorderInfo getTopBorder() {
        return topBorder;
    }

    BorderInfo getBottomBorder() {
        return bottomBorder;
    }

    /** Whether the borders are drawn after the content, in front of it. */
    boolean isDrawnAfter() {
        return drawnAfter;
    }
}
