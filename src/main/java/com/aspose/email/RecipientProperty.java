package com.aspose.email;

/**
 * An address property of a calendar component (ATTENDEE, RFC 5545 3.8.4.1, or ORGANIZER, 3.8.4.3):
 * its value (a cal-address) and its parameters as texts.
 */
class RecipientProperty
{
    private final CalendarProperty property;

    RecipientProperty(CalendarProperty property)
    {
        this.property = property;
    }

    /** The parameter of the name (CN, ROLE, RSVP...), or null. */
    TextBase getParameter(String name)
    {
        String value = property.getParameter(name);
        return value == null ? null : new TextBase(name, value);
    }

    /** The address. */
    String getValue()
    {
        return property.getValue();
    }
}
