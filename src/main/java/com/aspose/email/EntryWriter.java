package com.aspose.email;

/**
 * The reader of a storage of a message (a recipient's or an attachment's, MS-OXMSG 2.2): it reads
 * the storage's entries into what it makes and hands that on. Readers run in order of their
 * priority ({@link #getPriority()}).
 */
abstract class EntryWriter implements RenderNode
{
    /** What the readers of one message share: the message being read. */
    RenderContext sharedContext;

    /** Whether the entry is done with without the reader's plain reading. */
    static boolean tryWrite(RenderNode writer, RenderContext context, ItemProperty property, PropertyDictionary storage)
    {
        return RenderOverrides.tryRender(writer, context, property, storage);
    }

    /** Reads the storage's entries (parent) into what the reader makes and hands it to the context. */
    protected abstract void writeEntries(RenderContext w, ItemProperty p, PropertyCollection parent, PropertyDictionary map);

    /** A reader of the same kind. */
    public abstract RenderNode createCopy();

    /** The reader's priority. */
    public abstract long getPriority();

    @Override
    public RenderNode duplicate()
    {
        return createCopy();
    }

    @Override
    public long getLength()
    {
        return getPriority();
    }

    /** Reads the storage of the entry: its entries, from the storage they stand in. */
    @Override
    public void render(RenderContext context, ItemProperty property, PropertyDictionary storage)
    {
        if (sharedContext == null)
            sharedContext = context;
        Object content = storage.get_Item(property.getName());
        if (content instanceof PropertyDictionary)
        {
            PropertyDictionary substorage = (PropertyDictionary) content;
            writeEntries(context, property, entriesOf(substorage), substorage);
        }
    }

    /** The entries of a storage, as directory entries (MS-CFB 2.6.1). */
    static PropertyCollection entriesOf(PropertyDictionary storage)
    {
        PropertyCollection properties = new PropertyCollection();
        for (String key : storage.getKeyCollection())
        {
            Object value = storage.get_Item(key);
            HeaderInfo buffer = new HeaderInfo();
            buffer.name = key;
            if (value instanceof PropertyDictionary)
            {
                buffer.kind = 1;
                properties.add(new Attachment2Property(buffer.serialize()));
            }
            else
            {
                buffer.kind = 2;
                buffer.length = ((com.belvovio.watermark.internal.io.MemoryStream) value).getLength();
                properties.add(new StreamEntryProperty(buffer.serialize()));
            }
        }
        return properties;
    }

    /** Reads the entries of a storage into the context, each by the reader of its name. */
    static void readEntries(RenderContext context, PropertyCollection entries, PropertyDictionary storage)
    {
        for (ItemProperty entry : entries)
        {
            RenderNode reader = context.resolve(entry.getName());
            if (!tryWrite(reader, context, entry, storage))
                reader.render(context, entry, storage);
        }
    }
}
