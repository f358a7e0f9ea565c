package com.aspose.email;

/**
 * ORGANIZER (RFC 5545 3.8.4.3): the organizer as a calendar user address, a mailto URI (RFC 6068).
 */
class OrganizerProperty extends CalendarProperty
{
    OrganizerProperty(java.util.Map<String, String> parameters, String value)
    {
        super("ORGANIZER", parameters, value);
    }

    /** The organizer's e-mail address: the value less its "mailto:" scheme. */
    String getEmail()
    {
        String value = getValue() == null ? "" : getValue().trim();
        return value.regionMatches(true, 0, "mailto:", 0, 7) ? value.substring(7) : value;
    }
}
