package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideSizeElement;

/**
 * Moves the slide size of the presentation between the model and p:sldSz (ECMA-376 Part 1,
 * 19.2.1.36): the width and height in EMUs as they stand, and the kind of size, which the model
 * numbers in the schema's order of ST_SlideSizeType (0 screen4x3, 1 letter, 2 A4 ... 6 custom ...
 * 15 screen16x10), the order of its preset sizes.
 */
final class SlideMasterWriter {
    private SlideMasterWriter() {
    }

    /**
     * Takes the size read from the presentation part; without a p:sldSz the size stays unset.
     */
    static void read(ISlideSize target, SlideSizeElement source) {
        if (source == null) {
            return;
        }
        SlideSize size = (SlideSize) target;
        // The fields are set as read: setType would replace the read size by the preset's.
        size.width = source.getCx();
        size.height = source.getCy();
        size.type = source.getType();
    }

    /**
     * Writes the size into the presentation part through the element's factory; nothing while the
     * size is unset.
     */
    static void write(ISlideSize source, SlideSizeElement.Factory factory) {
        SlideSize size = (SlideSize) source;
        if (size.width < 0) {
            return;
        }
        SlideSizeElement element = factory.create();
        element.setCx(size.width);
        element.setCy(size.height);
        element.setType(size.type);
    }
}
