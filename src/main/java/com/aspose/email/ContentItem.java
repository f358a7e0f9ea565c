package com.aspose.email;

/**
 * A component of an iCalendar object as it is written (RFC 5545 3.6): a VEVENT by default, with
 * its properties and the alarms it holds (VALARM, 3.6.6).
 */
class ContentItem
{
    private final String name;
    private final ContainerBuilder properties = new ContainerBuilder();
    private final java.util.List<ContentItem> alarms = new java.util.ArrayList<ContentItem>();

    ContentItem()
    {
        this(CalendarComponent.eventName);
    }

    ContentItem(String name)
    {
        this.name = name;
    }

    String getName()
    {
        return name;
    }

    ContainerBuilder getProperties()
    {
        return properties;
    }

    /** The properties of the name (RFC 5545 3.8), in order. */
    ContainerBuilder getPropertiesOf(String propertyName)
    {
        return properties.getAll(propertyName);
    }

    /** The alarms of the component. */
    java.util.List<ContentItem> getAlarms()
    {
        return alarms;
    }

    /** The UID property (RFC 5545 3.8.4.7), or null. */
    UidEntry getUid()
    {
        for (ContentEntry entry : properties.entries())
        {
            if (entry instanceof UidEntry)
            {
                return (UidEntry) entry;
            }
        }
        return null;
    }

    /** Writes BEGIN, the properties, the alarms and END. */
    void writeTo(StringBuilder output)
    {
        appendLine(output, "BEGIN:" + name);
        properties.writeTo(output);
        for (ContentItem alarm : alarms)
        {
            alarm.writeTo(output);
        }
        appendLine(output, "END:" + name);
    }

    @Override
    public String toString()
    {
        StringBuilder output = new StringBuilder();
        writeTo(output);
        return output.toString();
    }

    /** Appends a content line folded at 75 octets of UTF-8 (RFC 5545 3.1), ended by CRLF. */
    static void appendLine(StringBuilder output, String line)
    {
        int octets = 0;
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            int size = c < 0x80 ? 1 : c < 0x800 ? 2 : Character.isHighSurrogate(c) ? 4 : Character.isLowSurrogate(c) ? 0 : 3;
            if (octets + size > 75)
            {
                output.append("\r\n ");
                octets = 1;
            }
            output.append(c);
            octets += size;
        }
        output.append("\r\n");
    }
}
