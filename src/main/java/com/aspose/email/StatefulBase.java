/*
 * Holds a PropertyFlags state, starting empty, and limits which states two option subclasses may
 * take. StrictOptions accepts only the third or fourth flag and FormatOptions only the empty or
 * second, while other subclasses accept any.
 */
package com.aspose.email;

public abstract class StatefulBase
{
    private PropertyFlags state = PropertyFlags.getEmpty();

    protected StatefulBase()
    {
    }

    public PropertyFlags getState()
    {
        return state;
    }

    public void setState(PropertyFlags state)
    {
        // Flags are compared by reference, so only the instances returned by the PropertyFlags
        // getters pass; the field initializer above does not go through this check.
        if ((com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(this, StrictOptions.class) && state != PropertyFlags.getThird() && state != PropertyFlags.getFourth())
                || (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(this, FormatOptions.class) && state != PropertyFlags.getEmpty() && state != PropertyFlags.getSecond()))
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[] {}));
        }
        this.state = state;
    }

    public static FormatOptions createDefault()
    {
        return new FormatOptions(PropertyFlags.getEmpty());
    }

    private static final com.belvovio.watermark.internal.system.xml.NameTable TYPE_INFO =
            new com.belvovio.watermark.internal.system.xml.NameTable(
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));
}
