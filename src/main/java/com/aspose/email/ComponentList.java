package com.aspose.email;

/**
 * Components of an iCalendar object, in the order they are read.
 */
class ComponentList implements Iterable<CalendarComponent>
{
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<CalendarComponent> items =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

    void add(CalendarComponent component)
    {
        items.addItem(component);
    }

    int size()
    {
        return items.size();
    }

    CalendarComponent get_Item(int index)
    {
        return items.get_Item(index);
    }

    /** The first component of the name (compared without regard to case), or null. */
    CalendarComponent findByName(String name)
    {
        for (CalendarComponent component : items)
        {
            if (component.getName().equalsIgnoreCase(name))
            {
                return component;
            }
        }
        return null;
    }

    @Override
    public java.util.Iterator<CalendarComponent> iterator()
    {
        return items.iterator();
    }
}
