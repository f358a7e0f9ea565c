package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationMotion;

/**
 * Writes a motion behaviour as a new child time node (p:animMotion, ECMA-376 Part 1, 19.5), giving
 * the element's common behaviour (p:cBhvr) to the caller. The element keeps no value of its own
 * beyond the common behaviour, so reading takes nothing more.
 */
final class ConnectorShapeHandler {
    private ConnectorShapeHandler() {
    }

    static void read(ConnectorShape2 behavior, AnimationMotion element) {
    }

    static void write(ConnectorShape2 behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        AnimationMotion element = (AnimationMotion) list.createElement("animMotion").getChoice();
        written[0] = element.getBehavior();
    }
}
