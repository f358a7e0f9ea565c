package com.aspose.email;

/**
 * A time zone of a calendar (VTIMEZONE, RFC 5545 3.6.5): its properties (TZID first) and its
 * STANDARD and DAYLIGHT components; its name is its TZID.
 */
class TagNode extends ComponentTag
{
    TagNode(FormatContext properties, TagCollection components)
    {
        super("VTIMEZONE", tzid(properties), properties, components);
    }

    private static String tzid(FormatContext properties)
    {
        if (properties == null)
        {
            return null;
        }
        iY named = properties.get("TZID");
        if (named != null)
        {
            return named.a();
        }
        for (iY item : properties)
        {
            return item.a();
        }
        return null;
    }
}
