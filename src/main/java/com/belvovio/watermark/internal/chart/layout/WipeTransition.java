package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition that wipes in from a side (ECMA-376 Part 1 p:wipe, its direction an
 * ST_TransitionSideDirectionType), with its type value.
 */
public class WipeTransition extends IntKey {
    private int direction;

    WipeTransition(int value) {
        super(value);
    }

    /**
     * Sets the side the wipe starts from.
     */
    public void setDirection(int value) {
        direction = value;
    }

    @Override
    boolean equalsKey(IKey obj) {
        // Equal only to the same kind of transition with the same type value and direction.
        if (obj instanceof WipeTransition) {
            WipeTransition other = (WipeTransition) obj;
            return value == other.value && direction == other.direction;
        }
        return false;
    }
}
