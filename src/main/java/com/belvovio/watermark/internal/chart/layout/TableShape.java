package com.belvovio.watermark.internal.chart.layout;

/**
 * A property behaviour (p:anim, ECMA-376 Part 1, 19.5): the values the attribute animated takes
 * at points of the behaviour's time (p:tavLst).
 */
public class TableShape extends ShapeElement {
    private final TimedValueCollection timedValues = new TimedValueCollection();

    /** The time-animated values (p:tavLst), in order. */
    public final ITimedValueCollection getTimedValues() {
        return timedValues;
    }
}
