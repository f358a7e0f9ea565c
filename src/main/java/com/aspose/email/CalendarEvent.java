package com.aspose.email;

/**
 * VEVENT (RFC 5545 3.6.1): an event, with the properties its readers take.
 */
class CalendarEvent extends CalendarComponent
{
    CalendarEvent()
    {
        super(CalendarComponent.eventName);
    }

    /** RECURRENCE-ID (3.8.4.4): the instance of a recurring event that this one changes, or null. */
    CalendarProperty getRecurrenceId()
    {
        return getProperty("RECURRENCE-ID");
    }

    /** UID (3.8.4.7), or null. */
    CalendarProperty getUid()
    {
        return getProperty("UID");
    }

    /** SUMMARY (3.8.1.12), or null. */
    CalendarProperty getSummary()
    {
        return getProperty("SUMMARY");
    }

    /** DESCRIPTION (3.8.1.5), or null. */
    CalendarProperty getDescription()
    {
        return getProperty(CalendarProperty.description);
    }

    /** LOCATION (3.8.1.7), or null. */
    CalendarProperty getLocation()
    {
        return getProperty("LOCATION");
    }

    /** ORGANIZER (3.8.4.3), or null. */
    OrganizerProperty getOrganizer()
    {
        CalendarProperty property = getProperty("ORGANIZER");
        return property instanceof OrganizerProperty ? (OrganizerProperty) property : null;
    }

    /** DTSTART (3.8.2.4), or null. */
    StartProperty getStart()
    {
        CalendarProperty property = getProperty("DTSTART");
        return property instanceof StartProperty ? (StartProperty) property : null;
    }
}
