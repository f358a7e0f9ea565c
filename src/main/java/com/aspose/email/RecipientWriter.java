package com.aspose.email;

/**
 * The reader of a recipient storage "__recip_version1.0_#XXXXXXXX" (MS-OXMSG 2.2.1): its property
 * stream and property streams make a recipient, handed to the message.
 */
class RecipientWriter extends EntryWriter
{
    @Override
    protected void writeEntries(RenderContext w, ItemProperty p, PropertyCollection parent, PropertyDictionary map)
    {
        Recipient recipient = new Recipient();
        if (w instanceof AbstractStoreEntry)
            recipient.codePage = ((AbstractStoreEntry) w).getCodePage();
        readEntries(new StoreEntryContext(recipient), parent, map);
        w.drawText(recipient, PropertyValue.signedMarker, getPriority());
    }

    @Override
    public RenderNode createCopy()
    {
        return new RecipientWriter();
    }

    @Override
    public long getPriority()
    {
        return PropertyFactory.RECIPIENT_PRIORITY;
    }
}
