/*
 * Holds an integer key plus direction and pattern settings; equalsKey matches another key only if
 * it is a PatternDirection with the same key value, direction and pattern.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Represents a pattern fill.
 */
public class PatternDirection extends IntKey implements PatternDirectionInfo {
    private int direction;

    private int pattern;

    /**
     * Gets the direction.
     */
    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void setDirection(int value) {
        direction = value;
    }

    /**
     * Gets preset pattern.
     */
    @Override
    public int getPattern() {
        return pattern;
    }

    @Override
    public void setPattern(int value) {
        pattern = value;
    }

    PatternDirection(int value) {
        super(value);
    }

	@Override
	boolean equalsKey(IKey f){
		if(f instanceof PatternDirection)
			return isSameAs((PatternDirectionInfo)f);
		else
			return false;
	}

	boolean isSameAs(PatternDirectionInfo n) {
		if (n == null) return false;

		// Passing another PatternDirectionInfo type here throws ClassCastException; equalsKey only
		// forwards PatternDirection instances.
		PatternDirection o = (PatternDirection) n;

		return value == o.value && direction == o.direction && pattern == o.pattern;
	}
}
