package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationBehavior;

/**
 * Reads a command behaviour from its element (p:cmd, ECMA-376 Part 1, 19.5: @type, @cmd) and writes
 * it back as a new child time node, giving the element's common behaviour (p:cBhvr) to the caller.
 */
final class PictureShapeHandler {
    private PictureShapeHandler() {
    }

    /** The slide's shapes (the map) are where the command's target is found; the command names none. */
    static void read(PictureShape behavior, AnimationBehavior element, ShapeWriter map) {
        behavior.setCommandType(element.getType());
        behavior.setCommand(element.getCmd());
    }

    static void write(PictureShape behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        AnimationBehavior element = (AnimationBehavior) list.createElement("cmd").getChoice();
        element.setType(behavior.getCommandType());
        element.setCmd(behavior.getCommand());
        written[0] = element.getBehavior();
    }
}
