package com.aspose.email;

/**
 * The named properties of a message (MS-OXMSG 2.2.3): those of its properties whose tags lie at
 * 0x8000 and above, each read with its name through the message's named property store (its
 * record in the entry stream, the property set GUID and the long ID or string name).
 */
class NamedPropertyView
{
    private final AbstractStoreEntry owner;
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MapiNamedProperty> items =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MapiNamedProperty>();

    NamedPropertyView(AbstractStoreEntry owner)
    {
        this.owner = owner;
    }

    /** Reads the owner's named properties anew through the store; none without a store. */
    NamedPropertyView getNamedProperties(NamedPropertyStore store)
    {
        items.clear();
        if (store != null)
        {
            for (PropertyValue property : owner.getEntries().getValues())
            {
                MapiNamedProperty named = store.readNamedEntry(property);
                if (named != null)
                {
                    items.addItem(named);
                }
            }
        }
        return this;
    }

    /** Whether a named property of the tag is held. */
    boolean containsKey(long tag)
    {
        for (MapiNamedProperty item : items)
        {
            if (item.getRawType() == tag)
            {
                return true;
            }
        }
        return false;
    }

    /** The named properties, in the order of the owner's properties. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MapiNamedProperty> getItems()
    {
        return items;
    }

    /** The named properties ({@link #getItems()}). */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MapiNamedProperty> getKeys()
    {
        return items;
    }

    /** The named properties ({@link #getItems()}). */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<MapiNamedProperty> hW()
    {
        return getItems();
    }

    int size()
    {
        return items.size();
    }
}
