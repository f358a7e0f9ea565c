package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimVariantValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateProgress;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetBehavior;

/**
 * Reads a set behaviour from its element (p:set, ECMA-376 Part 1, 19.5: the value p:to) and writes
 * it back as a new child time node, giving the element's common behaviour (p:cBhvr) to the caller.
 * The value is kept as the text of its variant; it is written back as a string value (p:strVal),
 * as a visibility set ("visible", "hidden") is.
 */
final class OleShapeHandler {
    private OleShapeHandler() {
    }

    static void read(OleShape behavior, SetBehavior element) {
        AnimateProgress to = element.getTo();
        if (to != null && to.getElement() != null && to.getElement().getChoice() instanceof AnimVariantValue) {
            behavior.setTo(((AnimVariantValue) to.getElement().getChoice()).getValue());
        }
    }

    static void write(OleShape behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        SetBehavior element = (SetBehavior) list.createElement("set").getChoice();
        if (behavior.getTo() != null) {
            AnimVariantValue value = new AnimVariantValue();
            value.setValue(behavior.getTo());
            element.getAddToDelegate().create().setElement(ColorChoice2.create("strVal", value));
        }
        written[0] = element.getBehavior();
    }
}
