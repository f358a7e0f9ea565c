/*
 * Holds a radius and a colour, starting at 0 and Color2.EMPTY; deepCopy uses Object.clone, which
 * copies both fields, so a copy shares the same Color2.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A glow effect (ECMA-376 part 1, 20.1.8.32 glow): its radius in EMUs and its colour.
 */
final class ImageInfo implements Cloneable {
    private long radius;
    private Color2 color = Color2.EMPTY;

    long getRadius() {
        return radius;
    }

    void setRadius(long value) {
        radius = value;
    }

    Color2 getColor() {
        return color;
    }

    void setColor(Color2 value) {
        color = value;
    }

    /**
     * The clone call cannot fail, because the class implements Cloneable.
     */
    ImageInfo deepCopy() {
        try {
            return (ImageInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
