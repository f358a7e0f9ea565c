/*
 * A Node2 node tying together a drawing Style, a SampleBuffer and an Origin; each link is stored
 * by reference, is set independently and may be null, so readers must handle any of them being
 * absent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;

public class PathSegment extends Node2 {
    private Style style;
    private SampleBuffer buffer;
    private Origin origin;

    public final Style getStyle() {
        return this.style;
    }

    public final void setStyle(Style value) {
        this.style = value;
    }

    public final SampleBuffer getBuffer() {
        return this.buffer;
    }

    public final void setBuffer(SampleBuffer value) {
        this.buffer = value;
    }

    public final Origin getOrigin() {
        return this.origin;
    }

    public final void setOrigin(Origin value) {
        this.origin = value;
    }
}
