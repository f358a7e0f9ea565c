/*
 * Wraps a property numbered 319 whose long value holds bits. Each setter masks the value to its
 * low 32 bits, then sets or clears one bit.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class ExtendedFlags extends FlagProperty
{

    public ExtendedFlags(long flags)
    {
        super(319, false, flags);
    }

    public ExtendedFlags()
    {
        super(319, false, 0L);
    }

    public void setFlag18(boolean value)
    {
        // Higher bits are dropped on every call. Value 0x4 with true becomes 0x40004.
        setValue((value) ? getValue() & 0xFFFFFFFFL | 0x40000L : getValue() & 0xFFFFFFFFL & ~0x40000L);
    }

    public void setFlag17(boolean value)
    {
        setValue((value) ? getValue() & 0xFFFFFFFFL | 0x20000L : getValue() & 0xFFFFFFFFL & ~0x20000L);
    }

    public void setFlag16(boolean value)
    {
        setValue((value) ? getValue() & 0xFFFFFFFFL | 0x10000L : getValue() & 0xFFFFFFFFL & ~0x10000L);
    }

    public void setFlag2(boolean value)
    {
        setValue((value) ? getValue() & 0xFFFFFFFFL | 4L : getValue() & 0xFFFFFFFFL & ~4L);
    }

    /**
     * Always sets bit 18 and makes bit 2 follow the argument. From 0 with false, the value becomes
     * 0x40000.
     */
    public void setPairedFlags(boolean value)
    {
        setFlag18(true);
        setFlag2(value);
    }

}
