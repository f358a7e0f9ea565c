package com.belvovio.watermark.internal.chart.layout;

/**
 * A set behaviour (p:set, ECMA-376 Part 1, 19.5): the value it gives the attribute animated
 * (p:to), for its duration.
 */
public class OleShape extends ShapeElement {
    private String to;

    /** The value set (p:to); null where none is given. */
    public final String getTo() {
        return to;
    }

    public final void setTo(String value) {
        to = value;
    }
}
