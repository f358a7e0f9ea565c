package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Animation;

/**
 * Writes a property behaviour as a new child time node (p:anim, ECMA-376 Part 1, 19.5), giving the
 * element's common behaviour (p:cBhvr) to the caller. The element keeps no value of its own
 * beyond the common behaviour, so reading takes nothing more.
 */
final class TableShapeHandler {
    private TableShapeHandler() {
    }

    static void read(TableShape behavior, Animation element) {
    }

    static void write(TableShape behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        Animation element = (Animation) list.createElement("anim").getChoice();
        written[0] = element.getBehavior();
    }
}
