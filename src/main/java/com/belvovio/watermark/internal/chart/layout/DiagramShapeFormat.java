package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Transform2D2;

/**
 * What a shape drawn for a SmartArt layout node keeps beside the shape itself, as the diagram's
 * drawing part writes it (dsp:sp): the index of the node it was drawn for, and the text transform
 * (dsp:txXfrm, the rectangle and turn of the shape's text, which the node's layout sets apart from
 * the shape's own a:xfrm). No text transform until the layout gives one.
 */
class DiagramShapeFormat {
    private int index;
    private Transform2D2 transform2D;

    /** The index of the layout node the shape was drawn for. */
    int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    /** The text transform (dsp:txXfrm), or null without one. */
    Transform2D2 getTransform2D() {
        return transform2D;
    }

    void setTransform2D(Transform2D2 transform2D) {
        this.transform2D = transform2D;
    }
}
