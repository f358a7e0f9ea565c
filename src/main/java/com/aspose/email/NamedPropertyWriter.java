package com.aspose.email;

/**
 * The reader of the named property mapping storage "__nameid_version1.0" (MS-OXMSG 2.2.3): its
 * GUID, entry and string streams make the message's named property store.
 */
class NamedPropertyWriter extends EntryWriter
{
    @Override
    protected void writeEntries(RenderContext w, ItemProperty p, PropertyCollection parent, PropertyDictionary map)
    {
        NamedPropertyStore store = new NamedPropertyStore();
        readEntries(new StoreEntryContext(store), parent, map);
        w.setBrush(store);
    }

    @Override
    public RenderNode createCopy()
    {
        return new NamedPropertyWriter();
    }

    @Override
    public long getPriority()
    {
        return PropertyFactory.NAMED_PROPERTIES_PRIORITY;
    }
}
