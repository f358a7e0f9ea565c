/*
 * Wraps a TZOFFSETTO or TZOFFSETFROM property. getOffset parses the stored text into a new Offset
 * on each call, and Offset turns the hhmm[ss] digits after the sign character into signed
 * milliseconds.
 */
package com.aspose.email;

/**
 * TZOFFSETTO or TZOFFSETFROM (RFC 5545 3.8.3.3, 3.8.3.4): a UTC offset, "+hhmm[ss]" or "-hhmm[ss]".
 */
class UtcOffsetProperty extends CalendarProperty
{
    UtcOffsetProperty(String name, java.util.Map<String, String> parameters, String value)
    {
        super(name, parameters, value);
    }

    /** The offset. */
    Offset getOffset()
    {
        return new Offset(getValue());
    }

    /** A UTC offset (RFC 5545 3.3.14). */
    static class Offset
    {
        private final long millis;

        Offset(String value)
        {
            long total = 0;
            String text = value == null ? "" : value.trim();
            if (text.length() >= 5)
            {
                try
                {
                    // The character at index 0 is skipped here and only a '-' negates the total.
                    // For example, "+0530" gives 5 × 3600000 + 30 × 60000 = 19800000.
                    total = Integer.parseInt(text.substring(1, 3)) * 3600000L + Integer.parseInt(text.substring(3, 5)) * 60000L;
                    if (text.length() >= 7)
                    {
                        total += Integer.parseInt(text.substring(5, 7)) * 1000L;
                    }
                    if (text.charAt(0) == '-')
                    {
                        total = -total;
                    }
                }
                catch (NumberFormatException ex)
                {
                    // A field that is not a number resets the offset to 0, just as text shorter
                    // than five characters does.
                    total = 0;
                }
            }
            this.millis = total;
        }

        /** The offset in milliseconds, negative west of UTC. */
        long getTotalMillis()
        {
            return millis;
        }
    }
}
