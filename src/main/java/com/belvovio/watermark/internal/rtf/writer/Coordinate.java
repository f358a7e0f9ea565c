package com.belvovio.watermark.internal.rtf.writer;

/**
 * A coordinate of a shape's geometry (VML path, textboxrect and handle values; MS-ODRAW 2.2.59
 * MSOPOINT with its references): a number in the shape's coordinate space, or a reference, as the
 * VML reader numbers them: 0 top left, 1 bottom right, 2 center, 3 plus n formula n ("@n"), 256
 * plus n adjust value n ("#n").
 */
public class Coordinate {
    private final int value;
    private final boolean reference;

    public Coordinate(int value) {
        this(value, false);
    }

    public Coordinate(int value, boolean reference) {
        this.value = value;
        this.reference = reference;
    }

    /**
     * The number, or the reference where isReference is set.
     */
    public int getValue() {
        return value;
    }

    public boolean isReference() {
        return reference;
    }

    /**
     * Whether the coordinate is a reference (see isReference), under the name its first callers
     * use.
     */
    public boolean isFormula() {
        return reference;
    }

    @Override
    public String toString() {
        if (!reference) {
            return Integer.toString(value);
        }
        if (value >= 256) {
            return "#" + (value - 256);
        }
        if (value >= 3) {
            return "@" + (value - 3);
        }
        return value == 0 ? "topLeft" : value == 1 ? "bottomRight" : "center";
    }
}
