package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * The size of the presentation's notes pages (ECMA-376 PresentationML p:notesSz: its cx and cy),
 * in points; the notes pages are exported at this size.
 */
class MasterSlide implements FormatType20 {
    private FloatSize size = new FloatSize();

    MasterSlide() {
    }

    final FloatSize getSizeF() {
        return size;
    }

    final void setSize(FloatSize value) {
        size = value;
    }
}
