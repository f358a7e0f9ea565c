package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.system.Decimal;

/**
 * A value that converts itself to the base types (the .NET IConvertible): Converter hands a value
 * of no listed type to these members.
 */
public interface Convertible {

    boolean toBoolean(IFormatProvider provider);

    char toChar(IFormatProvider provider);

    byte toByte(IFormatProvider provider);

    short toInt16(IFormatProvider provider);

    int toInt32(IFormatProvider provider);

    long toUInt32(IFormatProvider provider);

    long toInt64(IFormatProvider provider);

    float toSingle(IFormatProvider provider);

    double toDouble(IFormatProvider provider);

    Decimal toDecimal(IFormatProvider provider);

    String toString(IFormatProvider provider);
}
