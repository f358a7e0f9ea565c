package com.aspose.email;

/**
 * An iCalendar object (RFC 5545 3.4, VCALENDAR): its properties and components.
 */
class CalendarDocument
{
    private final CalendarComponent calendar;

    CalendarDocument(CalendarComponent calendar)
    {
        this.calendar = calendar;
    }

    /** METHOD (RFC 5545 3.7.2), or null. */
    String getMethod()
    {
        CalendarProperty method = calendar.getProperty("METHOD");
        return method == null ? null : method.getValue();
    }

    /** The first component of the name that the object holds, or null. */
    CalendarComponent getComponent(String name)
    {
        return calendar.getChildren().findByName(name);
    }

    /** The components of the name that the object holds. */
    ComponentList getComponents(String name)
    {
        ComponentList result = new ComponentList();
        for (CalendarComponent component : calendar.getChildren())
        {
            if (component.getName().equalsIgnoreCase(name))
            {
                result.add(component);
            }
        }
        return result;
    }
}
