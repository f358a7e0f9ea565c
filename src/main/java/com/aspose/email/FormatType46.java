package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType46 extends FormatResult
{
    FormatType46(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_46);
        setText(value);
    }

    private final java.util.List<Object> items = new java.util.ArrayList<Object>();

    /** The property of the dates the builder holds. */
    FormatType46(DateTagBuilder dates)
    {
        this(null, null);
        items.addAll(dates.getDates());
        setText(dates.toString());
    }

    /** The values: dates ({@link DateField}) given, or the dates of the value as read ({@link SignatureField}). */
    java.util.List getItems()
    {
        if (items.isEmpty() && getValue() != null)
        {
            for (String part : getValue().split(","))
            {
                java.time.LocalDateTime time = DateTimeProperty.parse(part.trim());
                if (time != null)
                {
                    items.add(part.trim().length() == 8
                            ? new DateField(DateField.toDateTime(time, 0))
                            : new SignatureField(DateField.toDateTime(time, part.trim().endsWith("Z") ? 1 : 0), true));
                }
            }
        }
        return items;
    }
}
