package com.belvovio.watermark.internal.c.a.pd.internal.model;

/**
 * One entry of a drawing's object map (Open Design Specification for .dwg files, 20): the
 * handle offset and the location offset read for it, each with the running total up to it.
 */
public class Range {
    private int first;
    private int firstTotal;
    private int second;
    private int secondTotal;

    /** The offset of the handle from the one before. */
    public int getFirst() {
        return first;
    }

    public void setFirst(int value) {
        first = value;
    }

    /** The handle: the sum of the handle offsets up to this entry. */
    public int getFirstTotal() {
        return firstTotal;
    }

    public void setFirstTotal(int value) {
        firstTotal = value;
    }

    /** The offset of the object's location from the one before. */
    public int getSecond() {
        return second;
    }

    public void setSecond(int value) {
        second = value;
    }

    /** The location: the sum of the location offsets up to this entry. */
    public int getSecondTotal() {
        return secondTotal;
    }

    public void setSecondTotal(int value) {
        secondTotal = value;
    }
}
