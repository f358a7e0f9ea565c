package com.aspose.email;

/**
 * A property of an iCalendar object as it is written (RFC 5545 3.1): its name, its parameters
 * (3.2) and its value as text, written as one content line "name *(";" param) ":" value".
 */
class ContentEntry extends FormatResult
{
    ContentEntry(String name)
    {
        this(name, new FormatContext(), "");
    }

    ContentEntry(String name, String value)
    {
        this(name, new FormatContext(), value);
    }

    ContentEntry(String name, FormatContext parameters, String value)
    {
        super(TEXT_KIND, parameters != null ? parameters : new FormatContext());
        setName(name);
        setText(value);
    }

    /** The parameters, in the order they are written. */
    FormatContext getParameters()
    {
        return getAttributes();
    }

    /** Adds a parameter. */
    void addParameter(iY parameter)
    {
        getAttributes().add(parameter);
    }

    void setValue(String value)
    {
        setText(value);
    }

    /**
     * A TEXT value (RFC 5545 3.3.11): backslash, semicolon and comma escaped, line breaks as "\\n".
     */
    static String escapeText(String text)
    {
        if (text == null)
        {
            return "";
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '\\':
                case ';':
                case ',':
                    result.append('\\').append(c);
                    break;
                case '\r':
                    if (i + 1 < text.length() && text.charAt(i + 1) == '\n')
                    {
                        i++;
                    }
                    result.append("\\n");
                    break;
                case '\n':
                    result.append("\\n");
                    break;
                default:
                    result.append(c);
                    break;
            }
        }
        return result.toString();
    }

    /**
     * A DATE-TIME value (RFC 5545 3.3.5): in UTC with "Z" where the time is UTC, else as a local
     * time; a DATE value (3.3.4) where only the date is written.
     */
    static String formatDate(com.belvovio.watermark.internal.system.DateTime date, boolean isDate)
    {
        if (isDate)
        {
            return String.format("%04d%02d%02d", date.getYear(), date.getMonth(), date.getDay());
        }
        String text = String.format("%04d%02d%02dT%02d%02d%02d", date.getYear(), date.getMonth(), date.getDay(),
                date.getHour(), date.getMinute(), date.getSecond());
        return date.getKind() == com.belvovio.watermark.internal.system.DateTime.KIND_UTC ? text + "Z" : text;
    }
}
