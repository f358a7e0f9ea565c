package com.aspose.email;

/**
 * The parameters that a calendar property was read with (RFC 5545 3.2), handed to the property
 * that is made from them; in the order they are added, written as ";" name "=" value each.
 */
class FormatContext implements Iterable<iY>
{
    private final java.util.List<iY> items = new java.util.ArrayList<iY>();

    void add(iY parameter)
    {
        if (parameter != null)
        {
            items.add(parameter);
        }
    }

    /** Removes the parameters of the name. */
    void remove(String name)
    {
        java.util.Iterator<iY> iterator = items.iterator();
        while (iterator.hasNext())
        {
            if (iterator.next().getName().equalsIgnoreCase(name))
            {
                iterator.remove();
            }
        }
    }

    int size()
    {
        return items.size();
    }

    /** The items, in order. */
    java.util.List getItems()
    {
        return items;
    }

    @Override
    public java.util.Iterator<iY> iterator()
    {
        return items.iterator();
    }

    /**
     * The items as written: a property (a {@link FormatResult}) as its content line ended by CRLF,
     * a parameter as ";" name "=" value.
     */
    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (iY item : items)
        {
            if (item instanceof FormatResult)
            {
                ContentItem.appendLine(text, ((FormatResult) item).toLine());
            }
            else if (item.getName() == null)
            {
                ContentItem.appendLine(text, ":" + item.a());
            }
            else
            {
                text.append(';').append(item.getName()).append('=').append(item.a());
            }
        }
        return text.toString();
    }

    /** The first item of the name (compared without regard to case), or null. */
    iY get(String name)
    {
        for (iY item : items)
        {
            if (item.getName() != null && item.getName().equalsIgnoreCase(name))
            {
                return item;
            }
        }
        return null;
    }
}
