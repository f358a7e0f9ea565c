/*
 * Holds a storage's entries in one GenericList: add appends, getAt and size read by index, and the
 * iterator walks the same list, so every access sees the order entries were added.
 */
package com.aspose.email;

/**
 * The entries of a message's storage, in the order they are added.
 */
class PropertyCollection implements Iterable<ItemProperty>
{
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<ItemProperty> items =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

    void add(ItemProperty property)
    {
        items.addItem(property);
    }

    int size()
    {
        return items.size();
    }

    ItemProperty getAt(int index)
    {
        return items.get(index);
    }

    @Override
    public java.util.Iterator<ItemProperty> iterator()
    {
        return items.iterator();
    }
}
