package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the layout keeps of an element's measuring: the box it was laid out in.
 */
class WidthCache {
    private final LayoutBox layoutBox = new LayoutBox();
    private int type;

    LayoutBox getLayoutBox() {
        return layoutBox;
    }

    /**
     * The box the element was laid out in, in thousandths of a point.
     */
    com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 getBounds() {
        com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle box = layoutBox.getRectangle();
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    /**
     * Drops the box: the element is measured again.
     */
    void invalidate() {
        layoutBox.setRectangle(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle());
    }

    /**
     * The node kind of the element measured (21595 a floating shape, 21537 a frame ...).
     */
    int getType() {
        return type;
    }

    void setType(int value) {
        type = value;
    }
}
