package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A Class2 record of a GPOS pair adjustment by class (OpenType, GPOS lookup type 2, format 2):
 * the value records for the first and the second glyph of the pair; either may be null.
 */
public class ClassRule
{
    private ValueRecord first;
    private ValueRecord second;

    public ClassRule(ValueRecord first, ValueRecord second)
    {
        this.first = first;
        this.second = second;
    }

    public final ValueRecord getFirst()
    {
        return first;
    }

    public final ValueRecord getSecond()
    {
        return second;
    }
}
