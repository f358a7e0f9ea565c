package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A scale behaviour (p:animScale, ECMA-376 Part 1, 19.5): the size the target scales by, from or
 * to, with the behaviour timing and attribute names of its base.
 */
public class SmartArtShape extends ShapeElement {
    private FloatPoint by;
    private FloatPoint from;
    private FloatPoint to;
    private byte zoomContents;

    /** The scale added (x and y, in percent); null where not given. */
    public final FloatPoint getBy() {
        return by;
    }

    public final void setBy(FloatPoint value) {
        by = value;
    }

    /** The scale started from (x and y, in percent); null where not given. */
    public final FloatPoint getFrom() {
        return from;
    }

    public final void setFrom(FloatPoint value) {
        from = value;
    }

    /** The scale ended at (x and y, in percent); null where not given. */
    public final FloatPoint getTo() {
        return to;
    }

    public final void setTo(FloatPoint value) {
        to = value;
    }

    /** Whether the contents scale with the target (@zoomContents, as the element keeps it). */
    public final byte getZoomContents() {
        return zoomContents;
    }

    public final void setZoomContents(byte value) {
        zoomContents = value;
    }
}
