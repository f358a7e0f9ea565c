package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * A value that formats itself with a format text and a provider (the .NET IFormattable).
 */
public interface Slot {

    /**
     * @param format the format text of the placeholder, or null
     * @param formatProvider the provider of the culture's formats
     * @return the text of this value
     */
    String format(String format, IFormatProvider formatProvider);
}
