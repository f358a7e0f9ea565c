package com.belvovio.watermark.internal.chart.layout;

/**
 * The lock flags of a shape (ECMA-376 Part 1, 20.1.2.2.34 a:spLocks, 20.1.2.2.31 a:picLocks): one
 * bit a lock, by index. The mask holds the indices that the subclass uses; a flag outside it
 * reads as not set and can't be set.
 */
public abstract class BreakType
{
    private final int mask;
    private int flags;

    protected BreakType(int mask)
    {
        this.mask = mask;
    }

    /**
     * The mask with the bit of each index set.
     */
    protected static int createMask(byte... indices)
    {
        int result = 0;
        for (byte index : indices)
        {
            result |= 1 << index;
        }
        return result;
    }

    /**
     * The mask with the bit of each index set (see createMask).
     */
    protected static int buildMask(byte... indices)
    {
        return createMask(indices);
    }

    protected final boolean getFlag(byte index)
    {
        return (flags & mask & (1 << index)) != 0;
    }

    protected final void setFlag(byte index, boolean value)
    {
        int bit = 1 << index;
        if ((mask & bit) == 0)
        {
            throw new IllegalArgumentException("The lock " + index + " is not one of this object's locks.");
        }
        flags = value ? flags | bit : flags & ~bit;
    }
}
