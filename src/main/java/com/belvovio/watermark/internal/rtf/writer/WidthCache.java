package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the layout keeps of an element's measuring: the box it was laid out in.
 */
class WidthCache {
    private final LayoutBox layoutBox = new LayoutBox();

    LayoutBox getLayoutBox() {
        return layoutBox;
    }
}
