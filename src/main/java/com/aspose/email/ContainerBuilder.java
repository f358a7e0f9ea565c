package com.aspose.email;

/**
 * The properties of an iCalendar component as they are written (RFC 5545 3.6), in the order
 * they are added.
 */
class ContainerBuilder implements Iterable
{
    private final java.util.List<ContentEntry> entries = new java.util.ArrayList<ContentEntry>();

    void add(ContentEntry entry)
    {
        if (entry != null)
        {
            entries.add(entry);
        }
    }

    /** Adds a property read from a calendar, with its parameters, as it is written. */
    void add(CalendarProperty property)
    {
        if (property != null)
        {
            ContentEntry entry = new ContentEntry(property.getName(), property.getValue());
            for (java.util.Map.Entry<String, String> parameter : property.getParameters().entrySet())
            {
                entry.addParameter(new lb(parameter.getKey(), parameter.getValue()));
            }
            entries.add(entry);
        }
    }

    /** The properties, in order. */
    java.util.List<ContentEntry> entries()
    {
        return entries;
    }

    int size()
    {
        return entries.size();
    }

    /** The first property of the name, or null. */
    ContentEntry get(String name)
    {
        for (ContentEntry entry : entries)
        {
            if (entry.getName().equalsIgnoreCase(name))
            {
                return entry;
            }
        }
        return null;
    }

    /** The properties of the name, in order. */
    ContainerBuilder getAll(String name)
    {
        ContainerBuilder result = new ContainerBuilder();
        for (ContentEntry entry : entries)
        {
            if (entry.getName().equalsIgnoreCase(name))
            {
                result.add(entry);
            }
        }
        return result;
    }

    @Override
    public java.util.Iterator iterator()
    {
        return entries.iterator();
    }

    /** Writes the content lines, each folded at 75 octets (RFC 5545 3.1) and ended by CRLF. */
    void writeTo(StringBuilder output)
    {
        for (ContentEntry entry : entries)
        {
            ContentItem.appendLine(output, entry.toString());
        }
    }
}
