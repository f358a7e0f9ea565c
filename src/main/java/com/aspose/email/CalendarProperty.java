package com.aspose.email;

/**
 * A property of an iCalendar component (RFC 5545 3.1): its name, its parameters and its value as
 * the content line gives it.
 */
class CalendarProperty
{
    /** DESCRIPTION (RFC 5545 3.8.1.5). */
    static final String description = "DESCRIPTION";

    /** X-ALT-DESC, the HTML form of the description that Outlook writes beside it. */
    static final String altDescription = "X-ALT-DESC";

    /** X-MICROSOFT-CDO-BUSYSTATUS, the free/busy state of an appointment as Outlook writes it. */
    static final String busyStatus = "X-MICROSOFT-CDO-BUSYSTATUS";

    /** DTEND (RFC 5545 3.8.2.2). */
    static final String end = "DTEND";

    /** SEQUENCE (RFC 5545 3.8.7.4). */
    static final String sequence = "SEQUENCE";

    /** CREATED (RFC 5545 3.8.7.1). */
    static final String created = "CREATED";

    /** LAST-MODIFIED (RFC 5545 3.8.7.3). */
    static final String lastModified = "LAST-MODIFIED";

    private final String name;
    private final java.util.Map<String, String> parameters;
    private final String value;

    CalendarProperty(String name, java.util.Map<String, String> parameters, String value)
    {
        this.name = name;
        this.parameters = parameters != null ? parameters : new java.util.LinkedHashMap<String, String>();
        this.value = value;
    }

    /** The property of the content line's name, parameters and value, of the class of its name. */
    static CalendarProperty create(String name, java.util.Map<String, String> parameters, String value)
    {
        switch (name.toUpperCase(java.util.Locale.ROOT))
        {
            case "DTSTART":
                return new StartProperty(parameters, value);
            case "DTEND":
                return new EndProperty(parameters, value);
            case "CREATED":
                return new CreatedProperty(parameters, value);
            case "LAST-MODIFIED":
                return new LastModifiedProperty(parameters, value);
            case "RECURRENCE-ID":
                return new DateTimeProperty(name, parameters, value);
            case "SEQUENCE":
                return new SequenceProperty(parameters, value);
            case "X-MICROSOFT-CDO-BUSYSTATUS":
                return new BusyStatusProperty(parameters, value);
            case "ORGANIZER":
                return new OrganizerProperty(parameters, value);
            case "RRULE":
                return new RecurrenceRuleProperty(parameters, value);
            case "TZOFFSETTO":
            case "TZOFFSETFROM":
                return new UtcOffsetProperty(name, parameters, value);
            case "TRIGGER":
                return new TriggerProperty(parameters, value);
            case "ATTACH":
                return new AttachProperty(parameters, value);
            case "ACTION":
                return new AlarmAction(parameters, value);
            default:
                return new TextProperty(name, parameters, value);
        }
    }

    /** The property's name. */
    String getName()
    {
        return name;
    }

    /** The value of the parameter of the name (compared without regard to case), or null. */
    String getParameter(String parameterName)
    {
        for (java.util.Map.Entry<String, String> entry : parameters.entrySet())
        {
            if (entry.getKey().equalsIgnoreCase(parameterName))
            {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The value. */
    String getValue()
    {
        return value;
    }

    /** The parameters, by name. */
    java.util.Map<String, String> getParameters()
    {
        return parameters;
    }

    /** The value as an INTEGER (RFC 5545 3.3.8), 0 where it is none. */
    int getIntValue()
    {
        try
        {
            return value == null ? 0 : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /** The value as a DURATION (RFC 5545 3.3.6), or null where it is none. */
    Duration getDuration()
    {
        return Duration.parse(getValue());
    }
}
