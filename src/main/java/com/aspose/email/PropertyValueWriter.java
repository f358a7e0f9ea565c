package com.aspose.email;

/**
 * The reader of a variable-length property's stream "__substg1.0_TTTTTTTT" (MS-OXMSG 2.1.3: the
 * tag in hexadecimal, the data the stream's bytes); a property of type PT_OBJECT stands in a
 * storage of that name (an embedded message or object, MS-OXMSG 2.2.2.1), read entry by entry.
 */
class PropertyValueWriter implements RenderNode
{
    @Override
    public RenderNode duplicate()
    {
        return new PropertyValueWriter();
    }

    /** The reader's priority ({@link PropertyFactory#SUBSTORAGE_PRIORITY}). */
    @Override
    public long getLength()
    {
        return PropertyFactory.SUBSTORAGE_PRIORITY;
    }

    @Override
    public void render(RenderContext context, ItemProperty property, PropertyDictionary storage)
    {
        String name = property.getName();
        String hex = name.substring(PropertyFactory.SUBSTORAGE.length());
        if (hex.length() < 8)
            return;
        long tag;
        try
        {
            tag = Long.parseLong(hex.substring(0, 8), 16);
        }
        catch (NumberFormatException e)
        {
            return;
        }
        if (hex.length() > 8)
            return; // a value stream of a multiple-valued property, "-XXXXXXXX" (MS-OXMSG 2.1.4.2.2): the property keeps its length stream
        Object content = storage.get_Item(name);
        if (content instanceof PropertyDictionary)
        {
            DocumentEntry entry = new DocumentEntry(tag);
            PropertyDictionary substorage = (PropertyDictionary) content;
            EntryWriter.readEntries(entry, EntryWriter.entriesOf(substorage), substorage);
            context.setPen(entry);
        }
        else if (content instanceof com.belvovio.watermark.internal.io.MemoryStream)
        {
            context.setPen(new PropertyValue(tag, PropertyValue.signedMarker,
                    ((com.belvovio.watermark.internal.io.MemoryStream) content).toArray()));
        }
    }
}
