package com.aspose.email;

/**
 * A property whose value is a date or a date-time (RFC 5545 3.3.4, 3.3.5): set from a time or a
 * {@link DateField}, read back as a time; its TZID parameter (3.2.19) names the zone of a local
 * time, and a value ending with "Z" is in UTC.
 */
abstract class DateTimeResult extends FormatResult
{
    protected DateTimeResult(String name)
    {
        super(TEXT_KIND);
        setName(name);
    }

    protected DateTimeResult(String name, FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(name);
        setText(value);
    }

    /** Sets the value to the date. */
    void add(DateField date)
    {
        setText(date.toString());
    }

    /** The TZID parameter, or null. */
    ContentControlWriter getFormatInfo()
    {
        return getAttribute("TZID");
    }

    /** The value as a time: UTC where it ends with "Z", else of no kind; null where it reads as none. */
    DateTimeValue toDateTime()
    {
        java.time.LocalDateTime time = getValue() == null ? null : DateTimeProperty.parse(getValue());
        return new DateTimeValue(time == null ? null : DateField.toDateTime(time, isFlagged() ? 1 : 0));
    }

    /** Whether the value is in UTC (it ends with "Z"). */
    boolean isFlagged()
    {
        String value = getValue();
        return value != null && (value.trim().endsWith("Z") || value.trim().endsWith("z"));
    }
}
