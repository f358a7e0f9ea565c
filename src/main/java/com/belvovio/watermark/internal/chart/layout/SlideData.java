package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideTiming;

/**
 * The data a slide keeps beside its shapes: its timing (ECMA-376 PresentationML p:timing), as
 * read, written and filled by the animation and media writers.
 */
class SlideData {
    private SlideTiming timing;

    final SlideTiming getTiming() {
        return timing;
    }

    final void setTiming(SlideTiming value) {
        timing = value;
    }
}
