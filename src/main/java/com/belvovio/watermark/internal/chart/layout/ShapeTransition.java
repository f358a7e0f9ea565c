package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition of a shape kind with a direction code (in or out, as ECMA-376 Part 1
 * gives p:zoom), with its type value.
 */
public class ShapeTransition extends IntKey {
    private int direction;

    ShapeTransition(int value) {
        super(value);
    }

    /**
     * Sets whether the shape grows out or shrinks in.
     */
    public void setDirection(int value) {
        direction = value;
    }

    @Override
    boolean equalsKey(IKey obj) {
        // Equal only to the same kind of transition with the same type value and direction.
        if (obj instanceof ShapeTransition) {
            ShapeTransition other = (ShapeTransition) obj;
            return value == other.value && direction == other.direction;
        }
        return false;
    }
}
