/*
 * Holds the date-time values of one property and writes them comma-separated, each as a DATE-TIME
 * value through ContentEntry.formatDate, with a trailing Z only where that time is UTC.
 */
package com.aspose.email;

/**
 * A list of date-time values of one property (RFC 5545 3.1.1, comma-separated).
 */
class DateList
{
    private final java.util.List<DateTimeValue> values = new java.util.ArrayList<DateTimeValue>();

    void add(DateTimeValue value)
    {
        values.add(value);
    }

    int size()
    {
        return values.size();
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (DateTimeValue value : values)
        {
            // A comma goes before every value but the first; an empty list writes an empty string.
            if (text.length() > 0)
            {
                text.append(',');
            }
            text.append(ContentEntry.formatDate(value.getValue(), false));
        }
        return text.toString();
    }
}
