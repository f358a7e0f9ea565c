package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;

/**
 * The box an element was laid out in.
 */
class LayoutBox {
    private Rectangle rectangle = new Rectangle();

    Rectangle getRectangle() {
        return rectangle;
    }

    void setRectangle(Rectangle value) {
        rectangle = value;
    }
}
