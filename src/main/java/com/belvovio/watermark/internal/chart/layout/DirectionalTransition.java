package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition with a direction code (as ECMA-376 Part 1 gives p:cover and p:pull
 * one), with its type value.
 */
public class DirectionalTransition extends IntKey {
    private byte direction;

    DirectionalTransition(int value) {
        super(value);
    }

    /**
     * Sets the direction code.
     */
    public void setDirection(byte value) {
        direction = value;
    }

    @Override
    boolean equalsKey(IKey obj) {
        // Equal only to the same kind of transition with the same type value and direction.
        if (obj instanceof DirectionalTransition) {
            DirectionalTransition other = (DirectionalTransition) obj;
            return value == other.value && direction == other.direction;
        }
        return false;
    }
}
