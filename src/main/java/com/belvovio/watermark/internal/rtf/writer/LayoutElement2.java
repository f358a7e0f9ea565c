package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.PackedPoint;
import com.belvovio.watermark.internal.util.PathNode;

/**
 * An element of the layout tree as a renderer visits it (a table row, a run of text with its
 * link): the element, its place and the path its drawing is clipped to where it has one beyond
 * its box.
 */
class LayoutElement2 extends LayoutEntity {
    private PathNode clipPath;

    LayoutElement2(LayoutElement layoutElement) {
        super(layoutElement);
    }

    /**
     * Where the element is drawn: its left and top in points, packed as two floats (x in the low
     * 32 bits).
     */
    long getPosition() throws Exception {
        return getTransform();
    }

    /**
     * Moves the element to the packed point.
     */
    void setPosition(long value) {
        setLeft(PackedPoint.getX(value));
        setTop(PackedPoint.getY(value));
    }

    /**
     * The path the element's drawing is clipped to beyond its box (a shape's outline); null where
     * its box alone clips it.
     */
    PathNode getClipPath() throws Exception {
        return clipPath;
    }

    void setClipPath(PathNode value) {
        clipPath = value;
    }
}
