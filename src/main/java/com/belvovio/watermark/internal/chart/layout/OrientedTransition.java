package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition with an orientation code (horizontal or vertical, an ECMA-376 Part 1
 * ST_Direction, as p:blinds has), with its type value.
 */
public class OrientedTransition extends IntKey {
    private byte orientation;

    OrientedTransition(int value) {
        super(value);
    }

    /**
     * Sets the orientation code.
     */
    public void setOrientation(byte value) {
        orientation = value;
    }

    @Override
    boolean equalsKey(IKey obj) {
        // Equal only to the same kind of transition with the same type value and orientation.
        if (obj instanceof OrientedTransition) {
            OrientedTransition other = (OrientedTransition) obj;
            return value == other.value && orientation == other.orientation;
        }
        return false;
    }
}
