package com.belvovio.watermark.internal.c.a.i.t.fonts;

import java.util.Map;

/**
 * The CharStrings entry (operator 17) of a CFF Top DICT: the offset of the CharStrings INDEX.
 */
class CharStringSource
{
    private static final int CHAR_STRINGS = 17;

    private final Integer value;

    CharStringSource( Map<Integer, double[]> topDict )
    {
        double[] operands = topDict.get( CHAR_STRINGS );
        value = operands != null && operands.length > 0 ? Integer.valueOf( (int) operands[operands.length - 1] ) : null;
    }

    /**
     * The offset from the start of the CFF data, or null when the dictionary has no CharStrings.
     */
    Integer getValue()
    {
        return value;
    }
}
