package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;

/**
 * Reads a colour behaviour from its element (p:animClr, ECMA-376 Part 1, 19.5: @clrSpc, @dir) and
 * writes it back as a new child time node, giving the element's common behaviour (p:cBhvr) to the
 * caller.
 */
final class TextShapeHandler {
    private TextShapeHandler() {
    }

    static void read(ColorBehavior behavior, AnimateColor element) {
        behavior.setColorSpace(element.getColorSpace());
        behavior.setDirection(element.getDirection());
    }

    static void write(ColorBehavior behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        AnimateColor element = (AnimateColor) list.createElement("animClr").getChoice();
        element.setColorSpace((byte) behavior.getColorSpace());
        element.setDirection((byte) behavior.getDirection());
        written[0] = element.getBehavior();
    }
}
