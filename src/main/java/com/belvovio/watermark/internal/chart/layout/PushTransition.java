package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide transition that pushes the slide in from a side (ECMA-376 Part 1 p:push, its
 * direction an ST_TransitionSideDirectionType), with its type value.
 */
public class PushTransition extends IntKey {
    private int direction;

    PushTransition(int value) {
        super(value);
    }

    /**
     * Sets the side the new slide comes from.
     */
    public void setDirection(int value) {
        direction = value;
    }

    @Override
    boolean equalsKey(IKey obj) {
        // Equal only to the same kind of transition with the same type value and direction.
        if (obj instanceof PushTransition) {
            PushTransition other = (PushTransition) obj;
            return value == other.value && direction == other.direction;
        }
        return false;
    }
}
