package com.aspose.email;

/**
 * A property of a date or date-time value (RFC 5545 3.3.4, 3.3.5): "yyyyMMdd", or
 * "yyyyMMddTHHmmss" with a trailing Z for UTC; the first of a list where it holds several.
 */
class DateTimeProperty extends CalendarProperty
{
    DateTimeProperty(String name, java.util.Map<String, String> parameters, String value)
    {
        super(name, parameters, value);
    }

    /** The date and time ({@link #getDateTime()}). */
    DateTimeValue getDateValue()
    {
        return getDateTime();
    }

    /** The date and time (UTC where the value ends with Z), or null where the value is none. */
    DateTimeValue getDateTime()
    {
        java.time.LocalDateTime time = parse(getValue());
        if (time == null)
        {
            return null;
        }
        String text = getValue().trim();
        long kind = text.endsWith("Z") || text.endsWith("z") ? 1L : 0L;
        return new DateTimeValue(new com.belvovio.watermark.internal.system.DateTime(time.getYear(), time.getMonthValue(),
                time.getDayOfMonth(), time.getHour(), time.getMinute(), time.getSecond(), kind));
    }

    /** Whether the value is a date without a time (VALUE=DATE). */
    boolean isDate()
    {
        String text = getValue() == null ? "" : getValue().trim();
        return text.length() == 8;
    }

    /** The date and time of the value, or null where it is none. */
    static java.time.LocalDateTime parse(String value)
    {
        if (value == null)
        {
            return null;
        }
        String text = value.trim();
        int comma = text.indexOf(',');
        if (comma > 0)
        {
            text = text.substring(0, comma);
        }
        try
        {
            int year = Integer.parseInt(text.substring(0, 4));
            int month = Integer.parseInt(text.substring(4, 6));
            int day = Integer.parseInt(text.substring(6, 8));
            if (text.length() < 15 || text.charAt(8) != 'T' && text.charAt(8) != 't')
            {
                return java.time.LocalDateTime.of(year, month, day, 0, 0);
            }
            return java.time.LocalDateTime.of(year, month, day, Integer.parseInt(text.substring(9, 11)),
                    Integer.parseInt(text.substring(11, 13)), Integer.parseInt(text.substring(13, 15)));
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }
}
