package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateBehaviorElement;

/**
 * Reads a rotation behaviour from its element (p:animRot, ECMA-376 Part 1, 19.5) and writes it back
 * as a new child time node, giving the element's common behaviour (p:cBhvr) to the caller.
 */
final class ChartShapeHandler {
    private ChartShapeHandler() {
    }

    static void read(RotateBehavior behavior, AnimateBehaviorElement element) {
        behavior.setBy(element.getBy());
        behavior.setFrom(element.getFrom());
        behavior.setTo(element.getTo());
    }

    static void write(RotateBehavior behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        AnimateBehaviorElement element = (AnimateBehaviorElement) list.createElement("animRot").getChoice();
        element.setBy(behavior.getBy());
        element.setFrom(behavior.getFrom());
        element.setTo(behavior.getTo());
        written[0] = element.getBehavior();
    }
}
