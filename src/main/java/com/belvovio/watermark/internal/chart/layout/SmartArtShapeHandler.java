/*
 * Converts a scale behaviour between the model and its p:animScale element. read copies the by,
 * from and to points (each null where the element has none) and zoomContents. write makes a new
 * animScale child through the list's factory, adds only the points that are set, copies
 * zoomContents and hands the element's common behaviour back through a one-slot array.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateScaleBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PointElement;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Reads a scale behaviour from its element (p:animScale, ECMA-376 Part 1, 19.5: p:by, p:from, p:to,
 * @zoomContents) and writes it back as a new child time node, giving the element's common
 * behaviour (p:cBhvr) to the caller.
 */
final class SmartArtShapeHandler {
    private SmartArtShapeHandler() {
    }

    static void read(SmartArtShape behavior, AnimateScaleBehaviorElement element) {
        behavior.setBy(toPoint(element.getBy()));
        behavior.setFrom(toPoint(element.getFrom()));
        behavior.setTo(toPoint(element.getTo()));
        behavior.setZoomContents(element.getZoomContents());
    }

    static void write(SmartArtShape behavior, ColorChoice2.ElementFactory list, AnimateTransform[] written) {
        // The factory gives a choice wrapper, and the element it holds is cast to the scale
        // element.
        AnimateScaleBehaviorElement element = (AnimateScaleBehaviorElement) list.createElement("animScale").getChoice();
        if (behavior.getBy() != null) {
            setPoint(element.getAddByHandler().create(), behavior.getBy());
        }
        if (behavior.getFrom() != null) {
            setPoint(element.getAddFromHandler().create(), behavior.getFrom());
        }
        if (behavior.getTo() != null) {
            setPoint(element.getAddToHandler().create(), behavior.getTo());
        }
        element.setZoomContents(behavior.getZoomContents());
        // The caller receives the common behaviour only through written[0], so it must pass an
        // array with at least one slot.
        written[0] = element.getBehavior();
    }

    /**
     * A missing point stays null here, so write later skips it.
     */
    private static FloatPoint toPoint(PointElement point) {
        return point == null ? null : new FloatPoint(point.getX(), point.getY());
    }

    private static void setPoint(PointElement point, FloatPoint value) {
        point.setX(value.getX());
        point.setY(value.getY());
    }
}
