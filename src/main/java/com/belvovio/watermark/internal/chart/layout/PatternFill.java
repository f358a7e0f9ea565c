/*
 * Adds a direction and a pattern to an integer key, and treats two fills as the same key only when
 * the inherited value, the direction and the pattern all match.
 */
package com.belvovio.watermark.internal.chart.layout;

public class PatternFill extends IntKey implements IPatternFormat
{
    private int direction;
    private int pattern;

    PatternFill(int dest)
    {
        super(dest);
    }

    @Override
    public int getDirection()
    {
        return direction;
    }

    @Override
    public void setDirection(int value)
    {
        direction = value;
    }

    @Override
    public int getPattern()
    {
        return pattern;
    }

    @Override
    public void setPattern(int value)
    {
        pattern = value;
    }

    @Override
    boolean equalsKey(IKey o)
    {
        if (o instanceof PatternFill)
        {
            return isSameFormat((IPatternFormat) o);
        }
        return false;
    }

    boolean isSameFormat(IPatternFormat other)
    {
        if (other == null)
        {
            return false;
        }
        // The cast throws for an IPatternFormat that is not a PatternFill; equalsKey checks the
        // type before calling this.
        PatternFill otherFill = (PatternFill) other;
        return value == otherFill.value && direction == otherFill.direction && pattern == otherFill.pattern;
    }
}
