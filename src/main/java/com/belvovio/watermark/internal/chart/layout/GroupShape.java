package com.belvovio.watermark.internal.chart.layout;

/**
 * An effect behaviour (p:animEffect, ECMA-376 Part 1, 19.5): a transition filter that makes the
 * target appear or disappear, with the behaviour timing and attribute names of its base.
 */
public class GroupShape extends ShapeElement {
    private byte transition;
    private String filter;

    /** In or out (@transition, as the element keeps it). */
    public final byte getTransition() {
        return transition;
    }

    public final void setTransition(byte value) {
        transition = value;
    }

    /** The filter (@filter, such as "fade" or "wipe(down)"); null where not given. */
    public final String getFilter() {
        return filter;
    }

    public final void setFilter(String value) {
        filter = value;
    }
}
