/*
 * Defines a closed set of six GUID-backed constants, each reached through a static getter, and no
 * other instances are created in this class. Two instances are equal when their GUIDs match, while
 * toString picks its text by reference identity against the constants. As a result, third and
 * fourth share one text, and any instance matching none of the six falls through to the final
 * branch.
 */
package com.aspose.email;

public final class PropertyFlags
{

    /**
     * Each instance owns its own GUID object, filled through valueElem.copyTo in the constructor.
     */
    private final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid value = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid();
    /**
     * These null initializers come before the static block in text order, so the block's
     * assignments are the ones that remain.
     */
    private static PropertyFlags first = null;
    /**
     * The only constant built in its field initializer, so it exists before the static block runs.
     */
    private static PropertyFlags empty = new PropertyFlags(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{})));
    private static PropertyFlags second = null;
    private static PropertyFlags third = null;
    private static PropertyFlags fourth = null;
    private static PropertyFlags fifth = null;

    static
    {
        first = new PropertyFlags(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{})));
        third = new PropertyFlags(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{})));
        fourth = new PropertyFlags(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{})));
        second = new PropertyFlags(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{})));
        fifth = new PropertyFlags(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{})));
    }

    private PropertyFlags(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid valueElem)
    {
        valueElem.copyTo(this.value);
    }

    @Override
    public boolean equals(Object other)
    {
        PropertyFlags thisElem = com.belvovio.watermark.internal.util.TypeUtils.as(other, PropertyFlags.class);
        if (thisElem == null)
        {
            return false;
        }

        // Compares GUID values rather than references, so two instances with the same GUID are
        // equal even though toString goes by identity.
        return com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.isEqual(this.value, thisElem.value);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same GUID that equals compares, so equal instances hash alike.
        return this.value.hashCode();
    }

    @Override
    public String toString()
    {
        // Reference checks only: an instance that is none of the six constants reaches the final
        // concat branch.
        if (this == PropertyFlags.third || this == PropertyFlags.fourth)
        {
            return StringDecoder.decode(new byte[]{});
        }
        else if (this == PropertyFlags.empty)
        {
            return StringDecoder.decode(new byte[]{});
        }
        else if (this == PropertyFlags.first)
        {
            return StringDecoder.decode(new byte[]{});
        }
        else if (this == PropertyFlags.second)
        {
            return StringDecoder.decode(new byte[]{});
        }
        else if (this == PropertyFlags.fifth)
        {
            return StringDecoder.decode(new byte[]{});
        }
        else
        {
            return com.belvovio.watermark.internal.system.Strings.concat(new Object[]{});
        }

    }

    public static PropertyFlags getEmpty()
    {
        return empty;
    }

    public static PropertyFlags getSecond()
    {
        return second;
    }

    public static PropertyFlags getFirst()
    {
        return first;
    }

    public static PropertyFlags getThird()
    {
        return third;
    }

    public static PropertyFlags getFourth()
    {
        return fourth;
    }

    public static PropertyFlags getFifth()
    {
        return fifth;
    }

}
