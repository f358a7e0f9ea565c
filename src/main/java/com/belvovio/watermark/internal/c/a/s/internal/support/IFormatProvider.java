package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.system.Type;

/**
 * Supplies an object that controls formatting (the .NET IFormatProvider).
 */
public interface IFormatProvider {

    /**
     * @param formatType the type of the format object asked for
     * @return the format object of that type, or null if this provider has none
     */
    Object getFormat(Type formatType);
}
