package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * A custom formatter a provider may hand out (the .NET ICustomFormatter): StringHelper.formatBuilder
 * asks the provider for one and, when it gets one, lets it format every non-null argument.
 */
public interface LinkedResource {

    /**
     * @param format the format text of the placeholder, or null
     * @param arg the value to format
     * @param formatProvider the provider that handed out this formatter
     * @return the text of the value
     */
    String format(String format, Object arg, IFormatProvider formatProvider);
}
