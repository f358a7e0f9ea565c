package com.aspose.email;

/**
 * STATUS (RFC 5545 3.8.1.11): the state of a component, for a to-do NEEDS-ACTION, COMPLETED,
 * IN-PROCESS or CANCELLED.
 */
class StatusProperty
{
    private final CalendarProperty property;

    StatusProperty(CalendarProperty property)
    {
        this.property = property;
    }

    /** The state as written. */
    String getStatusText()
    {
        return property.getValue() == null ? null : property.getValue().trim();
    }
}
