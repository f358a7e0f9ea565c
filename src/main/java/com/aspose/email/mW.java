package com.aspose.email;

/**
 * A row of properties, as a TNEF property list writes it (MS-OXTNEF 2.1.3.4): the count, then
 * each property.
 */
class mW extends AbstractStoreEntry
{
    mW()
    {
    }

    mW(EntryCollection entries)
    {
        super(entries);
    }

    /** The properties of the row, each as its tag and value. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<Long, PropertyValue>> hQ()
    {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<Long, PropertyValue>> rows =
                new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
        for (Long tag : getEntries().getKeys())
        {
            rows.addItem(new com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<>(tag, getEntries().get(tag)));
        }
        return rows;
    }
}
