package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.RelativeRect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Margins;

/**
 * Converts between a relative rectangle (an offset and a size in fractions of the box) and the
 * insets of a:fillToRect and a:tileRect, which ECMA-376 gives in percent of the box.
 */
class MarginConverter {
    /**
     * Reads the insets into the rectangle. For example, left 20 and right 30 give x 0.2 and width
     * 0.5. Null insets reset it to the whole box.
     */
    static void readMargins(RelativeRect rect, Margins margins) {
        if (margins != null) {
            rect.setX(margins.getLeft() / 100.0F);
            rect.setY(margins.getTop() / 100.0F);
            rect.setWidth(1 - margins.getRight() / 100.0F - rect.getX());
            rect.setHeight(1 - margins.getBottom() / 100.0F - rect.getY());
        } else {
            rect.setX(0f);
            rect.setY(0f);
            rect.setWidth(1.0f);
            rect.setHeight(1.0f);
        }
    }

    /** Writes the rectangle as insets into the element the creator makes. */
    static void applyMargins(RelativeRect rect, Margins.MarginsCreator creator) {
        Margins margins = creator.createMargins();
        margins.setLeft(rect.getX() * 100.0F);
        margins.setTop(rect.getY() * 100.0F);
        margins.setRight((1 - rect.getWidth() - rect.getX()) * 100.0F);
        margins.setBottom((1 - rect.getHeight() - rect.getY()) * 100.0F);
    }
}
