package com.aspose.email;

/**
 * VTODO (RFC 5545 3.6.2): a to-do.
 */
class CalendarTodo extends CalendarComponent
{
    CalendarTodo()
    {
        super(CalendarComponent.todoName);
    }

    /** PERCENT-COMPLETE (RFC 5545 3.8.1.8), or null. */
    CalendarProperty getPercentCompleteProperty()
    {
        return getProperty("PERCENT-COMPLETE");
    }

    /** DTSTART (RFC 5545 3.8.2.4): when the to-do starts, or null. */
    DateTimeProperty getEndTimeProperty()
    {
        return dateProperty("DTSTART");
    }

    /** DUE (RFC 5545 3.8.2.3): when the to-do is due, or null. */
    DateTimeProperty getStartTimeProperty()
    {
        return dateProperty("DUE");
    }

    /** DURATION (RFC 5545 3.8.2.5), or null. */
    CalendarProperty getDurationProperty()
    {
        return getProperty("DURATION");
    }

    /** COMPLETED (RFC 5545 3.8.2.1): when the to-do was completed, or null. */
    DateTimeProperty getReminderProperty()
    {
        return dateProperty("COMPLETED");
    }

    /** LAST-MODIFIED (RFC 5545 3.8.7.3), or null. */
    DateTimeProperty getLastModifiedProperty()
    {
        return dateProperty(CalendarProperty.lastModified);
    }

    /** ORGANIZER (RFC 5545 3.8.4.3), or null. */
    RecipientProperty getSenderProperty()
    {
        CalendarProperty property = getProperty("ORGANIZER");
        return property == null ? null : new RecipientProperty(property);
    }

    /** The properties of the name as attendees (ATTENDEE, RFC 5545 3.8.4.1), or null where none is held. */
    Iterable<RecipientProperty> getPropertyList(String propertyName)
    {
        java.util.List<CalendarProperty> properties = getProperties(propertyName);
        if (properties == null || properties.isEmpty())
        {
            return null;
        }
        java.util.List<RecipientProperty> result = new java.util.ArrayList<RecipientProperty>();
        for (CalendarProperty property : properties)
        {
            result.add(new RecipientProperty(property));
        }
        return result;
    }

    /** STATUS (RFC 5545 3.8.1.11), or null. */
    StatusProperty getStatusProperty()
    {
        CalendarProperty property = getProperty("STATUS");
        return property == null ? null : new StatusProperty(property);
    }

    /** SUMMARY (RFC 5545 3.8.1.12), or null. */
    CalendarProperty getSubjectProperty()
    {
        return getProperty("SUMMARY");
    }

    /** DESCRIPTION (RFC 5545 3.8.1.5), or null. */
    CalendarProperty getBodyProperty()
    {
        return getProperty(CalendarProperty.description);
    }

    /** The property of the name read as a date-time, or null. */
    private DateTimeProperty dateProperty(String name)
    {
        CalendarProperty property = getProperty(name);
        if (property == null || property instanceof DateTimeProperty)
        {
            return (DateTimeProperty) property;
        }
        return new DateTimeProperty(property.getName(), property.getParameters(), property.getValue());
    }
}
