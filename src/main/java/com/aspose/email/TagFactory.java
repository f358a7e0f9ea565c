package com.aspose.email;

/**
 * Makes the components of a calendar's text ({@link CalendarObject#readComponents}).
 */
final class TagFactory
{
    private TagFactory()
    {
    }

    static TagCollection createTags(String text)
    {
        return CalendarObject.readComponents(text == null ? "" : text);
    }
}
