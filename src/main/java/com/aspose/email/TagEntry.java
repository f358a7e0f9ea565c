package com.aspose.email;

/**
 * An event of a calendar (VEVENT, RFC 5545 3.6.1): its properties and the components it holds
 * (alarms).
 */
class TagEntry extends ComponentTag
{
    TagEntry(FormatContext properties, TagCollection components)
    {
        this(CalendarComponent.eventName, properties, components);
    }

    TagEntry(String type, FormatContext properties, TagCollection components)
    {
        super(type, type, properties, components);
    }

    /** The identifier (UID), or null. */
    IdHeader getNameValue()
    {
        return find(IdHeader.class);
    }

    /** The recurrence instance the event changes (RECURRENCE-ID, RFC 5545 3.8.4.4), or null. */
    FormatResult getKeyTag()
    {
        return getTag("RECURRENCE-ID");
    }

    FormatType39 getCustomProps()
    {
        return find(FormatType39.class);
    }

    BodyProperties getBodyProps()
    {
        return find(BodyProperties.class);
    }

    ContentInfo getContentTag()
    {
        return find(ContentInfo.class);
    }

    FormatType49 getStartTag()
    {
        return find(FormatType49.class);
    }

    OrganizerValue getAltTag()
    {
        return find(OrganizerValue.class);
    }

    /** The alarms and other components the event holds. */
    java.util.List<BlockItem> getExtraTags()
    {
        java.util.List<BlockItem> result = new java.util.ArrayList<BlockItem>();
        for (Object component : getComponents())
        {
            if (component instanceof BlockItem)
            {
                result.add((BlockItem) component);
            }
        }
        return result;
    }
}
