package com.aspose.email;

/**
 * A component of an iCalendar object (RFC 5545 3.6): its name, its properties and the components
 * it holds.
 */
class CalendarComponent
{
    /** VEVENT (RFC 5545 3.6.1). */
    static final String eventName = "VEVENT";

    /** VTODO (RFC 5545 3.6.2). */
    static final String todoName = "VTODO";

    /** VALARM (RFC 5545 3.6.6). */
    static final String alarmName = "VALARM";

    private final String name;
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<CalendarProperty> properties =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
    private final ComponentList children = new ComponentList();

    CalendarComponent(String name)
    {
        this.name = name;
    }

    /** A component of the name, of the class of its name. */
    static CalendarComponent create(String name)
    {
        switch (name.toUpperCase(java.util.Locale.ROOT))
        {
            case "VEVENT":
                return new CalendarEvent();
            case "VTODO":
                return new CalendarTodo();
            case "VALARM":
                return new Alarm();
            case "VTIMEZONE":
                return new CalendarTimeZone();
            case "STANDARD":
                return new StandardObservance();
            case "DAYLIGHT":
                return new DaylightObservance();
            default:
                return new CalendarComponent(name);
        }
    }

    /** The component's name. */
    String getName()
    {
        return name;
    }

    void addProperty(CalendarProperty property)
    {
        properties.addItem(property);
    }

    /** The first property of the name (compared without regard to case), or null. */
    CalendarProperty getProperty(String propertyName)
    {
        for (CalendarProperty property : properties)
        {
            if (property.getName().equalsIgnoreCase(propertyName))
            {
                return property;
            }
        }
        return null;
    }

    /** The properties of the name (compared without regard to case). */
    java.util.List<CalendarProperty> getProperties(String propertyName)
    {
        java.util.List<CalendarProperty> result = new java.util.ArrayList<CalendarProperty>();
        for (CalendarProperty property : properties)
        {
            if (property.getName().equalsIgnoreCase(propertyName))
            {
                result.add(property);
            }
        }
        return result;
    }

    /** Takes out the properties of the name (compared without regard to case). */
    void removeProperty(String propertyName)
    {
        for (int i = properties.size() - 1; i >= 0; i--)
        {
            if (properties.get_Item(i).getName().equalsIgnoreCase(propertyName))
            {
                properties.removeAt(i);
            }
        }
    }

    /** The components this one holds. */
    ComponentList getChildren()
    {
        return children;
    }
}
