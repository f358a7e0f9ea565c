package com.aspose.email;

/**
 * An iCalendar object as it is written (RFC 5545 3.4, 3.6): VCALENDAR with its properties
 * (VERSION, PRODID, METHOD) and its components.
 */
class ContentDocument
{
    private final ContainerBuilder properties = new ContainerBuilder();
    private final java.util.List<ContentItem> components = new java.util.ArrayList<ContentItem>();

    ContainerBuilder getProperties()
    {
        return properties;
    }

    java.util.List<ContentItem> getComponents()
    {
        return components;
    }

    /** The object's text: BEGIN:VCALENDAR, its properties, its components, END:VCALENDAR. */
    @Override
    public String toString()
    {
        StringBuilder output = new StringBuilder();
        ContentItem.appendLine(output, "BEGIN:VCALENDAR");
        properties.writeTo(output);
        for (ContentItem component : components)
        {
            component.writeTo(output);
        }
        ContentItem.appendLine(output, "END:VCALENDAR");
        return output.toString();
    }
}
