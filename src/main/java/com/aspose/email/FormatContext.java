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

    @Override
    public java.util.Iterator<iY> iterator()
    {
        return items.iterator();
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (iY parameter : items)
        {
            text.append(';').append(parameter.getName()).append('=').append(parameter.a());
        }
        return text.toString();
    }
}
