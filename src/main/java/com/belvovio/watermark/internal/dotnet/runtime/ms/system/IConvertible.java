package com.belvovio.watermark.internal.dotnet.runtime.ms.system;

import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;

/**
 * A value that converts itself to the primitive types (the .NET IConvertible), with the formats
 * of the provider where text is involved.
 */
public interface IConvertible {
    boolean toBoolean(IFormatProvider provider);

    char toChar(IFormatProvider provider);

    byte toByte(IFormatProvider provider);

    short toInt16(IFormatProvider provider);

    int toInt32(IFormatProvider provider);

    /** The unsigned 32-bit value, held in a long. */
    long toUInt32(IFormatProvider provider);

    long toInt64(IFormatProvider provider);

    float toSingle(IFormatProvider provider);

    double toDouble(IFormatProvider provider);
}
