/*
 * Holds an integer key plus a direction, and compares keys by both, so equal key values with
 * different directions do not match.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Represents a gradient linear fill.
 */
public class LinearDirection extends IntKey implements LinearDirectionInfo{
	private int direction;

    /**
     * Gets linear direction.
     */
    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void setDirection(int value) {
        direction = value;
    }

    LinearDirection(int value) {
        super(value);
	}

	@Override
	boolean equalsKey(IKey f) {
		if(f instanceof LinearDirection)
			return isSameAs((LinearDirectionInfo)f);
		else
			return false;
	}

	boolean isSameAs(LinearDirectionInfo o) {
		if (o == null) return false;

		// The cast expects a LinearDirection; equalsKey checks this, and other callers must too.
		LinearDirection c = (LinearDirection) o;

		return value == c.value && direction == c.direction;
	}
}
