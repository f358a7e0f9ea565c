package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateEffect;

/**
 * Reads an effect behaviour from its element (p:animEffect, ECMA-376 Part 1, 19.5: @transition,
 * @filter) and writes it back as a new child time node, giving the element's common behaviour
 * (p:cBhvr) to the caller.
 */
final class GroupShapeHandler {
    private GroupShapeHandler() {
    }

    static void read(GroupShape behavior, AnimateEffect element) {
        behavior.setTransition(element.getTransition());
        behavior.setFilter(element.getFilter());
    }

    static void write(GroupShape behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        AnimateEffect element = (AnimateEffect) list.createElement("animEffect").getChoice();
        element.setTransition(behavior.getTransition());
        element.setFilter(behavior.getFilter());
        written[0] = element.getBehavior();
    }
}
